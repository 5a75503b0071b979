/*
 * Response to the stock update request; it adds no fields of its own.
 */
package com.dalnofen.app.msg;

public class StockUpdateRes extends ResHeadMsg {
}
