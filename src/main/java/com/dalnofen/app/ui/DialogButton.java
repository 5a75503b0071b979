package com.dalnofen.app.ui;

/**
 * Enumeration for positions of buttons.
 */
enum DialogButton {
    /** Button on the left side. */
    LeftBtn,
    /** Button on the right side. */
    RightBtn,
}
