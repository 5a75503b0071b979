/*
 * Keeps the shopping cart as a GetProductListRes loaded from ActivityRepository slot 1 and writes
 * it back to that slot after each change. Every add goes through tryAddItem, which merges with an
 * entry of the same product and colour/size selection and enforces quota before stock; addItem and
 * syncCart are its callers. updateProducts refreshes cart entries from a new product list by
 * finding each entry's selected variant id. saveCart sets unsaved, and only markSaved clears it.
 * Index-based methods use positions in the cart's list.
 */
package com.dalnofen.app.home;

import android.text.TextUtils;

import com.dalnofen.app.msg.GetProductListRes;
import com.dalnofen.app.msg.GetProductListRes.SeriesData;
import com.dalnofen.app.net.ActivityRepository;
import com.dalnofen.app.ui.QuickOrderRow;
import com.fenbevan.common.counter.MutableInt;

import java.util.LinkedList;
import java.util.List;

/**
 * 购物车
 */
public final class ShoppingCart {
	/**
	 * This is set only by clear and is never reset on this object.
	 */
	private boolean cleared = false;
	
	/**
	 * 购物车的修改标志
	 */
	private boolean unsaved = true;
	
	/**
	 * 购物车数据库
	 */
	private GetProductListRes cart = null;
	
	/**
	 * A missing cart or a null list is replaced with an empty LinkedList, so the other methods
	 * call cart.getData() without null checks.
	 */
	public ShoppingCart() {
		cart = ActivityRepository.loadProductList(1);
		if (null == cart) {
			cart = new GetProductListRes();
		}
		if (null == cart.getData()) {
			cart.setData(new LinkedList<GetProductListRes.Data>());
		}
	}
	
	/**
	 * 添加一件商品到购物车，已有相同商品及颜色/尺寸时累计数量
	 * @param items 购物车
	 * @param newGoods 要添加的商品
	 * @param quantity 此次要添加的数量
	 * @param limit 超额时返回上限（限购量或库存）
	 * @param oldQuantity 返回此前该商品的累计数
	 * @return 0 - 成功
	 *         1 - 成功（已经有商品了）
	 *         2 - 超额订购（达到限量）
	 *         3 - 超额订购（达到库存）
	 */
	private static int tryAddItem(List<GetProductListRes.Data> items, GetProductListRes.Data newGoods,
			int quantity, MutableInt limit, MutableInt oldQuantity) {
		// cpos is an index into getSeriesData() for a colour/size choice, or negative when the
		// product has none. Example: 3 in the cart, quantity 2, quota 4 gives total 5 > 4, so it
		// returns 2 with limit 4 and oldQuantity 3.
		int ret = 0;
		// Set once an existing entry absorbed the quantity, so that the new-entry branch below is
		// skipped.
		boolean added = false;
		
		int cpos = newGoods.getSelColor();
		int total = quantity;
		
		for (GetProductListRes.Data item : items) {
			// 查找商品是否存在，以及颜色/尺寸选择
			if (newGoods.getProductId().compareTo(item.getProductId()) == 0 &&
					cpos == item.getSelColor()) {
				total += item.getCountInShoppingCart();
				
				// 显示旧数量（累计数量）
				oldQuantity.setValue(item.getCountInShoppingCart());
				
				if (cpos >= 0) {
					// 购物车要保存颜色/尺寸选择
					
					List<SeriesData> clr = newGoods.getSeriesData();
					// The variant's stock and the quota are copied into the cart entry before the
					// checks, so even a rejected add leaves the entry holding the newest limits.
					item.getSeriesData().get(cpos).setStock(clr.get(cpos).getStock());
					item.setQuota(newGoods.getQuota());
	
					// Quota is checked before stock, so when both are exceeded the result is 2;
					// for example quota 4, stock 2 and total 5 return 2 with limit 4.
					if (total <= newGoods.getQuota()) {
						if (total <= clr.get(cpos).getStock()) {
							item.setCountInShoppingCart(total);
						} else {
							ret = 3;
							limit.setValue(clr.get(cpos).getStock());
							return ret;
						}
					} else {
						// 购物车超量
						ret = 2;
						limit.setValue(newGoods.getQuota());
						return ret;
					}
				} else {
					// Without a selection, the entry-level stock is used instead of a variant's
					// stock.
					item.setStock(newGoods.getStock());
					item.setQuota(newGoods.getQuota());
	
					if (total <= newGoods.getQuota()) {
						if (total <= item.getStock()) {
							item.setCountInShoppingCart(total);
						} else {
							ret = 3;
							limit.setValue(item.getStock());
							return ret;
						}
					} else {
						// 购物车超量
						ret = 2;
						limit.setValue(newGoods.getQuota());
						return ret;
					}
				}
				
				// Result 1 means the quantity was merged into an entry already in the cart.
				ret = 1;
				added = true;
			}
		}
		
		if (!added) {
			// 添加一个新商品
			if (total <= newGoods.getQuota()) {
				if (cpos >= 0) {
				
					// 购物车要保存颜色/尺寸选择
					List<SeriesData> clr = newGoods.getSeriesData();
					if (total <= clr.get(cpos).getStock()) {
						newGoods.setCountInShoppingCart(total);
						// The passed object itself becomes the cart entry, which is why addItem
						// passes a clone.
						items.add(newGoods);
					} else {
						ret = 3;						
						limit.setValue(clr.get(cpos).getStock());
					}
				} else {
					if (total <= newGoods.getStock()) {
						newGoods.setCountInShoppingCart(total);
						items.add(newGoods);
					} else {
						ret = 3;						
						limit.setValue(newGoods.getStock());
					}
				}
			} else {
				// 购物车超量
				ret = 2;
				limit.setValue(newGoods.getQuota());
			}			
		}
		
		return ret;
	}	
	
