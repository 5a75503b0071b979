/*
 * Carries a public list of checkout coupons, which stays null until a caller assigns one.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.msg.DhcCheckoutRes.SingleCoupons;

import java.util.List;

public class CouponsHolder {
    /**优惠券集合**/
    public List<SingleCoupons> coupons = null;
}
