/*
 * Launches the main activity and checks that each TabHost tab, found by its tag, starts the
 * activity class expected for it.
 */
package com.dalnofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.dalnofen.app.ui.CategoryListActivity;
import com.dalnofen.app.ui.FirstActivity;
import com.dalnofen.app.ui.MainActivity;
import com.dalnofen.app.ui.MyDhcActivity;
import com.dalnofen.app.ui.ProductListActivity;
import com.dalnofen.app.ui.ShoppingCartActivity;
import com.fenbevan.common.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppDriver {

	@Test
	public void launcherBuildsTheFiveTabs() {
		assertEquals(DHCApp.class, RuntimeEnvironment.getApplication().getClass());
		assertNotNull("config read", AppConfig.getXmlConfig());
		MainActivity main = launch();
		TabHost host = main.getTabHost();
		// Indexed by PageTarget ordinal, so this order must follow the enum's declaration order; a
		// new target with no class here makes the loop throw ArrayIndexOutOfBoundsException.
		Class<?>[] pages = {FirstActivity.class, CategoryListActivity.class, ProductListActivity.class,
				ShoppingCartActivity.class, MyDhcActivity.class};
		for (PageTarget target : PageTarget.values()) {
			// Tabs are found by the enum constant's name, so each tab must be registered under
			// exactly that tag.
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag(target.name());
			assertEquals(pages[target.ordinal()].getName(),
					shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
	}
}
