/*
 * Shows one stock row with its name, code, price and change, plus a toggle that adds the stock to
 * or removes it from the user's watchlist. The row inflates its own layout once, when it is
 * constructed. refreshData binds an MOptionalModel and colours the change area by the sign of the
 * price move. The toggle calls checkAdding, which sends an add or delete request; on success it
 * flips the label, the model's checked flag and the app-wide LCSApp.userOptionalList. Both click
 * handlers read mOptionalModel, so refreshData must have run before the row is tapped.
 */
package com.sina.licaishi.ui.view.find;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class HotReviewItemView extends RelativeLayout{

	/**
	 * Set in initViews and used to open the search and login screens.
	 */
	private Context context;
	private MOptionalModel mOptionalModel;
	private TextView stock_code,stock_name,stock_price, stock_rate,update_number,add_mystocks;
	private LinearLayout stock_bg;
	
	/**
	 * Keeps the layout from being inflated a second time into this view, which would duplicate
	 * every child.
	 */
	private boolean init = false;
	public HotReviewItemView(Context context) {
		super(context);
		init(context);
	}

	public HotReviewItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HotReviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void initViews(Context context) {
		this.context=context;
		stock_code = (TextView) findViewById(R.id.stock_code);
		stock_name = (TextView) findViewById(R.id.stock_name);
		stock_price = (TextView) findViewById(R.id.stock_price);
		stock_rate = (TextView) findViewById(R.id.stock_rate);
		update_number = (TextView) findViewById(R.id.update_number);
		add_mystocks = (TextView) findViewById(R.id.add_mystocks);
		stock_bg = (LinearLayout) findViewById(R.id.stocks_state_bg);
		// isclick blocks further taps until the request started here answers, so one tap sends one
		// request.
		add_mystocks.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if(isclick) {
					isclick = false;
					checkAdding(mOptionalModel.isCheckout(),mOptionalModel.getSymbol());
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// A tap anywhere else on the row opens the search result screen for this stock's symbol
		// and title.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				ActivityUtils.turn2SearchResultActivity(context,mOptionalModel.getSymbol(),mOptionalModel.getTitle());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * Cleared on each toggle tap, then set back in both onSuccess and onFailure.
	 */
	private boolean isclick = true;
	public void checkAdding(final boolean isChecked, final String stockId) {
		// The action is "del" when the stock is already checked and "add" otherwise, so the same
		// call toggles membership.
		CommenApi.addMyStock(HotReviewItemView.class.getSimpleName(), isChecked ? "del" : "add", stockId, new ResponseListener() {
			@Override
			public void onSuccess(Object response) {
				isclick =true;
				if (isChecked) {
					add_mystocks.setText("+自选");
					mOptionalModel.setCheckout(false);
					// Removes every entry with this symbol; i-- rechecks the slot the next element
					// has shifted into. Example: removing B from [A, B, B] deletes index 1, steps
					// back to 1 and deletes the second B, leaving [A].
					for (int i = 0; i < LCSApp.userOptionalList.size(); i++) {
						if (LCSApp.userOptionalList.get(i).getSymbol().equals(stockId)) {
							LCSApp.userOptionalList.remove(i);
							i--;
						}
					}
					ToastUtils.showToast(LCSApp.getInstance(), "取消自选");

				} else {
					mOptionalModel.setCheckout(true);
					add_mystocks.setText("-自选");
					// The shared list gets a fresh model that holds only the symbol, not the bound
					// model.
					MOptionalModel mOptionalModel = new MOptionalModel();
					mOptionalModel.setSymbol(stockId);
					LCSApp.userOptionalList.add(mOptionalModel);
					ToastUtils.showToast(LCSApp.getInstance(), "添加自选");
				}
			}

			@Override
			public void onFailure(int errorCode, String errorInfo) {
				isclick = true;
				// Only visitor error codes get extra handling; any other failure just re-enables
				// the toggle.
				if (UserUtil.isVisitor(errorCode)) {
					turn2LoginActivity();
					return;
				}
			}
		});

		Map<String, String> map = new HashMap<>();
		map.put("type", isChecked ? "del" : "add");
	}
	/**
	 * 登录
	 */
	public void turn2LoginActivity() {
		// context stays null until initViews runs, and without it nothing happens here.
		if (context != null) {
			UserUtil.logout(context);
			Intent toLogin = new Intent(context, LoginActivity.class);
			context.startActivity(toLogin);
		}
	}
	private void init(Context context) {
		if(!init) {
			init = true;
			// Inflation must come before initViews, because its findViewById calls look up the
			// children added here.
			LayoutInflater.from(getContext()).inflate(R.layout.discover_hot_review_item_layout, this);
			initViews(context);
		}
	}
	public void refreshData(MOptionalModel mOptionalModel){
		// A null model is ignored, and the view keeps its previous content.
		if(mOptionalModel!=null){
			this.mOptionalModel=mOptionalModel;
			stock_name.setText(TextUtils.isEmpty(mOptionalModel.getTitle())?"--":mOptionalModel.getTitle());
			stock_code.setText("("+mOptionalModel.getSymbol()+")");
			update_number.setText("相关更新："+mOptionalModel.getR_count()+"条");
			if(mOptionalModel.isCheckout()){
				add_mystocks.setText("-自选");
			}else{
				add_mystocks.setText("+自选");
			}
			String priceStr = SinaLcsUtil.getStockInfo(mOptionalModel);
			// Only the status "正常" shows a live price and change; any other status text takes the
			// place of the price and hides the rate.
			if("正常".equals(priceStr)){
				stock_price.setText(mOptionalModel.getCur_price());
				stock_bg.setVisibility(View.VISIBLE);
				stock_rate.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(mOptionalModel.getDrift_price())){
					// The drift price is expected to be a numeric string. A positive value is
					// shown in red with "+" on both numbers, so price "0.52" and rate "1.3" give
					// "+0.52    +1.3%". Zero is grey, and a negative value is green with both
					// numbers printed as given.
					Float f = Float.valueOf(mOptionalModel.getDrift_price());
					if(f > 0){
						stock_bg.setBackgroundResource(R.color.lcs_red);  //红
						stock_rate.setText("+" + mOptionalModel.getDrift_price() + "    +" + mOptionalModel.getDrift_rate() + "%");
					}else if (f == 0){
						stock_bg.setBackgroundResource(R.color.color_lcs_grey);  //灰
						stock_rate.setText(mOptionalModel.getDrift_price() + "    " + mOptionalModel.getDrift_rate() + "%");
					}else {
						stock_bg.setBackgroundResource(R.color.color_lcs_green);  //绿
						stock_rate.setText(mOptionalModel.getDrift_price() + "    " + mOptionalModel.getDrift_rate() + "%");
					}
				}
			}else{
				stock_bg.setBackgroundResource(R.color.color_lcs_grey);  //灰
				stock_rate.setVisibility(View.GONE);
				stock_price.setText(priceStr);
			}
		}
	}
}
