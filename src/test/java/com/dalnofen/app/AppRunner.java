/*
 * Prints what the app's first screen shows after the splash. It collects each tab's label, with
 * the current tab in brackets, and starts the current tab's activity from its TabHost Intent. It
 * then polls until the visible text, plus one [picture] line per loaded bitmap, has stayed the
 * same for over a second.
 */
package com.dalnofen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalnofen.app.ui.MainActivity;

import org.junit.Test;

/**
 * README "Run the app" (not a test: its name keeps it out of the suite). Starts the shop server
 * stand-in (AppDriver), launches MainActivity under Robolectric, lets the splash and, on a first
 * start, the guide pass, opens the current tab from the Intent its TabHost recorded (the host's
 * part), waits until the replies have landed and prints what the screen shows.
 */
public class AppRunner extends AppDriver {

	@Test
	public void run() {
		MainActivity main = launch();
		passSplash(main);
		TabHost host = main.getTabHost();
		StringBuilder tabs = new StringBuilder("tabs:");
		for (PageTarget target : PageTarget.values()) {
			// Tab specs are looked up by PageTarget name, so each tab tag must equal an enum
			// constant's name.
			View tab = shadowOf(shadowOf(host).getSpecByTag(target.name())).getIndicatorAsView();
			tabs.append(target.ordinal() == host.getCurrentTab() ? " [" : " ")
					.append(((TextView) tab.findViewById(R.id.tab_item_tv)).getText())
					.append(target.ordinal() == host.getCurrentTab() ? "]" : "");
		}
		Activity page = start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
		// the replies and pictures have landed when the screen stays the same for a second
		String[] shown = {""};
		long[] since = {System.currentTimeMillis()};
		waitFor(() -> {
			String now = show(page.getWindow().getDecorView(), new StringBuilder()).toString();
			if (!now.equals(shown[0])) {
				shown[0] = now;
				since[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - since[0] > 1000;
		});
		System.out.println("\n" + tabs + "\n" + page.getClass().getSimpleName() + ":\n" + shown[0]);
	}

	/** Visible texts, one a line, and [picture] for each picture loaded into an ImageView. */
	private static StringBuilder show(View v, StringBuilder sb) {
		// As in AppDriver's texts, a view that is not VISIBLE is skipped with its subtree.
		if (v.getVisibility() != View.VISIBLE) return sb;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap() != null) { // not the empty stand-in shown while loading
			sb.append("[picture]\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) show(((ViewGroup) v).getChildAt(i), sb);
		}
		return sb;
	}
}
