/*
 * Reads the planner, product type and index from the arguments when the view is created. From
 * those it resolves the product's id and name out of the planner's matching list, and shows that
 * name with the planner's name. The pay button passes them to the pay confirmation screen under
 * PAY_REQUEST and then closes the dialog; the close icon only dismisses. Every dismissal resets
 * CouponFitPlannerIntermediary.isShowing.
 */
package com.sina.licaishi.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.intermediary.CouponFitPlannerIntermediary;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MUserModel;

/**
 * Buys, with a coupon, one product of a planner the coupon fits ("UserModel"; "type" 10 ask,
 * 30 plan, 21 viewpoint package, 50 silk bag; "index" into that list of the planner): the product
 * and planner, then the pay confirmation. Closing lets the coupon list open the next one.
 */
public class BuyDialogFragment extends DialogFragment {

    static final int TYPE_ASK = 10;
    static final int TYPE_PLAN = 30;
    static final int TYPE_PACKAGE = 21;
    static final int TYPE_SILK = 50;
    static final int PAY_REQUEST = 1;

    private MUserModel planner;
    private int type;
    private int index;
    private String relationId;
    private String productName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_dialog, container, false);
        // Missing arguments fall back to an empty bundle: planner is then null and type and index
        // are 0, so readProduct leaves relationId null and buy only dismisses.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        planner = (MUserModel) arguments.getSerializable("UserModel");
        type = arguments.getInt("type");
        index = arguments.getInt("index");
        readProduct();
        ((TextView) view.findViewById(R.id.tv_pay_title)).setText(productName);
        ((TextView) view.findViewById(R.id.tv_pay_price)).setText(planner != null ? planner.getName() : "");
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        return view;
    }

    private void readProduct() {
        if (planner == null) {
            return;
        }
        // An unknown type leaves relationId and productName null, so the title shows empty text
        // and buy just closes.
        switch (type) {
            case TYPE_ASK:
                relationId = planner.getP_uid();
                // For an ask, the id is the planner's p_uid and the name is built from the
                // planner's name.
                productName = "向" + planner.getName() + "提问";
                break;
            case TYPE_PLAN:
                // index must lie within the planner's list, and the list must be non-null;
                // otherwise get throws while the view is being created.
                relationId = planner.getPlan_info().get(index).getPln_id();
                productName = planner.getPlan_info().get(index).getName();
                break;
            case TYPE_PACKAGE:
                relationId = planner.getPkg_info().get(index).getPkg_id();
                productName = planner.getPkg_info().get(index).getName();
                break;
            case TYPE_SILK:
                relationId = planner.getSilk_info().get(index).getId();
                productName = planner.getSilk_info().get(index).getTitle();
                break;
            default:
                break;
        }
    }

    private void buy() {
        // With no host activity or no resolved product, the dialog just closes and no pay screen
        // starts.
        if (getActivity() == null || relationId == null) {
            dismiss();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("relation_id", relationId);
        intent.putExtra("title", productName);
        // title and type_info both carry the product name.
        intent.putExtra("type_info", productName);
        ActivityUtils.turn2PayConfirmActivity(getActivity(), intent, true, PAY_REQUEST);
        // Closing right after starting the pay screen also runs onDismiss, which clears the shared
        // flag.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before super, on every dismissal path: the close icon, paying, back or an
        // outside tap.
        CouponFitPlannerIntermediary.isShowing = false;
        super.onDismiss(dialog);
    }
}