	/**
	 * 修改了购物车的数据后需要保存新的数据
	 */
	private void saveCart() {
		ActivityRepository.saveProductList(cart, 1);
		
		// Set after every persist; since only markSaved clears it, it means the cart changed since
		// the caller last called markSaved.
		unsaved = true;
	}
	
	/**
	 * 修改商品数量
	 * @param idx 商品index
	 * @param delta 增量
	 * @return 0 - 成功
	 *         -1 - 减到0还不行，不能减0，请使用removeAt(int idx)
	 *         -2 - 找不到商品
	 *         -3 - 不能超过限购量
	 */
	public int changeCount(int idx, int delta) {
		GetProductListRes.Data item = getItem(idx);
		int ret = 0;
		
		do {
			if (null == item) {
				ret = -2;
				break;
			}
			
			// A result of zero or less is refused with -1 rather than removing the entry; for
			// example count 1 and delta -1 give 0.
			int value = item.getCountInShoppingCart() + delta;
			if (value <= 0) {
				ret = -1;
				break;
			}
			
			// Only the quota is checked here; stock is not.
			if (value > item.getQuota()) {
				ret = -3;
				break;
			}
			
			item.setCountInShoppingCart(value);
			saveCart();
		} while (false);
		
		return ret;
	}
	
	/**
	 * 添加进购物车
	 * @param newGoods 要添加的商品
	 * @param pos 颜色/尺寸
	 * @param quantity 数量
	 * @return 同tryAddItem
	 */
	public int addItem(GetProductListRes.Data newGoods, int pos, int quantity) {
		List<GetProductListRes.Data> items = cart.getData();
		
		// 克隆一份，否则cart中的商品颜色/尺寸信息会紊乱
		GetProductListRes.Data copy = newGoods.clone();
		// The selection is stored on the copy, and tryAddItem reads it back through getSelColor.
		copy.setSelColor(pos);
		MutableInt limit = new MutableInt();
		MutableInt oldQuantity = new MutableInt();
		int ret = tryAddItem(items, copy, quantity, limit, oldQuantity);
		
		// Rejected adds (2 or 3) are not saved, although tryAddItem may already have updated an
		// existing entry's stock and quota in memory.
		if (0 == ret || 1 == ret) {
			saveCart();
		}
		
		return ret;
	}

	/**
	 * 清除购物车
	 */
	public void clear() {
		// 购物车清空
		cleared = true;

		// The list is emptied in place, and the empty list is then saved to slot 1.
		cart.getData().clear();
		saveCart();
	}
	
