/*
 * Shows one ability entry: a name, a line with colour-wrapped view and answer counts, and an
 * EditText holding one drawable span per item of a related model list. The constructor stores the
 * single model and the list, inflates lcs_personal_item_ability_item, and fills the views only
 * when the list has elements. With a null or empty list the inflated views keep their layout
 * contents. getSpannableString turns a name into a span drawn from a TextView inflated from
 * recipient_view. spanString is a separate helper that colours a range red.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.view.WidgetDrawableSpan;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

public class PersonalLcsAbilityLayout extends LinearLayout {
    private TextView ability_name, ability_data;
    private EditText et_ability;
    private Context context;
    private MAbilityIndModel industryAbility;
    private List<MAbilityIndModel> list;

    public PersonalLcsAbilityLayout(Context context,
            MAbilityIndModel industryAbility, List<MAbilityIndModel> list) {
        super(context);
        init(context, industryAbility, list);
    }

    private void init(Context context, MAbilityIndModel industryAbility,
            List<MAbilityIndModel> list) {
        this.context = context;
        this.list = list;
        this.industryAbility = industryAbility;
        inflate(this.context, R.layout.lcs_personal_item_ability_item, this);
        initView();
    }

    private void initView() {
        if (list == null || list.isEmpty()) {
            return;
        } else {
            int size = list.size();
            ability_name = (TextView) findViewById(R.id.tv_lcs_personal_ability_name);
            ability_data = (TextView) findViewById(R.id.tv_lcs_personal_ability_data);
            et_ability = (EditText) findViewById(R.id.et_ability);

            // industryAbility is dereferenced here, so it must be non-null whenever the list is
            // non-empty.
            ability_name.setText(industryAbility.getName());
            // Both counts pass through StringUtils.wrapWithColor and the joined text through
            // Html.fromHtml. For example, view_num 12 and ask_num 3 read as 12条观点，3个解答.
            String ability_data_start = StringUtils.wrapWithColor(
                    String.valueOf(industryAbility.getView_num()), "#ea5a3d")
                    + "条观点，";
            String ability_data_end = StringUtils.wrapWithColor(
                    String.valueOf(industryAbility.getAsk_num()), "#ea5a3d")
                    + "个解答";
            ability_data.setText(Html.fromHtml(ability_data_start
                    + ability_data_end));
            for (int i = 0; i < size; i++) {
                MAbilityIndModel abilityInd = list.get(i);
                // Spans are appended after any text the EditText already holds, one per list item
                // in list order.
                et_ability.getText().append(getSpannableString(abilityInd.getName()));
            }
        }
    }

    /**
     * Colours secondLength characters from start with lcs_red. start + secondLength must not
     * exceed the text length, or setSpan throws IndexOutOfBoundsException.
     */
    public SpannableString spanString(String text, int start, int secondLength) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.lcs_red)), start, start + secondLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 构建SpannableString
     */
    public SpannableString getSpannableString(String name) {
        // Names longer than 8 characters keep their first 8 plus an ellipsis, so ABCDEFGHIJ
        // becomes ABCDEFGH... (11 characters). A null name throws NullPointerException.
        if (name.length() > 8) {
            name = name.substring(0, 8) + "...";
        }
        // 这里使用SpannableString对象放文本，是为了使用setSpan
        SpannableString spanName = new SpannableString(name);
        spanName.setSpan(name, 0, spanName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 加载器
        // With a null root the TextView gets no parent. It is handed to WidgetDrawableSpan instead
        // of being added to the view tree.
        TextView tv = (TextView) inflater
                .inflate(R.layout.recipient_view, null);// 直接复用一个TextView布局
        tv.setText(spanName.toString());

        // 构建WidgetDrawableSpan,并设置它所代替的文字
        WidgetDrawableSpan ds = new WidgetDrawableSpan(context, tv);
        spanName.setSpan(ds, 0, spanName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 这里使用SPAN_EXCLUSIVE_EXCLUSIVE不包括两端

        return spanName;
    }
}
