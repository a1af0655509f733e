/*
 * Binds a header row whose inner layout opens the stock search screen when tapped. The constructor
 * looks up that layout, and each rendView call attaches the click listener that routes through the
 * app's module protocol.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;
import java.util.Map;

public class OptionHeaderHolder extends RecyclerView.ViewHolder {

    private View view;
    private Activity context;
    private LinearLayout linearLayout;

    public OptionHeaderHolder(Activity context, View view) {
        super(view);
        this.context = context;
        this.view = view;
        linearLayout = view.findViewById(R.id.ll);
    }

    /**
     * Both arguments are ignored. Binding only installs the click listener again, so a recycled
     * holder gets an equivalent listener in place of the old one.
     */
    public void rendView(Object object, int position) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStockSearch(context);
            }
        });
    }

    private void toStockSearch(Context context) {
        // The parameter map carries only type=1, handed to turn2Activity together with the
        // STOCK_SEARCH_NEW target.
        Map hashMap = new HashMap<>();
        hashMap.put("type", 1);
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(context, CircleEnum.STOCK_SEARCH_NEW, hashMap);
    }
}