	/**
	 * 同步产品信息
	 * @param prods 产品信息
	 */
	public void updateProducts(List<GetProductListRes.Data> prods) {
		do {
			// A null or empty product list leaves the cart and the stored copy untouched and skips
			// saving.
			if (null == prods || prods.size() == 0) {
				break;
			}
			String targetProdId;
			List<GetProductListRes.Data> items = cart.getData();
			// 依次检查购物车中的商品，然后在新产品清单中找到它的最新产品信息更新之
			for (GetProductListRes.Data itemInCart : items) {
				// The id to look up is the selected variant's product id when a selection exists,
				// otherwise the entry's own id.
				int colorpos = itemInCart.getSelColor();
				// 找到实际选中的产品
				List<GetProductListRes.SeriesData> series = itemInCart.getSeriesData();
				if (colorpos >= 0) {
					targetProdId = series.get(colorpos).getProductId();
				} else {
					targetProdId = itemInCart.getProductId();
				}

				// 然后从新的产品清单中查找数据并更新
				boolean found = false;
				for (GetProductListRes.Data newProd : prods) {
					List<GetProductListRes.SeriesData> newSeries = newProd.getSeriesData();
					// On a direct id match every listed field is copied, and the selection is
					// found again by its id in the new series; if no variant matches, the old
					// selColor index stays.
					if (targetProdId.equals(newProd.getProductId())) {
						// 直接更新
						itemInCart.setProductId(newProd.getProductId());
						itemInCart.setActivitiesEndDate(newProd.getActivitiesEndDate());
						itemInCart.setActivitiesStartDate(newProd.getActivitiesStartDate());
						itemInCart.setColor(newProd.getColor());
						itemInCart.setDiscountPrice(newProd.getDiscountPrice());
						itemInCart.setDiscountRate(newProd.getDiscountRate());
						itemInCart.setMarketPrice(newProd.getMarketPrice());
						itemInCart.setProductBigUrl(newProd.getProductBigUrl());
						itemInCart.setProductName(newProd.getProductName());
						itemInCart.setProductSmallUrl(newProd.getProductSmallUrl());
						itemInCart.setProductSpecification(newProd.getProductSpecification());
						itemInCart.setProductStatus(newProd.getProductStatus());
						itemInCart.setProductSummary(newProd.getProductSummary());
						itemInCart.setQuota(newProd.getQuota());
						itemInCart.setRelation(newProd.getRelation());
						itemInCart.setRemark(newProd.getRemark());
						itemInCart.setStock(newProd.getStock());
						
						if (newSeries != null && newSeries.size() > 0) {
							// 按新清单重新定位选中的颜色/尺寸
							int i = 0;
							for (SeriesData p : newSeries) {
								if (targetProdId.equals(p.getProductId())) {
									itemInCart.setSelColor(i);
								}
								i++;
							}
							
							itemInCart.setSeriesData(newSeries);
						} else {
							// Without series data in the new product the selection is dropped to
							// -1, so getTotalPrice then uses entry-level prices.
							itemInCart.setSeriesData(null);
							itemInCart.setSelColor(-1);
						}

						found = true;
						break;
					} else {
						// Otherwise the id is looked for among this product's variants; for
						// example, if the id is listed at index 1 of product P, the entry takes
						// P's fields with selColor 1.
						if (newSeries != null && newSeries.size() > 0) {
							int i = 0;
							for (SeriesData p : newSeries) {
								if (targetProdId.equals(p.getProductId())) {
									itemInCart.setProductId(newProd.getProductId());
									itemInCart.setActivitiesEndDate(newProd.getActivitiesEndDate());
									itemInCart.setActivitiesStartDate(newProd.getActivitiesStartDate());
									itemInCart.setColor(newProd.getColor());
									itemInCart.setDiscountPrice(newProd.getDiscountPrice());
									itemInCart.setDiscountRate(newProd.getDiscountRate());
									itemInCart.setMarketPrice(newProd.getMarketPrice());
									itemInCart.setProductBigUrl(newProd.getProductBigUrl());
									itemInCart.setProductName(newProd.getProductName());
									itemInCart.setProductSmallUrl(newProd.getProductSmallUrl());
									itemInCart.setProductSpecification(newProd.getProductSpecification());
									itemInCart.setProductStatus(newProd.getProductStatus());
									itemInCart.setProductSummary(newProd.getProductSummary());
									itemInCart.setQuota(newProd.getQuota());
									itemInCart.setRelation(newProd.getRelation());
									itemInCart.setRemark(newProd.getRemark());
									itemInCart.setStock(newProd.getStock());
									itemInCart.setSelColor(i);
									itemInCart.setSeriesData(newSeries);
									found = true;
								}
								
								i++;
							}
						}
					}
					
					// The search stops at the first product that matched, directly or through a
					// variant.
					if (found) {
						break;
					}
				}
			}
			
			// The cart is saved even when no entry found a match.
			saveCart();
		} while (false);
	}

