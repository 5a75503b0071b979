/*
 * Drives the share popup and the storage helpers as the app calls them, inside an activity from
 * WidgetsTest.host. Each tap builds a fresh SharePopup, shows it with one shared listener and
 * clicks a channel view in the newest popup window. The listener appends every client or error
 * text it is handed to handed, so the tests count or cast its entries. Test files are written with
 * StorageUtil.writeUserFile and found again under getCacheDir("user").
 */
package com.fenbevan.common;

import static com.fenbevan.common.WidgetsTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.dalnofen.app.AppDriver;
import com.dalnofen.app.R;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.oauth.QQShare;
import com.fenbevan.common.oauth.SharePopup;
import com.fenbevan.common.oauth.ShareListener;
import com.fenbevan.common.oauth.TencentAuth;
import com.fenbevan.common.oauth.WeChatShare;
import com.fenbevan.common.oauth.WeiboAuth;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The share popup's channels and the storage helpers as a caller uses them. */
public class ShareAndStorageTest extends AppDriver {

	/** What the popup hands the caller: each channel client, and each error text. */
	private final List<Object> handed = new ArrayList<>();
	/**
	 * onFinish adds nothing, so handed.size() counts only the clients and error texts, in the
	 * order the taps produced them; JUnit builds a new test instance for each test, so the list
	 * starts empty every time.
	 */
	private final ShareListener listener = new ShareListener() {
		public void onFinish() {}
		public void onWeChatShare(WeChatShare share) { handed.add(share); }
		public void onQQShare(QQShare share) { handed.add(share); }
		public void onSinaShare(WeiboAuth share) { handed.add(share); }
		public void onTencentShare(TencentAuth share) { handed.add(share); }
		public void onError(String reason) { handed.add(reason); }
	};

	/** Opens a new share popup in the activity, as the product page does, and taps a channel. */
	private void tap(Activity activity, int channel) {
		new SharePopup(activity, R.layout.dhc_share_control).show(activity.getWindow().getDecorView(), listener);
		// getLatestPopupWindow picks the popup shown just above, so the click never reaches a
		// popup left from an earlier tap.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(channel).performClick();
	}

	@Test
	public void microblogSignsInAgainOnceTheSavedTokenHasRunOut() {
		Activity activity = host();
		// Expiry is judged from the file's modification time: expiresIn is 3600 seconds, so
		// back-dating the file by 7200 s below puts it an hour past its end.
		StorageUtil.writeUserFile("tencent_weibo_token.json", "{\"accessToken\":\"t\",\"expiresIn\":\"3600\"}");
		// saved just now, the hour-long token is handed over as it is
		tap(activity, R.id.shareTencentWeibo);
		assertEquals(1, handed.size());
		// saved two hours ago, it has run out: the sign-in page opens instead
		new File(StorageUtil.getCacheDir("user"), "tencent_weibo_token.json").setLastModified(System.currentTimeMillis() - 7200 * 1000L);
		tap(activity, R.id.shareTencentWeibo);
		// Still one entry: the second tap handed the listener nothing, not even an error text.
		assertEquals(1, handed.size());
		assertEquals(OAuthV2AuthorizeWebView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chatChannelSharesNoFileThatIsNotAPicture() throws Exception {
		Activity activity = host();
		PackageInfo chatApp = new PackageInfo();
		chatApp.packageName = "com.tencent.mm";
		// A package named com.tencent.mm is registered before the tap, so the package manager
		// reports the chat app when the tap is expected to hand over a WeChatShare.
		shadowOf(activity.getPackageManager()).installPackage(chatApp);
		tap(activity, R.id.shareWeixin);
		StorageUtil.writeUserFile("note.txt", "not a picture");
		File text = new File(StorageUtil.getCacheDir("user"), "note.txt");
		// Robolectric accepts any bytes as an image by default; with that turned off the text file
		// fails to decode.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone, such a file decodes to nothing
		assertFalse(((WeChatShare) handed.get(0)).shareImage(text.getPath()));
	}

	@Test
	public void assetZipWaitsWhenItsFolderCannotBeMade() throws Exception {
		// the shared storage sits where a file stands, so no folder can be made there
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file");
		// createNewFile must return true, so a plain file, not a folder, stands at this path.
		assertTrue(file.createNewFile());
		// External storage becomes file/sd, below a regular file, so any folder made under it
		// fails.
		ShadowEnvironment.setExternalStorageDirectory(file.toPath().resolve("sd"));
		StorageUtil.extractAssetZip("config.xml", "1");
		// After the failed extraction the isExtractFile property stays unset, so nothing records
		// the assets as extracted.
		assertNull(AppConfig.getProperty("isExtractFile"));
	}
}
