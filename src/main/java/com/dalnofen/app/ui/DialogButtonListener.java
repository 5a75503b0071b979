/*
 * Receives which top-bar button was clicked; the left and right button listeners of TopControl
 * forward their clicks here.
 */
package com.dalnofen.app.ui;

/**
 * The DialogButtonListener interface is used to accept the event where
 * user clicks the left or right button.
 */
interface DialogButtonListener {
    void onClick(DialogButton btn);
}
