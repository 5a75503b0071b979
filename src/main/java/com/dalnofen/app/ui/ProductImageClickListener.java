/*
 * When the image pager reports a position, opens the cached large image for it if that file
 * exists. The file path is the cached folder path for the configured image folder, followed by the
 * URL's tail from its last slash.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.XmlConfigReader;
import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.nevigate.OnGridPageListener;

final class ProductImageClickListener implements OnGridPageListener {
	final ProductDetailActivity activity;

	ProductImageClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGridPageChanged(int position) {
		String[] imgUrls = activity.productInfo.getProductBigUrl();
		if (imgUrls != null && imgUrls.length > position) {
			String url = imgUrls[position];
			// The slash is kept, so "a/b/x.jpg" gives "/x.jpg".
			String imageName = url.substring(url.lastIndexOf("/"),
					url.length());
			String filename = XmlConfigReader.getString("app-cache",
					"Image_Folder");
			filename = StorageUtil.getCachedFolderPath(filename) + imageName;
			if (StorageUtil.fileExists(filename)) {
				KeyboardUtil.openImage(activity, filename);
			}
		}
	}
}
