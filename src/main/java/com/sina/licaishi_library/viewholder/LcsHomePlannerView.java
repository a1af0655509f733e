/*
 * Builds a row of up to two planner cards from a list of PlannerDetailModel objects and passes
 * taps to a listener the caller supplies. addItemView clears the layout and calls generatorView
 * for each of the first two models. generatorView inflates a card, fills the avatar, name,
 * formatted rates and follow state, and wires two click handlers. Both handlers read the model and
 * the listener field only when tapped, so a listener set after the cards are built still gets
 * events. The follow handler changes the model's is_concerned in place, and the next rebuild draws
 * from that value.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.PlannerDetailModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LcsHomePlannerView extends LinearLayout {

    public LcsHomePlannerView(Context context) {
        this(context, null);
    }

    public LcsHomePlannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LcsHomePlannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){

    }

    private View generatorView(final PlannerDetailModel model){
        // Inflated with attachToRoot false, so the card is not added here; addItemView replaces
        // its layout params and adds it.
        View itemview =  LayoutInflater.from(getContext()).inflate(R.layout.lcs_recommend_planner_sub_item, this,false);
        ImageView imgView = (ImageView) itemview.findViewById(R.id.lcs_usergoto);
        TextView nameTxt = (TextView)itemview.findViewById(R.id.lcs_userName);
        TextView shouyilvTxt = (TextView)itemview.findViewById(R.id.shouyilvTxt);
        TextView manyiduTxt = (TextView)itemview.findViewById(R.id.manyiduTxt);
        View attentionLayout = itemview.findViewById(R.id.attention_layout);
        TextView attentionTxt = (TextView)itemview.findViewById(R.id.attentionTxt);
        ImageView attentionIcon = (ImageView)itemview.findViewById(R.id.attentionImg);

         if(model!=null){
            //头像
             if(!TextUtils.isEmpty(model.p_image)){
                 // When p_image is empty, no load starts and the avatar keeps whatever the freshly
                 // inflated layout shows.
                 ImageLoader.getInstance().displayImage(model.p_image, imgView, AppConfig.radiu_90_options);
             }

             //姓名
             nameTxt.setText(model.p_name);

             //最大收益率
             shouyilvTxt.setText(doubleFormat(model.pln_max_ror));

             //服务满意度
             manyiduTxt.setText(doubleFormat(model.base_satisfaction));

             //是否关注
             if(model.is_concerned==1){
                 // Only the value 1 counts as followed; any other value draws the unfollowed style
                 // with the icon shown.
                 attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg_text));
                 attentionIcon.setVisibility(GONE);
                 attentionTxt.setTextColor(getResources().getColor(R.color.text_color_66));
                 attentionTxt.setText("已关注");
             }else{
                 attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_text));
                 attentionTxt.setTextColor(getResources().getColor(R.color.red_ff484a));
                 attentionIcon.setVisibility(VISIBLE);
                 attentionTxt.setText("关注");
             }
         }

        itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(model!=null && onPlannerPageClickListener!=null){
                    onPlannerPageClickListener.pageClick(v,model.p_uid );
                }
            }
        });


        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关注
                if(model==null){
                    return;
                }
                // The model is flipped first and the old value goes to the listener: 1 becomes 0,
                // and anything else becomes 1. For example, tapping a followed card sets
                // is_concerned to 0 and calls attentionClick with 1. Colors and text are not
                // redrawn here; only a later addItemView shows the new state.
                int is_concerned = model.is_concerned;
                model.is_concerned = is_concerned==1?0:1;
                if(onPlannerPageClickListener!=null){
                    onPlannerPageClickListener.attentionClick(v,model.p_uid ,is_concerned);
                }
            }
        });
        return itemview;
    }


    /**
     * 格式化double类型的数据
     */
    private String doubleFormat(String doubleDouble) {
        double doubledata;
        try {
            // A null argument throws NullPointerException and non-numeric text throws
            // NumberFormatException; the catch handles both and returns "0.00%".
            doubledata = Double.parseDouble(doubleDouble);
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00%";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        // The input is read as a fraction and scaled to a percent with two decimals, so "0.1234"
        // becomes "12.34%" and "1.5" becomes "150.00%".
        return format.format(doubledata * 100) + "%";
    }

    /**
     * 添加item
     */
    public void addItemView(ArrayList<PlannerDetailModel> models){
        // Every call starts from an empty layout, so a null or empty list leaves nothing shown,
        // and models after the second are ignored.
        removeAllViews();
        if(models!=null &&models.size()!=0){

            //添加第一个item
            final View itemOneView = generatorView(models.get(0));
            // Weight 1 with 5dp margins on every side; the second card or the placeholder gets the
            // same weight, so the two slots share the space equally.
            LayoutParams itemOneParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
            itemOneParams.leftMargin =(int) DensityUtils.dpToPx(getContext(),5);
            itemOneParams.topMargin =(int) DensityUtils.dpToPx(getContext(),5);
            itemOneParams.rightMargin =(int) DensityUtils.dpToPx(getContext(),5);
            itemOneParams.bottomMargin =(int) DensityUtils.dpToPx(getContext(),5);

            itemOneView.setLayoutParams(itemOneParams);
            addView(itemOneView);

            if(models.size()>1){
                //添加第二个item
                final View itemTwoView = generatorView(models.get(1));
                LayoutParams itemTwoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
                itemTwoParams.leftMargin =(int) DensityUtils.dpToPx(getContext(),5);
                itemTwoParams.topMargin =(int) DensityUtils.dpToPx(getContext(),5);
                itemTwoParams.rightMargin =(int) DensityUtils.dpToPx(getContext(),5);
                itemTwoParams.bottomMargin =(int) DensityUtils.dpToPx(getContext(),5);

                itemTwoView.setLayoutParams(itemTwoParams);
                addView(itemTwoView);
            }else{
                //添加一个空的View
                View emptyView = new View(getContext());
                emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
                addView(emptyView);
            }

        }
    }

    /**
     * The handlers built in generatorView read this at click time; while it is null, taps do
     * nothing.
     */
    private OnPlannerPageClickListener onPlannerPageClickListener;

    public void setOnPlannerPageClickListener(OnPlannerPageClickListener onPlannerPageClickListener) {
        this.onPlannerPageClickListener = onPlannerPageClickListener;
    }

    public interface OnPlannerPageClickListener {

        void pageClick(View view,String uid);
        /**
         * isConcerned is the follow state before the tap, not after it.
         */
        void attentionClick(View view,String uid,int isConcerned);
    }
}