	/**
	 * 快速订货时同步商品信息
	 * @param quickOrder 快速订货本地数据库（型号、颜色、订货量）
	 * @param prods 型号对应的大图、价格、库存等
	 * @param callback 快速订货回调
	 */
	public void syncCart(List<QuickOrderRow> quickOrder, List<GetProductListRes.Data> prods,
			final CartCallback callback) {
		
		// The same two holders are reused for every row and are not reset between rows.
		MutableInt limit = new MutableInt();
		MutableInt oldQuantity = new MutableInt();
		
		// 依次处理快速订货条目，在产品清单中找到对应的商品加入购物车
		int i = 0;
		for (QuickOrderRow row : quickOrder) {
			
			GetProductListRes.Data found = null;
			for (GetProductListRes.Data newProd : prods) {
				List<GetProductListRes.SeriesData> newSeries = newProd.getSeriesData();
				// A row matches either a product id directly or the id of one of a product's
				// variants.
				if (row.name.equals(newProd.getProductId())) {
					// On a direct id match, the count is written on the shared prods entry itself;
					// a clone does not copy it, so it is set on the clone again.
					newProd.setCountInShoppingCart(row.quantity);
					// On a direct match with series data, a clone is made only if a variant
					// carries the same id; if none does, found stays null and the row is reported
					// with reason 4.
					if (newSeries != null) {
						int s = 0;
						for (SeriesData p : newSeries) {
							if (p.getProductId().equals(row.name)) {
								found = newProd.clone();
								found.setCountInShoppingCart(row.quantity);
								found.setSelColor(s);		
								break;
							}
							
							s += 1;
						}
					} else {
						// Without series data the shared prods entry itself is passed on, with its
						// own selColor and the count set above.
						found = newProd;
					}
					
					break;
				} else {
					if (newSeries != null) {
						int s = 0;
						for (SeriesData p : newSeries) {
							if (p.getProductId().equals(row.name)) {
								found = newProd.clone();
								found.setCountInShoppingCart(row.quantity);
								found.setSelColor(s);							
								break;
							}
							
							s += 1;
						}
					}
				}
			}
			
			if (null != found) {
				// The row's quantity reaches tryAddItem through found's count in cart.
				int result = tryAddItem(this.cart.getData(), found, found.getCountInShoppingCart(), limit, oldQuantity);
				// Results 2 and 3 report the limit and the earlier cart count; 0 and 1 count as
				// accepted, and an unmatched row reports 4 with zeros, matching the CartCallback
				// codes.
				if (2 == result || 3 == result) {
					callback.onItemLimited(i, result, limit.getValue(), oldQuantity.getValue());
				} else {
					callback.onItemAccepted(i);
				}
			} else {
				callback.onItemLimited(i, 4, 0, 0);
			}

			i += 1;
		}
		// The cart is saved once after all rows, whatever their outcomes.
		saveCart();
	}
	
	/**
	 * 从购物车中移除一件商品
	 * @param idx 商品index
	 * @return 是否移除成功
	 */
	public boolean removeAt(int idx) {
		List<GetProductListRes.Data> items = cart.getData();
		
		// An index at or past the end returns false without saving.
		if (idx >= items.size()) {
			return false;
		}
		
		items.remove(idx);
		saveCart();
		
		return true;
	}
	
	/**
	 * 获取购物车中的某件商品
	 * @param idx 商品index
	 * @return null - 无此商品 或 商品OBJECT
	 */
	public GetProductListRes.Data getItem(int idx) {
		List<GetProductListRes.Data> items = cart.getData();
		
		// An index at or past the end gives null rather than an exception.
		return idx >= items.size() ? null : items.get(idx);
	}

	/**
	 * 显示购物车商品
	 * @return null - 购物车为空 或 商品列表
	 */
	public List<GetProductListRes.Data> getItems() {
		List<GetProductListRes.Data> items = cart.getData();
		
		// An empty cart gives null instead of an empty list; otherwise the live cart list itself
		// is returned.
		return items.size() == 0 ? null : items;
	}
	
	/**
	 * 计算总价
	 * @return 当前购物车的总价
	 */
	public double getTotalPrice() {
		double price = 0.0F;
		List<GetProductListRes.Data> items = cart.getData();
		
		if (items.size() == 0) {
			return price;
		}
		
		int pos;
		for (GetProductListRes.Data item : items) {
			pos = item.getSelColor();
			// 选择了颜色
			if (pos >= 0) {
				// With a variant selected, the discount rate and price come from the variant while
				// the market price comes from the entry; for example market 10.0, count 3 and no
				// rate add 30.0, while a variant price of 8.0 adds 24.0.
				SeriesData color = item.getSeriesData().get(pos);
				if (TextUtils.isEmpty(color.getDiscountRate())) {
					price += (item.getMarketPrice() * item.getCountInShoppingCart());
				} else {
					price += (color.getDiscountPrice() * item.getCountInShoppingCart());
				}
			} else {
				// Without a selection, an empty discount rate falls back to the market price,
				// otherwise the entry's discount price is used.
				if (TextUtils.isEmpty(item.getDiscountRate())) {
					price += (item.getMarketPrice() * item.getCountInShoppingCart());
				} else {
					price += (item.getDiscountPrice() * item.getCountInShoppingCart());
				}
			}
		}
		
		return price;
	}
	
	/**
	 * 判断购物车数据是否有修改
	 */
	public boolean isUnsaved() {
		return unsaved;
	}
	
	
	public void markSaved() {
		unsaved = false;
	}

	public boolean isCleared() {
		return cleared;
	}
}
