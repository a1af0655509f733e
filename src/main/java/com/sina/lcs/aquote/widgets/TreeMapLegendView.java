/*
 * Shows a seven-entry color legend for a tree map. The constructor fills each swatch with the
 * matching entry of TreeMapColorUtil.colors. generatorLeegend then writes seven labels running
 * evenly from minData through zero to maxData. The layout is inflated with a null root and then
 * added, so its root layout attributes are ignored and FrameLayout's default parameters apply.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.utils.ViewUtils;

public class TreeMapLegendView extends FrameLayout {
    public TreeMapLegendView(Context context) {
        this(context, null);
    }

    public TreeMapLegendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreeMapLegendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quote_legee_layout, null);

        labs[0] = view.findViewById(R.id.lab1);
        labs[1] = view.findViewById(R.id.lab2);
        labs[2] = view.findViewById(R.id.lab3);
        labs[3] = view.findViewById(R.id.lab4);
        labs[4] = view.findViewById(R.id.lab5);
        labs[5] = view.findViewById(R.id.lab6);
        labs[6] = view.findViewById(R.id.lab7);

        descs[0] = view.findViewById(R.id.desc1);
        descs[1] = view.findViewById(R.id.desc2);
        descs[2] = view.findViewById(R.id.desc3);
        descs[3] = view.findViewById(R.id.desc4);
        descs[4] = view.findViewById(R.id.desc5);
        descs[5] = view.findViewById(R.id.desc6);
        descs[6] = view.findViewById(R.id.desc7);

        // TreeMapColorUtil.colors must hold at least seven parseable color strings.
        for (int i = 0; i < 7; i++) {
            labs[i].setBackgroundColor(Color.parseColor(TreeMapColorUtil.colors[i]));
        }

        addView(view);
    }

    /**
     * These initializers run before the constructor body, after super, so the arrays exist when
     * the constructor fills them.
     */
    private View[] labs = new View[7];
    private TextView[] descs = new TextView[7];

    public void generatorLeegend(int type, double minData, double maxData) {
        // Labels go from minData down to zero, then up to maxData; e.g. min -6 and max 9 give -6,
        // -4, -2, 0, 3, 6, 9.
        double[] data = new double[]{percentData(3, minData), percentData(2, minData), percentData(1, minData),
                percentData(0, minData),
                percentData(1, maxData),
                percentData(2, maxData),
                percentData(3, maxData)};
        for (int i = 0; i < data.length; i++) {
            String str;
            // type 0 shows the values as percentages
            if (type == 0) {
                // A value that formats to "0" is shown without the percent sign.
                if (TextUtils.equals(ViewUtils.formatDouble(data[i]), "0")){
                    str = "0";
                }else {
                    str = ViewUtils.formatDouble(data[i]) + "%";
                }
            } else {
                String dataStr = ViewUtils.formatData(data[i]);
                str = dataStr;
            }
            descs[i].setText(str);
        }
    }

    /**
     * Returns index thirds of total, e.g. index 2 with total 9 gives 6.
     */
    private double percentData(int index, double total) {
        return index * total / 3;
    }
}
