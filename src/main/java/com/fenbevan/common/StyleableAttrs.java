/*
 * Groups attribute resource IDs into int arrays, one array per widget kind. When such an array is
 * passed to Context.obtainStyledAttributes, the returned TypedArray holds values in the array's
 * order. Code therefore reads an attribute by its position here, and reordering or inserting
 * elements shifts every later index.
 */
package com.fenbevan.common;

/**
 * 样式属性名称，主要用于获取styleable定义中的属性。
 * 
 */
public final class StyleableAttrs {
	public static final int[] slidingPanelAttrs = { 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };

	public static final int[] bareAttrs = { 0x7f0100a3, 0x7f0100a4,
			0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9,
			0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae,
			0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
			0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7 };

	public static final int[] gridViewAttrs = { 0x7f010002, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
			0x7f010016 };

	public static final int[] pagerAttrs = { 0x7f01006b, 0x7f01006c, 0x7f01006d,
			0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
			0x7f010073, 0x7f010074 };

	/**
	 * Empty, so a TypedArray built from it has length 0 and offers no index to read; spinnerAttrs
	 * is the same.
	 */
	public static final int[] emptyAttrs = {};

	public static final int[] tabLayoutAttrs = { 0x7f010004, 0x7f010005,
			0x7f010075, 0x7f010076, 0x7f010077 };

	/**
	 * 0x7f010075 is at index 2 in tabLayoutAttrs but at index 0 here, so reads must use the index
	 * in the array actually passed.
	 */
	public static final int[] tabSelectedAttrs = { 0x7f010075 };

	public static final int[] buttonAttrs = { 0x7f010000, 0x7f010001 };

	public static final int[] placeholderAttrs = { 0x7f010090, 0x7f010091,
			0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096,
			0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b,
			0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0,
			0x7f0100a1, 0x7f0100a2 };

	public static final int[] ratingAttrs = { 0x7f010087, 0x7f010088,
			0x7f010089, 0x7f01008a, 0x7f01008b };

	public static final int[] toolbarAttrs = { 0x010100d4, 0x7f010012,
			0x7f010019, 0x7f010030, 0x7f010031, 0x7f010037, 0x7f010038 };

	public static final int[] flowLayoutAttrs = { 0x7f010022, 0x7f010023,
			0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
			0x7f010029 };

	public static final int[] progressAttrs = { 0x7f01000d, 0x7f01000e };

	/**
	 * 0x7f010002 is also the first entry of gridViewAttrs. Several IDs appear in more than one
	 * array, each at its own index.
	 */
	public static final int[] switchAttrs = { 0x7f010002, 0x7f010047 };

	public static final int[] calendarAttrs = { 0x7f010048, 0x7f010049,
			0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
			0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
			0x7f010054, 0x7f010055 };

	public static final int[] wheelAttrs = { 0x7f010017, 0x7f010018,
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
			0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };

	public static final int[] spinnerAttrs = {};

	public static final int[] dialogAttrs = { 0x010100c4, 0x7f010084,
			0x7f010085, 0x7f010086 };

	public static final int[] listAttrs = { 0x010100d4, 0x7f010019,
			0x7f010044, 0x7f010045, 0x7f010046 };

	/**
	 * Holds the same IDs in the same order as buttonAttrs, so the two arrays give identical
	 * indices.
	 */
	public static final int[] chipAttrs = { 0x7f010000, 0x7f010001 };

	public static final int[] badgeAttrs = { 0x7f01000f };

	public static final int[] sliderAttrs = { 0x7f01002a, 0x7f01002b,
			0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f };

	public static final int[] cardAttrs = { 0x7f01008c, 0x7f01008d, 0x7f01008e,
			0x7f01008f };
}
