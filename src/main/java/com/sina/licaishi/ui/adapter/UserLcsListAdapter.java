/*
 * Binds a list of user models into advisor rows, each showing an avatar, a name, the company and
 * position, the ability industries, the last answer time and an ask button. The button's text,
 * background and clickability come from the answer price and the is_open flag. getView caches each
 * row's child views in a UserLcsHolder stored as the view's tag. Tapping the button runs
 * BtnAskClickListener: rows with a real partner id first pass the identification and
 * risk-assessment checks, and askQuestion then opens PutQuestionsActivity with the model and price
 * in a Bundle.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.PutQuestionsActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.util.ArrayList;

public class UserLcsListAdapter extends BaseAdapter {

	/**
	 * Both getCount and getItem read this list directly, and a null list counts as empty.
	 */
	private ArrayList<MUserModel> list;
	private FragmentActivity activity;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private Handler mHandler;

	public UserLcsListAdapter(FragmentActivity activity,Handler mHandler, ArrayList<MUserModel> list) {
		this.activity = activity;
		this.list = list;
		this.mHandler = mHandler;
		mInflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return (list == null || list.isEmpty()) ? 0 : list.size();
	}

	@Override
	public MUserModel getItem(int position) {
		// Returns null only for a null or empty list; otherwise a position outside the list makes
		// get throw IndexOutOfBoundsException.
		return (list == null || list.isEmpty()) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row's place in the list, not the
		// model.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserLcsHolder holder;
		// A row is inflated and searched with findViewById only once; recycled rows take their
		// views back from the holder tag.
		if(convertView == null ){
			holder = new UserLcsHolder();
			convertView = mInflater.inflate(R.layout.user_lcs_item, null);
			holder.iv_logo = (ImageView)convertView.findViewById(R.id.iv_logo);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_position = (TextView)convertView.findViewById(R.id.tv_position);
			holder.tv_ability = (TextView)convertView.findViewById(R.id.tv_ability);
			holder.tv_lastAnswerTime = (TextView)convertView.findViewById(R.id.tv_personal_lastAnswerTime);
			holder.tv_personal_ask = (TextView)convertView.findViewById(R.id.tv_personal_ask);
			convertView.setTag(holder);
		}else{
			holder = (UserLcsHolder) convertView.getTag();
		}
		final MUserModel item =  getItem(position);
		Resources res = activity.getResources();
		if (item != null){
			imageLoader.displayImage(item.getImage(), holder.iv_logo, AppConfig.radiu_90_options);
			holder.tv_name.setText(item.getName());
			holder.tv_position.setText(LcsUtil.getNotEmptyString(item.getCompany_name()) + "  " + LcsUtil.getNotEmptyString(item.getPosition()));
			StringBuilder builder = new StringBuilder();
			// The cast requires the model to hand back an ArrayList; any other List type throws
			// ClassCastException here.
			ArrayList<MAbilityIndModel> abilityIndModels = (ArrayList<MAbilityIndModel>) item.getAbility_industrys();
			// With no industries the placeholder "暂无" is shown; otherwise every name is followed
			// by one space, so two names "A" and "B" give "A B ".
			if(abilityIndModels == null || abilityIndModels.isEmpty()){
				builder.append("暂无");
			}else{
				for (int i = 0; i < abilityIndModels.size(); i++) {
					builder.append(abilityIndModels.get(i).getName()).append(" ");
				}

			}
			SpannableString ssString = new SpannableString(res.getString(R.string.lcs_personal_ability, builder.toString()));
			holder.tv_ability.setText(ssString);
			String time = LcsUtil.formatTimeline(item.getLast_answer_time());
			// An empty formatted time is shown as "--".
			ssString = new SpannableString(res.getString(R.string.lcs_personal_lastAnswer, TextUtils.isEmpty(time) ? "--" : time));
			holder.tv_lastAnswerTime.setText(ssString);
			// Whole prices show without decimals and fractional ones as they are, so 9.9 shows as
			// 9.9. Only a price of 0 is shown as free.
			float price = item.getAnswer_price();
			// Only an exact float 0 counts as free, so a price of 0.01 still shows as a priced
			// button.
			if(price == 0){
				holder.tv_personal_ask.setText(res.getString(R.string.ask_free));
			}else{
				holder.tv_personal_ask.setText(res.getString(R.string.lcs_personal_ask, ViewUtils.formatDouble(price)));
			}
			// This check comes after the price text, so a closed row's closed text overwrites the
			// price or free text set above.
			if(item.getIs_open() == 0){
				holder.tv_personal_ask.setBackgroundResource(R.drawable.btn_grey_shape);
				holder.tv_personal_ask.setText(res.getString(R.string.ask_close));
				holder.tv_personal_ask.setClickable(false);
			}else{
				// Open rows use the yellow selector when free and the red one when priced.
				if(price == 0){
					holder.tv_personal_ask.setBackgroundResource(R.drawable.btn_yellow_button_selector);
				} else{
					holder.tv_personal_ask.setBackgroundResource(R.drawable.btn_red_radus_selector);
				}
				holder.tv_personal_ask.setClickable(true);
			}
			// A new listener is made on every bind so a recycled row always acts on its current
			// item, not the one it showed before.
			BtnAskClickListener listener = new BtnAskClickListener(item);
			holder.tv_personal_ask.setOnClickListener(listener);
			// The padding is set again after setBackgroundResource because a new background
			// drawable can replace the view's padding with its own.
			int padding_left = (int)res.getDimension(R.dimen.btn_padding_left);
			int padding_top = (int)res.getDimension(R.dimen.btn_padding_top);
			holder.tv_personal_ask.setPadding(padding_left,padding_top,padding_left,padding_top);
		}
		return convertView;
	}
	
	@NBSInstrumented
	class BtnAskClickListener implements View.OnClickListener {
		private MUserModel userModel;

		public BtnAskClickListener(MUserModel userModel) {
			this.userModel = userModel;
		}

		/**
		 * Does nothing unless is_open equals 1, so a tap on a closed row never leads to
		 * askQuestion.
		 */
		@Override
		public void onClick(View v) {
			// 我要提问
			if (1 == userModel.getIs_open()) {
				int price = (int) userModel.getAnswer_price();
				// A missing partner info, an empty partner id or the id "0" skips both checks and
				// asks at once.
				if ((userModel.getPartner_info() == null) || (TextUtils.isEmpty(userModel.getPartner_info().partner_id))
						|| ("0".equals(userModel.getPartner_info().partner_id))) {
					askQuestion(false, userModel);
				} else {
					//跳转认证
					if (UserUtil.needIdentification(activity))return;
					// An identification need ends the tap. If needRiskAssess returns false the
					// question is asked at once; if it returns true, asking happens only through
					// onConfirm, and onCancel does nothing.
					if(!UserUtil.needRiskAssess(activity, userModel.getRisk_info(), 6,
							new DialogUtil.DialogCallBack() {
								@Override
								public void onConfirm(View v) {
									askQuestion(false, userModel);
								}

								@Override
								public void onCancel(View v) {

								}
							})) {
						askQuestion(false, userModel);
					}
				}
			}
		}
	}
	
	/**
	 * Caches one row's child views so rebinding needs no lookups.
	 */
	class UserLcsHolder{
		ImageView iv_logo;
		TextView tv_position;
		TextView tv_name;
		TextView tv_ability;
		TextView tv_lastAnswerTime;
		TextView tv_personal_ask;
	}
	
	/**
	 * Callers here always pass free as false. The price goes as the string of the raw answer
	 * price.
	 */
	private void askQuestion(boolean free, MUserModel user) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("userModel", user);
		bundle.putBoolean("isBlined", false);
		bundle.putBoolean("free", free);
		// The float is joined to an empty string, so 10 goes as "10.0" and 9.9 as "9.9".
		bundle.putString("price", user.getAnswer_price() + "");
		bundle.putString("p_uid", user.getP_uid());
		Intent intent = new Intent(activity, PutQuestionsActivity.class);
		intent.putExtras(bundle);
		// The activity is started from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.getApplicationContext().startActivity(intent);
		// Called right after startActivity so the new screen slides in from the bottom while the
		// current one does not animate.
		activity.overridePendingTransition(R.anim.activity_in_bottom, R.anim.activity_none_anim); // 点我问弹出效果
		// Each launched question records one statistic event.
		StatisticUtil.setStatictic(activity, UMengStatisticEvent.LCS_4405.getCode());

	}
	
}
