package com.sina.licaishi.ui.fragment;

import com.android.uilib.listview.ListBaseAdapter;
import com.sina.licaishi.ui.adapter.CouponHuiAdapter;
import com.sina.licaishilibrary.model.MCouPonModel;

/**
 * The user's discount coupons. "useable" picks the usable ones or the used and expired ones (shown greyed, not
 * opened). The list is the cash coupons' list with this kind's adapter.
 */
public class AvailableCouponhuiFragment extends AvailableCouponFragment {

    /** The coupon kind asked of the coupon list request. */
    static final String COUPON_TYPE = "4";

    @Override
    protected String couponType() {
        return COUPON_TYPE;
    }

    @Override
    protected ListBaseAdapter<MCouPonModel> newAdapter(int type) {
        return new CouponHuiAdapter(getActivity(), type);
    }

    @Override
    protected String emptyText() {
        return "暂无折扣券";
    }
}
