package com.sina.licaishi.ui.fragment.lcs_about;

import com.android.uilib.listview.ListBaseAdapter;
import com.sina.licaishi.ui.adapter.ExperienceCouponAdapter;
import com.sina.licaishi.ui.fragment.AvailableCouponFragment;
import com.sina.licaishilibrary.model.MCouPonModel;

/**
 * The user's experience cards. "useable" picks the usable ones or the used and expired ones (shown greyed, not
 * opened). The list is the cash coupons' list with this kind's adapter.
 */
public class ExperienceCouponFragment extends AvailableCouponFragment {

    /** The coupon kind asked of the coupon list request. */
    static final String COUPON_TYPE = "3";

    @Override
    protected String couponType() {
        return COUPON_TYPE;
    }

    @Override
    protected ListBaseAdapter<MCouPonModel> newAdapter(int type) {
        return new ExperienceCouponAdapter(getActivity(), type);
    }

    @Override
    protected String emptyText() {
        return "暂无体验券";
    }
}
