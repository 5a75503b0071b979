/*
 * Shows one product that arrives as launch data: its name, market and discount price, activity
 * dates, product number and an add-to-cart button that is enabled or disabled, taken either from
 * the product itself or from one of its colour series. onCreate reads the launch data and binds
 * the views. It picks a starting series index and calls showProductInfo, then fills a paged image
 * grid and asks a RecommandPanel for related items. onClick handles sharing, opening the content
 * page, saving the product into a locally stored collection file, changing the buy quantity,
 * picking a colour in a dialog and adding to the shopping cart. selectedColorIndex is the shared
 * state: -1 means no series is chosen, and while a product has series the cart refuses it. Results
 * from share authorisation pages go back through onActivityResult to the last SharePopup shown.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.GetProductListRes.SeriesData;
import com.dalnofen.app.home.RecommandPanel;
import com.google.gson.Gson;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.image.ImageCache;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.NumberUtils;
import com.fenbevan.common.image.StorageUtil;
import com.fenbevan.common.nevigate.CirclePageIndicator;
import com.fenbevan.common.nevigate.NevigateGridLayout;
import com.fenbevan.common.oauth.SharePopup;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageLoader imageLoader = null;
	
	private TextView productNameText;
	private TextView specificationText;
	private TextView summaryText;
	private TextView marketPriceText;
	private TextView discountPriceText;
	private TextView discountRateText;
	private TextView startDateText;
	private TextView stopDateText;
	private TextView productIdText;
	
	/**
	 * Stays null when the launch data is not a GetProductListRes.Data. In that case onCreate fills
	 * in no product fields, and the share, detail, collect and cart cases leave at once.
	 */
	GetProductListRes.Data productInfo = null;
	
	private TextView buyQuantityEdit;
	
	private ImageView arrowImage;
	
	/**
	 * The product's colour series. When it is null, the colour row is hidden and
	 * selectedColorIndex is forced to -1, so every display and cart call then uses the
	 * product-level data.
	 */
	private List<SeriesData> seriesDataList = null;
	
	TextView colorText = null;
	
	private View rootView = null;
	
	private NevigateGridLayout bigImageGrid = null;
	private CirclePageIndicator pageIndicator = null;
	
	private RecommandPanel relationLoader = null;
	
	// 分享弹窗：QQ、腾讯微博授权页的结果要转给它
	private SharePopup sharePopup = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the window opens, even though the screen has an
		// editable-looking quantity field.
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		imageLoader = DHCApp.getImageLoader();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The inflated root is kept in a field because the share popup is shown anchored to it.
		rootView = inflater.inflate(R.layout.activity_productdetail,null);
		
		setContentView(rootView);
		
		Object obj = ActivityDataHelper.getLaunchData(this);
		
		// The instanceof test also filters out a null launch object, which leaves productInfo
		// null.
		if(obj instanceof GetProductListRes.Data){
			productInfo = (GetProductListRes.Data) obj;
			seriesDataList = productInfo.getSeriesData();
		}
		
		//get the title bar and set its listener
		TopControl topControl = (TopControl)this.findViewById(R.id.topControl);
		topControl.setClickListener(new ProductDetailDialogListener(this));

		//初始化界面控件
		this.productNameText = (TextView) findViewById(R.id.product_name_text);
		this.specificationText = (TextView)findViewById(R.id.product_specification_text);
		this.summaryText = (TextView)findViewById(R.id.product_summary_text);
		this.marketPriceText = (TextView) findViewById(R.id.market_price_text);
		this.discountPriceText = (TextView) findViewById(R.id.discount_price_text);
		this.discountRateText = (TextView) findViewById(R.id.discount_rate_text);
		this.startDateText = (TextView) findViewById(R.id.start_date_text);
		this.stopDateText = (TextView) findViewById(R.id.stop_date_text);
		this.productIdText = (TextView) findViewById(R.id.product_id_text);
		this.arrowImage=(ImageView)findViewById(R.id.arrow_img);
		this.bigImageGrid = (NevigateGridLayout) findViewById(R.id.product_big_img);
		this.pageIndicator = (CirclePageIndicator) findViewById(R.id.ind);
		//设置指示器
		this.bigImageGrid.setPageIndicator(pageIndicator);
		
		this.buyQuantityEdit = (TextView) findViewById(R.id.buy_quantity_edit);
		this.colorText = (TextView) findViewById(R.id.product_color_text);
		
		// The quantity starts at 1. The minus and plus handlers also reset blank text to 1.
		this.buyQuantityEdit.setText(String.format("%d", 1));
		
		if(null!=productInfo){
			if(null!=this.seriesDataList){
				findViewById(R.id.selectColor).setVisibility(View.VISIBLE);
				
				// Restores a stored series choice. An index at or past the list size becomes -1.
				// For example, with 3 series a stored 3 gives -1, and with an empty list even 0
				// gives -1.
				selectedColorIndex = productInfo.getSelColor();
				if(selectedColorIndex>=seriesDataList.size()){
					selectedColorIndex = -1;
				}
			}
			else{
				findViewById(R.id.selectColor).setVisibility(View.GONE);
				selectedColorIndex = -1;
			}
			
			// Must come after selectedColorIndex is settled, because index -1 takes the
			// product-level branch and 0 or more reads that entry of seriesDataList.
			showProductInfo(selectedColorIndex);
			
			this.summaryText.setText(productInfo.getProductSummary());
			if(TextUtils.isEmpty(productInfo.getProductSpecification())){
				specificationText.setVisibility(View.GONE);
			}
			else{
				this.specificationText.setText(productInfo.getProductSpecification());
			}
			
			//获取商品所供图片
			bigImageGrid.setPageListener(new ProductImageClickListener(this));
			String[] bigImageUrls = productInfo.getProductBigUrl();
			if(null!=bigImageUrls && bigImageUrls.length>0){
				// With a single image the page indicator is hidden. Each URL then gets its own
				// ImageView in the grid, in array order, and the loader fills it.
				if(1>=bigImageUrls.length){
					pageIndicator.setVisibility(View.GONE);
				}
				for(String url:bigImageUrls){
					ImageView item = new ImageView(this);
					item.setTag(productInfo.getProductBigUrl());
					bigImageGrid.addView(item);
					imageLoader.displayView(url, item);
				}
				
			}
			
			//获取配套信息
			relationLoader = new RecommandPanel(productInfo.getProductId(),this,true);
			relationLoader.requestRecommend(productInfo.getRelation());
			
			
		}
	}

	/**
	 * Declared after onCreate but set before it runs, as all field initialisers are. -1 means no
	 * series is chosen.
	 */
	int selectedColorIndex = -1;
	
	/**
	 * Two mirrored branches fill the same views. The first, for colorIndex 0 or more, needs
	 * productInfo and seriesDataList to be set and colorIndex below the list size. The second uses
	 * the product's own fields.
	 */
	final void showProductInfo(int colorIndex){
		String rmbSymbol = this.getResources().getString(R.string.rmb_symbol);
		String marketPriceUnformatStr = productInfo.getMarketPriceStr();
		String startDate = this.getResources().getString(R.string.start_date);
		String stopDate = this.getResources().getString(R.string.stop_date);
		
		if(colorIndex >= 0){
			SeriesData seriesData = seriesDataList.get(colorIndex);
			// A colour change first puts back the layout's defaults, so no discount, arrow, size or
			// date of the series shown before stays on screen.
			this.discountPriceText.setText("");
			this.discountRateText.setText("");
			this.marketPriceText.setTextColor(this.getResources().getColor(R.color.black));
			this.marketPriceText.setTextSize(16);
			arrowImage.setVisibility(View.VISIBLE);
			this.startDateText.setText("");
			this.stopDateText.setVisibility(View.GONE);
			// A series with zero or negative stock has its cart button listener removed, so taps
			// do nothing. The button gets the black background and the no-product label instead of
			// the add label.
			if(seriesData.getStock()<=0){
				this.findViewById(R.id.btn_put_cart).setOnClickListener(null);
				this.findViewById(R.id.btn_put_cart).setBackgroundResource(
						R.drawable.black_button);
				this.findViewById(R.id.btn_put_cart_text).setVisibility(View.GONE);
				this.findViewById(
						R.id.btn_put_cart_text_noproduct).setVisibility(View.VISIBLE);
				
			}else{
				this.findViewById(R.id.btn_put_cart).setOnClickListener(this);
				this.findViewById(R.id.btn_put_cart).setBackgroundResource(
						R.drawable.ic_blue_btn_bg);
				this.findViewById(R.id.btn_put_cart_text).setVisibility(View.VISIBLE);
				this.findViewById(
						R.id.btn_put_cart_text_noproduct).setVisibility(View.GONE);
			}
			colorText.setText(seriesData.getColor());
			
			//初始化产品信息
			this.productNameText.setText(seriesData.getProductName());
			// Even in the series branch, the market price comes from the product rather than from
			// the series. The discount check below compares against that same product string.
			this.marketPriceText.setText(rmbSymbol + marketPriceUnformatStr);
			
			String discountPriceStr = seriesData.getDiscountPriceStr();
			//处理特价产品信息
			if(!TextUtils.isEmpty(seriesData.getDiscountRate()) && 
					discountPriceStr!=null && 
					!discountPriceStr.equals(marketPriceUnformatStr)){
				
				this.discountPriceText.setText(rmbSymbol + discountPriceStr);
				this.marketPriceText.setTextColor(this.getResources()
						.getColor(R.color.lightgray));
				if(!TextUtils.isEmpty(seriesData.getDiscountRate())){
					this.discountRateText.setText(seriesData.getDiscountRate());
				}
				else{
					discountRateText.setVisibility(View.GONE);
				}
			}else{
				//去掉下箭头，设置字号变大
				arrowImage.setVisibility(View.GONE);
				this.marketPriceText.setTextSize(20);
			}

			//活动时间
			String start = seriesData.getActivitiesStartDate();
			if(!TextUtils.isEmpty(start)){
				this.startDateText.setText(startDate+start);
			}
			String end = seriesData.getActivitiesEndDate();
			if(!TextUtils.isEmpty(end)){
				this.stopDateText.setVisibility(View.VISIBLE);
				this.stopDateText.setText(stopDate + end);
			}
			
			this.productIdText.setText(this.getResources().getString(R.string.shop_number)
					+ seriesData.getProductId());
		}
		else{
			String productStatus = productInfo.getProductStatus();
			// Status "1" or "2" disables the cart button in the same way as zero stock.
			if(productInfo.getStock()<=0 || (productStatus!=null && (productStatus.equals("1") || productStatus.equals("2")))){
				this.findViewById(R.id.btn_put_cart).setOnClickListener(null);
				this.findViewById(R.id.btn_put_cart).setBackgroundResource(
						R.drawable.black_button);
				this.findViewById(R.id.btn_put_cart_text).setVisibility(View.GONE);
				this.findViewById(
						R.id.btn_put_cart_text_noproduct).setVisibility(View.VISIBLE);
			}else{
				this.findViewById(R.id.btn_put_cart).setOnClickListener(this);
				this.findViewById(R.id.btn_put_cart).setBackgroundResource(
						R.drawable.ic_blue_btn_bg);
				this.findViewById(R.id.btn_put_cart_text).setVisibility(View.VISIBLE);
				this.findViewById(
						R.id.btn_put_cart_text_noproduct).setVisibility(View.GONE);
			}
			
			
			//初始化产品信息
			this.productNameText.setText(productInfo.getProductName());
			this.marketPriceText.setText(rmbSymbol + marketPriceUnformatStr);
			
			String discountPriceStr = productInfo.getDiscountPriceStr();
			//处理特价产品信息
			if(!TextUtils.isEmpty(productInfo.getDiscountRate()) && 
					discountPriceStr!=null && 
					!discountPriceStr.equals(marketPriceUnformatStr)){
				
				this.discountPriceText.setText(rmbSymbol + discountPriceStr);
				this.marketPriceText.setTextColor(this.getResources()
						.getColor(R.color.lightgray));
				if(!TextUtils.isEmpty(productInfo.getDiscountRate())){
					this.discountRateText.setText(productInfo.getDiscountRate());
				}
				else{
					discountRateText.setVisibility(View.GONE);
				}
			}else{
				//去掉下箭头，设置字号变大
				arrowImage.setVisibility(View.GONE);
				this.marketPriceText.setTextSize(20);
			}

			//活动时间
			String start = productInfo.getActivitiesStartDate();
			if(!TextUtils.isEmpty(start)){
				this.startDateText.setText(startDate+start);
			}
			String end = productInfo.getActivitiesEndDate();
			if(!TextUtils.isEmpty(end)){
				this.stopDateText.setVisibility(View.VISIBLE);
				this.stopDateText.setText(stopDate + end);
			}
			
			this.productIdText.setText(this.getResources().getString(R.string.shop_number)
					+ productInfo.getProductId());
		}
	}
	
	// bitmap of the first big product image, or null when there is none
	static Bitmap getShareBitmap(ProductDetailActivity activity) {
		String[] productBigUrl = activity.productInfo.getProductBigUrl();
		return productBigUrl != null && productBigUrl.length != 0
				? ImageCache.loadImage(productBigUrl[0], activity) : null;
	}
	
	// local cache path of the first big product image, or null when no bitmap is available
	static String getShareImagePath(ProductDetailActivity activity) {
		// The path is the configured image cache folder, then a separator, then the URL-encoded
		// file name of the first image. It is returned only when ImageCache can load that image,
		// so otherwise the result is null.
		String path = null;
		String[] productBigUrl = activity.productInfo.getProductBigUrl();
		if (productBigUrl != null && productBigUrl.length != 0) {
			String fileName = URLEncoder.encode(StorageUtil.getFileName(productBigUrl[0]));
			String cachePath = StorageUtil.getCacheDir(AppConfig.getXmlConfig().getString("app-cache", "Image_Folder")).toString()
					+ File.separatorChar + fileName;
			if (ImageCache.loadImage(productBigUrl[0], activity) != null) {
				path = cachePath;
			}
		}
		return path;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The cart button only reaches here while
		// showProductInfo has it enabled.
		switch (v.getId()) {

		case R.id.btn_share: {// 分享
			if(null==productInfo){
				break;
			}
			// Each tap creates a new popup. The field keeps the latest one so that
			// onActivityResult reaches the popup on screen.
			SharePopup shareDlg = new SharePopup(this,R.layout.dhc_share_control);
			shareDlg.show(rootView,new ProductShareListener(this));
			sharePopup = shareDlg;
			break;
		}

		case R.id.btn_see_detail: {// 查看详情
			if(null!=productInfo){
				ContentDetailParam infoBean = new ContentDetailParam();
				infoBean.id = productInfo.getProductId();
				infoBean.title = productInfo.getProductName();
				// The content page gets the product id and name, with type 0.
				infoBean.type = 0;
				
				ActivityDataHelper.startActivityWithData(
						this, ContentDetailActivity.class,infoBean);
			}
			break;
		}
		
		case R.id.btn_collect: { //收藏
			if(null==productInfo){
				break;
			}
			// The stored entry is a clone with series index -1, so productInfo itself keeps its
			// current series choice.
			GetProductListRes.Data favorite	= productInfo.clone();
			favorite.setSelColor(-1);
        	// Collection slot 0 is read back. A null result means nothing is saved yet, so an
        	// empty list object is started.
        	GetProductListRes collections = ActivityRepository.loadProductList(0);
			int result				= 0;
			if(collections==null){
				collections = new GetProductListRes();
			}
			List<GetProductListRes.Data> collectItems = collections.getData();
			boolean exist			= false;
			if(null!=collectItems){
				for(GetProductListRes.Data col:collectItems){
					// Duplicates are found by comparing product ids. Any match marks the product
					// as already collected, and nothing is written.
					if(favorite.getProductId().compareTo(col.getProductId()) == 0){
						exist	= true;
					}
				}
			}
			if(!exist){
				favorite.setHaveCollected(true);
				if(collectItems == null){
                	collectItems = new ArrayList<GetProductListRes.Data>();
                	collections.setData(collectItems);
                }
				// The new entry is appended and the list is flagged as updated. The whole list is
				// then serialised with Gson and overwrites the slot's file.
				collectItems.add(favorite);
                collections.setHaveUpdateData(true);
                //在这里更新下信息重新保存到文件
                Gson gs = new Gson();
            	String jsonStr	= gs.toJson(collections);
            	// "%1s" with 0 gives "0", so this writes "product_collection_list_v2_0.json", the
            	// slot loadProductList(0) reads.
            	StorageUtil.writeUserFile(String.format("product_collection_list_v2_%1s.json", 0), jsonStr);
			}
			else{
				// Result 1 shows the already-collected toast. Result 0 shows the success toast.
				result	= 1;
			}
			if(result == 0){
				Toast.makeText(this, R.string.collect_success, Toast.LENGTH_SHORT).show();
			} else if(1 == result){
				Toast.makeText(this, R.string.have_been_collected, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		case R.id.minus_btn: {// 购买数量--
			String quantityStr = buyQuantityEdit.getText().toString();
			if(TextUtils.isEmpty(quantityStr)){
				buyQuantityEdit.setText("1");
				break;
			}
			// Subtracts one but never goes below 1. For example, "3" becomes "2", while "1" and
			// "0" both become "1".
			int quantity = Integer.parseInt(quantityStr);
			
			if(quantity > 1){
				--quantity;
			}
			else{
				quantity = 1;
			}
			
			this.buyQuantityEdit.setText(Integer.toString(quantity));
			break;
		}
		
		case R.id.plus_btn: {// 购买数量++
			String quantityStr = buyQuantityEdit.getText().toString();
			
			if(TextUtils.isEmpty(quantityStr)){
				buyQuantityEdit.setText("1");
				break;
			}
			
			int quantity = Integer.parseInt(quantityStr);
			
			// There is no upper bound here. Quota and stock limits come back from addItem as
			// codes 2 and 3.
			++quantity;
			
			this.buyQuantityEdit.setText(Integer.toString(quantity));
			break;
		}
		
		case R.id.changeColor:{
			if(null!=seriesDataList){
				// The names line up with seriesDataList by index, so dialog position i stands for
				// series i. An empty colour name falls back to that series' product id.
				String[] colorNames  = new String[seriesDataList.size()];
				
				int i=0;
				
				for(SeriesData series : seriesDataList){
					colorNames[i] = series.getColor();
					if(TextUtils.isEmpty(colorNames[i])){
						colorNames[i] = series.getProductId();
					}
					++i;
				}
				
				// The dialog opens with the current selection checked, which is -1 when none is
				// chosen.
				CustomDialog listDialog  = new CustomDialog
						(this,colorNames,selectedColorIndex,
						new ProductOptionsDialogListener(this,colorNames));
				
				listDialog.show();
			}
			break;
		}
		
		case R.id.btn_put_cart: {// 加入购物车
			if(null==productInfo){
				break;
			}
			//先选择颜色
			if(null!=seriesDataList && seriesDataList.size()>0 && selectedColorIndex == -1){
				//没有选中颜色
				Toast.makeText(this, R.string.please_select_color, Toast.LENGTH_SHORT).show();
				break;
			}
			
			String quantityStr = buyQuantityEdit.getText().toString();
			
			if(TextUtils.isEmpty(quantityStr)){
				Toast.makeText(this, R.string.buyquantity_tip1, Toast.LENGTH_SHORT).show();
				break;
			}
			int quantity = NumberUtils.toInt(quantityStr);
			
			// A parsed quantity of 0 stops the add with its own tip.
			if(quantity == 0){
				Toast.makeText(this, R.string.buyquantity_tip3, Toast.LENGTH_SHORT).show();
				break;
			}
			
			// The return code picks the message below: 0 added, 1 already in the cart, 2 over the
			// quota, 3 over the stock. The quota and stock messages put the product's limit into
			// their format string. Any other code shows nothing.
			int addResult = DHCApp.getShoppingCart().addItem(productInfo, 
											selectedColorIndex, 
											quantity); 
			
			switch(addResult){
			case 0:
				Toast.makeText(this, R.string.put_int_shopping_cart_success, Toast.LENGTH_SHORT).show();
				break;
				
			case 1:
				Toast.makeText(this, R.string.have_put_int_shopping_cart, Toast.LENGTH_SHORT).show();
				break;
				
			case 2:
				Toast.makeText(this,
						String.format(
								this.getString(R.string.up_to_quota), 
								productInfo.getQuota()),
								Toast.LENGTH_SHORT
						   ).show();
				break;
				
			case 3:
				Toast.makeText(this,
						String.format(
								this.getResources().getString(R.string.buyquantity_tip4), 
								productInfo.getStock()),
								Toast.LENGTH_SHORT
						   ).show();
				break;
			}
			
			break;
		}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null until the share button has been used once. After that, every activity result
		// is also passed to the latest popup.
		if (null != sharePopup) {
			sharePopup.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
