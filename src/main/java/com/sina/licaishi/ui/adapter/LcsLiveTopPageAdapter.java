/*
 * Shows five market index cells across two ViewPager pages. instantiateItem inflates
 * lay_lcslive_top_layout for a page and stores the page's child cells and their name, price and
 * change TextViews in fields: three cells for page 0 and two for page 1. refreshData then reads
 * quotes from a map keyed by index code and hands each cell's views to setQhIndex, which writes
 * the price, change text, colours and an arrow. The same adapter is the click listener for the
 * cells and opens SearchResultActivity with the matching code. refreshData needs the pages
 * instantiated first, because the fields are null until then.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.Map;

@NBSInstrumented
public class LcsLiveTopPageAdapter extends PagerAdapter  implements View.OnClickListener{
	
	private Context   mContext ;
	
	private  View    view1;
	private  TextView view1_name;
	private  TextView view1_price;
	private  TextView view1_value;
	
    private  View    view2;
    private  TextView view2_name;
    private  TextView view2_price;
    private  TextView view2_value;
    
    private  View    view3;
    private  TextView view3_name;
    private  TextView view3_price;
    private  TextView view3_value;
    
    private  View    view4;
    private  TextView view4_name;
    private  TextView view4_price;
    private  TextView view4_value;
    
    
    private  View    view5;
    private  TextView view5_name;
    private  TextView view5_price;
    private  TextView view5_value;
    
    

	public LcsLiveTopPageAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Fixed at two pages; the page content is hard-wired in instantiateItem, not driven by
		// data.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated layout itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}
 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		 
		// Inflated without a parent and attached by container.addView below. Re-instantiating a
		// page overwrites that page's fields, so they point to its latest views.
		LinearLayout layout=(LinearLayout) View.inflate(mContext, R.layout.lay_lcslive_top_layout, null);

		if(position == 0){
			// Page 0 takes children 0 to 2 of the layout, labels each with an index name and wires
			// each to onClick.
			view1=layout.getChildAt(0);
			view1_name=(TextView) view1.findViewById(R.id.tv_lcslive_topitem_name);
			view1_price=(TextView) view1.findViewById(R.id.tv_lcslive_topitem_price);
			view1_value=(TextView) view1.findViewById(R.id.tv_lcslive_topitem_value);
			view1_name.setText("上证指数");
			view1.setOnClickListener(this);
			
			view2=layout.getChildAt(1);
			view2_name=(TextView) view2.findViewById(R.id.tv_lcslive_topitem_name);
			view2_price=(TextView) view2.findViewById(R.id.tv_lcslive_topitem_price);
			view2_value=(TextView) view2.findViewById(R.id.tv_lcslive_topitem_value);
			view2_name.setText("深证成指");
			
			view2.setOnClickListener(this);
        
			view3=layout.getChildAt(2);
			view3_name=(TextView) view3.findViewById(R.id.tv_lcslive_topitem_name);
			view3_price=(TextView) view3.findViewById(R.id.tv_lcslive_topitem_price);
			view3_value=(TextView) view3.findViewById(R.id.tv_lcslive_topitem_value);
			view3_name.setText("创业板指");
			view3.setOnClickListener(this);
			
		}else if(position == 1){
			// Page 1 fills only children 0 and 1.
			view4=layout.getChildAt(0);
			view4_name=(TextView) view4.findViewById(R.id.tv_lcslive_topitem_name);
			view4_price=(TextView) view4.findViewById(R.id.tv_lcslive_topitem_price);
			view4_value=(TextView) view4.findViewById(R.id.tv_lcslive_topitem_value);
			view4_name.setText("沪深300");
			view4.setOnClickListener(this);

			view5=layout.getChildAt(1);
			view5_name=(TextView) view5.findViewById(R.id.tv_lcslive_topitem_name);
			view5_price=(TextView) view5.findViewById(R.id.tv_lcslive_topitem_price);
			view5_value=(TextView) view5.findViewById(R.id.tv_lcslive_topitem_value);
			view5_name.setText("恒生指数");
			
			// Uses INVISIBLE rather than GONE, so the unused third slot still takes its layout
			// space.
			layout.getChildAt(2).setVisibility(View.INVISIBLE);
		}
		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view, while the fields still hold its TextViews afterwards.
		container.removeView((View) object);		
	}

	
	/**
	 * Each key pairs with one cell; for example, "sz399006" goes with the third cell on page 0. A
	 * key missing from the map gives a null model and leaves that cell's text unchanged. The map
	 * itself must not be null.
	 */
	public void refreshData(Map<String,MStockHqModel> indexList){
			MStockHqModel model1=indexList.get("sh000001");
            //设置上证指数
			setQhIndex(view1_name,view1_price,view1_value,model1);
			
			MStockHqModel model2=indexList.get("sz399001");
            //设置深证成指
			setQhIndex(view2_name,view2_price,view2_value,model2);
			
			MStockHqModel model3=indexList.get("sz399006");
            //设置创业板指数
			setQhIndex(view3_name,view3_price,view3_value,model3);
			
			MStockHqModel model4=indexList.get("sh000300");
			//设置沪深300指数
			setQhIndex(view4_name,view4_price,view4_value,model4);
			
			MStockHqModel model5=indexList.get("rt_hkHSI");
            //设置恒生指数
			setQhIndex(view5_name,view5_price,view5_value,model5);
	}
	
	
	/**
	 * Does nothing for a null model. Otherwise the price shows "--" when empty. Change text,
	 * colour and arrow are only touched when both drift strings are non-empty, and each must then
	 * parse as a float or parseFloat throws.
	 */
	private void setQhIndex(TextView name,TextView price,TextView value,MStockHqModel model){
		if(model!=null){
			//设置最新价格
			String curPrice=model.getCur_price();
			price.setText(TextUtils.isEmpty(curPrice)?"--":curPrice);
			
			String drift_price=model.getDrift_price();
			String drift_rate=model.getDrift_rate();

			if(!TextUtils.isEmpty(drift_price)
					&& !TextUtils.isEmpty(drift_rate)){
				float rate= Float.parseFloat(model.getDrift_rate());
                String drift_price_data =String.format("%.2f",Float.parseFloat(drift_price));
				// The rate's sign picks the prefix and colour: red for gains and green for losses,
				// swapped for the rt_hkHSI code. For example, drift_price "12.3" with rate "0.56"
				// shows "+12.30  +0.56%" in red.
				if(rate>0){
					value.setText("+"+drift_price_data+"  "+"+"+drift_rate+"%");
					if("rt_hkHSI".equals(model.getCode())){
						price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
					}else{
						price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
					}
				}else if(rate<0){
					value.setText(drift_price_data+"  "+drift_rate+"%");
					if("rt_hkHSI".equals(model.getCode())){
						price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
					}else{
						price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
					}
				}else{
					// A zero rate falls back to the sign of the change rounded to two decimals,
					// and the price turns white when that is also zero.
					value.setText(drift_price_data+"  "+model.getDrift_rate()+"%");
					float drift_price_f = Float.parseFloat(drift_price_data);
					if(drift_price_f>0){
						if("rt_hkHSI".equals(model.getCode())){
							price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
						}else{
							price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
						}
					}else if(drift_price_f<0){
						if("rt_hkHSI".equals(model.getCode())){
							price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_red));
						}else{
							price.setTextColor(mContext.getResources().getColor(R.color.color_lcs_green));
						}
					}else{
						price.setTextColor(mContext.getResources().getColor(R.color.white));
					}
				}
				// The arrow uses the unrounded change, so drift_price "0.004" with rate "0" gives
				// a white price yet an up arrow.
				float drift = Float.parseFloat(model.getDrift_price());
				if(drift > 0){
					
					Drawable compoundDrawable = mContext.getResources().getDrawable(R.drawable.stock_arrow_up);
					name.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawable, null);	
				}else if(drift < 0){
					
					Drawable compoundDrawable = mContext.getResources().getDrawable(R.drawable.stock_arrow_down);
					name.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawable, null);

				}else{
					
					name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

					
				}
				
			}
		}
		
	}
	
	
	

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Matches the clicked view by identity against the stored cells and opens a search for
		// that cell's code.
		if(v == view1){
			turn2SearchResultActivity("sh000001");
		}else if(v == view2){
			turn2SearchResultActivity("sz399001");
		}else if(v == view3){
			turn2SearchResultActivity("sz399006");
		}else if(v == view4){
			turn2SearchResultActivity("sh000300");
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * 跳转股票的搜索页面
	 * @param code
	 */
	private void turn2SearchResultActivity(String code){
		Intent intent = new Intent(mContext, SearchResultActivity.class);
		// The code goes in as both the keyword and the symbol extra.
		intent.putExtra("keyword", code);
		intent.putExtra("symbol", code);
		mContext.startActivity(intent);
	}
	
}
