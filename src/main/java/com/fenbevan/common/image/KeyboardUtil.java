/*
 * Static helpers with no shared state: two soft-keyboard helpers built on InputMethodManager, and
 * one intent that hands an image file to another app.
 */
package com.fenbevan.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Soft keyboard helpers, and opening a local image in the system viewer.
 */
public final class KeyboardUtil {

	/**
	 * Hides the soft keyboard from the focused view, or from the window when nothing has focus. A
	 * null activity does nothing.
	 */
	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		IBinder token = (focus != null) ? focus.getWindowToken()
				: activity.getWindow().getDecorView().getWindowToken();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && token != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}

	/**
	 * True while the input method is active for a view of this app.
	 */
	public static boolean isKeyboardShowing(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() reports that the input method is bound to a view of this app, which can be
		// true while the keyboard itself is hidden.
		return imm != null && imm.isActive();
	}

	/**
	 * Opens the image file with the system's image viewer.
	 */
	public static void openImage(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		activity.startActivity(intent);
	}
}
