/*
 * Binds a list of planners who offer discounted questions during a daily time window, deciding for
 * each row whether the window is upcoming, open or over, and how many question slots remain. The
 * owning RecyclerView.Adapter is injected with setAdapter and notified by refreshData and addData,
 * which fill mDatas; the adapter then drives getItemCount, getViewHolder and onBindViewHolder. The
 * first bound row's server time is parsed into sysTime and shared by every row. Each
 * TimeViewHolder keeps its window bounds so refreshTime can later redo the countdown and button
 * state from sysTime. Tapping a row or its ask button opens AskDetailActivity for the tagged
 * model.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * IntermediaryForRecyclerView
 * <br />
 * Description：RecyclerView 的适配器 为了 拆分代码
 *
 */

@NBSInstrumented
@SuppressLint("SimpleDateFormat") public class BuyLimitTimeIntermediary implements View.OnClickListener, IRecyclerViewIntermediary{

	/**
	 * Owning adapter, supplied through setAdapter; refreshData and addData call
	 * notifyDataSetChanged on it, so it must be set before either runs.
	 */
	private RecyclerView.Adapter adapter;
	private Activity activity;
	/**
	 * Rows in display order; getItem and getItemCount read it directly, so changes made to it from
	 * outside show only after the adapter is notified.
	 */
	public List<MUserModel> mDatas;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	public BuyLimitTimeIntermediary(Activity a) {
		activity = a;
		mDatas = new ArrayList<MUserModel>();
	}

	/**
	 * Replaces every row with the given list; a null list leaves the current rows and the adapter
	 * untouched, while an empty list clears them.
	 */
	public void refreshData(List<MUserModel> list) {
		if(list != null) {
			mDatas.clear();
			mDatas.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Server clock shared by every row: onBindViewHolder fills it from the first bound model's
	 * sys_time and then keeps it, and each holder's refreshTime reads it as the current time.
	 */
	public Date sysTime;

	/**
	 * Static formats: the first reads full server timestamps and is used again in refreshTime to
	 * write them back, the second reads the daily discount start and end.
	 */
	private static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat hh_mm_ss = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Appends rows after the current ones; a null list is ignored.
	 */
	public void addData(List<MUserModel> list) {
		if(list != null) {
			mDatas.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public Object getItem(int postion){
		return mDatas.get(postion);
	}
	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	@Override
	public int getItemViewType(int position) {
		// One row layout for every position, so getViewHolder ignores viewType.
		return 0;
	}
	@Override
	public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			TimeViewHolder holder = new TimeViewHolder(
				LayoutInflater.from(activity).inflate(R.layout.limit_time_buy_item, null));
			return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TimeViewHolder vh = (TimeViewHolder) holder;
		MUserModel model = (MUserModel) getItem(position);
		// The model is set as a tag on the row and on the ask button, which is how onClick learns
		// which planner was tapped; refreshModel keeps it for refreshTime.
		vh.rootView.setTag(model);
		vh.refreshModel(model);
		vh.tv_name.setText(model.getName());
		vh.tv_company.setText(model.getCompany_name());
		// Holders are reused, so the button is reset to the red clickable ask state first; the
		// time and quota checks below only move it to a non-clickable state.
		vh.tv_answer.setBackgroundResource(R.drawable.btn_red_radus_selector);
		vh.tv_answer.setText(R.string.immediately_ask);
		vh.tv_answer.setClickable(true);
		vh.tv_answer.setTag(model);

		vh.tv_answer_number.setText(model.getQ_num());
		vh.tv_average_response_time.setText(model.getResp_time());

		Float influence = Float.parseFloat(model.getInfluence());
		DecimalFormat df = new DecimalFormat("0.0");
		float liveness = Float.parseFloat(model.getActivity());
		// A liveness of zero prints as 0, anything else with one decimal, e.g. 3.46 gives 3.5;
		// influence is truncated, so 7.9 shows as 7.
		vh.tv_liveness.setText(Html.fromHtml(activity.getString(R.string.buy_liveness_1,liveness==0?0:df.format(liveness))));
		vh.tv_influence.setText(Html.fromHtml(activity.getString(R.string.buy_effect_1, influence.intValue() + "")));
		imageLoader.displayImage(model.getImage(), vh.img_avatar, AppConfig.radiu_90_options);
		try {
			// Parsed only while sysTime is null, so every later row and refresh uses the first
			// row's server time.
			if (sysTime==null){
				sysTime = yyyy_MM_dd_HH_mm_ss.parse(model.getSys_time());
			}

			Date now_date = sysTime;

			// Midnight of today by the device clock; dCalendar also supplies the date that the
			// start and end are moved onto.
			Date dd = new Date();
			Calendar dCalendar = Calendar.getInstance();
			dCalendar.setTime(dd);
			dCalendar.set(Calendar.HOUR_OF_DAY,0);
			dCalendar.set(Calendar.MINUTE,0);
			dCalendar.set(Calendar.SECOND,0);
			Date day_zero = dCalendar.getTime();


			Calendar sCalendar = Calendar.getInstance();

			// Start and end arrive as "HH:mm:ss" and are moved onto today's date. An end earlier
			// than the start lands on the next day, e.g. 22:00:00 to 02:00:00 gives tonight 22:00
			// to tomorrow 02:00, or last night 22:00 to today 02:00 while now is before today 02:00.
			Date a = hh_mm_ss.parse(model.getDiscount_s_time());
			Date b = hh_mm_ss.parse(model.getDiscount_e_time());

			// 结束时间早于开始时间时视为次日
			int plus_one=0;
			if(b.before(a)){
				plus_one=1;
			}
			sCalendar.setTime(a);
			sCalendar.set(Calendar.YEAR, dCalendar.get(Calendar.YEAR));
			sCalendar.set(Calendar.MONTH, dCalendar.get(Calendar.MONTH));
			sCalendar.set(Calendar.DATE, dCalendar.get(Calendar.DATE));
			a = sCalendar.getTime();
			sCalendar.setTime(b);
			sCalendar.set(Calendar.YEAR, dCalendar.get(Calendar.YEAR));
			sCalendar.set(Calendar.MONTH, dCalendar.get(Calendar.MONTH));
			sCalendar.set(Calendar.DATE, plus_one +  dCalendar.get(Calendar.DATE));
			b = sCalendar.getTime();
			if(plus_one==1){
				sCalendar.add(Calendar.DATE, -1);
				// sCalendar now holds today's end time; a server time before it means the window
				// began yesterday evening.
				if(now_date.before(sCalendar.getTime())){
					b = sCalendar.getTime();
					sCalendar.setTime(a);
					sCalendar.add(Calendar.DATE, -1);
					a = sCalendar.getTime();
				}
			}
			Date mEnd = b;
			Date mStart = a;


			// Stored on the holder so refreshTime can reclassify the row without parsing again.
			vh.mEnd = mEnd;
			vh.mStart = mStart;

			// Open window: the countdown is shown and the button keeps its red ask state. A server
			// time exactly equal to the start or the end passes neither of the first two tests and
			// lands in the last branch.
			if(now_date.before(mEnd)&&now_date.after(mStart)){
				vh.relative_last_time.setVisibility(View.VISIBLE);
				vh.relative_last_time1.setVisibility(View.GONE);
			}else if(now_date.after(mEnd)){
				vh.relative_last_time.setVisibility(View.GONE);
				vh.relative_last_time1.setVisibility(View.VISIBLE);
				vh.tv_answer.setBackgroundResource(R.drawable.btn_grey_radus);
				vh.tv_answer.setText(R.string.grab_the_end);
				vh.tv_answer.setClickable(false);
			}else{
				vh.relative_last_time.setVisibility(View.GONE);
				vh.relative_last_time1.setVisibility(View.VISIBLE);
				vh.tv_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
				vh.tv_answer.setText(R.string.immediately_rob);
				vh.tv_answer.setClickable(false);
			}
			// Drops the seconds, e.g. 09:30:00 and 11:30:00 give 09:30 - 11:30; both strings need
			// at least three characters.
			String time = model.getDiscount_s_time().substring(0, model.getDiscount_s_time().length() - 3) + " - " + model.getDiscount_e_time().substring(0, model.getDiscount_e_time().length() - 3);
			vh.tv_time_range.setText(time);
			// The remaining time is added to midnight so the calendar fields read as a duration:
			// end 14:30:00 and now 12:15:20 leave 2:14:40, shown as 02, 14 and 40. Hours wrap at
			// 24, so only a remainder under one day reads as intended.
			Date _end = new Date(mEnd.getTime()-now_date.getTime()+day_zero.getTime());
			vh.now_date =now_date;
			sCalendar.setTime(_end);
			int dhour = sCalendar.get(Calendar.HOUR_OF_DAY);
			int dminute = sCalendar.get(Calendar.MINUTE);
            int dsecond = sCalendar.get(Calendar.SECOND);
            // Zero-padded to two digits, e.g. 7 gives 07.
            String dhourStr = dhour<10?"0"+dhour:dhour+"";
            String dminuteStr = dminute<10?"0"+dminute:dminute+"";
            String dsecondStr = dsecond<10?"0"+dsecond:dsecond+"";
            vh.tv_hours_time.setText(dhourStr);
            vh.tv_min_time.setText(dminuteStr);
            vh.tv_sec_time.setText(dsecondStr);
			// Slots left are the limit minus those taken, e.g. 10 and 7 leave 3; both fields must
			// be integer strings, or the rest of the bind is skipped by the catch.
			int total = Integer.parseInt(model.getDiscount_q_num_limit());
			int finsh = Integer.parseInt(model.getDiscount_q_num());
			int remain =  total-finsh;

			// No slots left overrides any time state with the grey ended button and clears have,
			// which refreshTime checks last; the tag keeps the raw, possibly negative, count while
			// the text shows 0.
			if(remain<1){// 无机会的时候
				vh.have = false;
				vh.img_opportunity_count.setText(activity.getString(R.string.remainder_op, "" + 0));
				vh.img_opportunity_count.setTag(remain);
				vh.tv_answer.setBackgroundResource(R.drawable.btn_grey_radus);
				vh.tv_answer.setText(R.string.grab_the_end);
				vh.tv_answer.setClickable(false);
			}else{
				vh.have = true;
				vh.img_opportunity_count.setText(activity.getString(R.string.remainder_op, "" + remain));
				vh.img_opportunity_count.setTag(remain);
			}
			// More than 20 left hides the count but keeps its space, since an INVISIBLE view still
			// takes part in layout.
			if (remain > 20) {
				vh.img_opportunity_count.setVisibility(View.INVISIBLE);
			} else {
				vh.img_opportunity_count.setVisibility(View.VISIBLE);
			}

			// Industry names are joined with a space after each one, so the text ends in a space;
			// a null list prints an empty value.
			if (model.getAbility_industrys() != null) {
				String tags = "";
				for (MAbilityIndModel tag : model.getAbility_industrys()) {
					tags += tag.getName() + " ";
				}
				vh.tv_ability.setText(activity.getString(R.string.lcs_personal_ability, tags));// 擅长
			} else {
				vh.tv_ability.setText(activity.getString(R.string.lcs_personal_ability, ""));// 擅长
			}

			Log.d("tag", model.getIs_discount() +"");
			// A discount flag of 1 shows the old price with its strike line and the discount price
			// truncated to an int; a bad discount price is caught here, so the rest of the row
			// still binds.
			if(1==model.getIs_discount()){// 是折扣
				vh.original_price.setText("￥" + (int)(model.getOld_answer_price()));
			    try {
					vh.tv_favorable_price.setText("" + Float.valueOf(Float.parseFloat(model.getDiscount_answer_price())).intValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				vh.img_discount_line.setVisibility(View.VISIBLE);
				vh.original_price.setVisibility(View.VISIBLE);
			}else{
				vh.img_discount_line.setVisibility(View.GONE);
				vh.original_price.setVisibility(View.GONE);
				// No discount: the old price, truncated, goes in the main price slot and the
				// strike-through pair is hidden.
				vh.tv_favorable_price.setText("" + (int)(model.getOld_answer_price()));
			}

			MGrageInfoModel infoModel = model.getGrade_info();
			// Without grade info the stars are hidden, so a recycled row shows none.
			EvaluateUtils.setPlannerEvaluateStarIcon(infoModel,
					vh.plan_grade_star, vh.pkg_grade_star);
			vh.tv_satisfied_count.setText(model.getSatisfaction());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner rather than static, so it can pass the enclosing instance as click listener and read
	 * the shared sysTime.
	 */
	public final class TimeViewHolder extends RecyclerView.ViewHolder  {

		public TextView tv_name;//名字
		public TextView tv_company;//公司
		public TextView tv_influence;//影响力
		public TextView tv_liveness;//活跃度
		public TextView tv_ability;//擅长
		public TextView tv_answer_number;//问答数量
		public TextView tv_satisfied_count;
		public TextView tv_average_response_time;// 平均响应
		public TextView img_opportunity_count;// 剩余机会数

		public TextView tv_answer;//提问
		public ImageView plan_grade_star,pkg_grade_star;//等级星星
		public ImageView img_avatar;//头像

		public TextView original_price;// 原价
		public View img_discount_line;// 横线
		public TextView tv_favorable_price;// 优惠价
		public TextView tv_hours_time; // 倒计时小时
		public TextView tv_min_time;
		public TextView tv_sec_time;
		public RelativeLayout relative_last_time;// 倒计时的布局
		public LinearLayout relative_last_time1;// 售罄或抢购
		public TextView tv_time_range;

		public View rootView;
		public MUserModel userModel;
		/**
		 * Cleared once the quota is used up; refreshTime applies it after the time check, so it
		 * overrides any time state.
		 */
		public boolean have;// 就要判断有没有机会
		/**
		 * Window bounds and last server time from the latest bind; refreshTime needs mEnd and
		 * mStart set before it runs.
		 */
		public Date mEnd;
		public Date mStart;
		public Date now_date;

		public TimeViewHolder(View view) {
			super(view);
			initView(view);
		}

		private void initView(View view) {
			tv_name =  (TextView) view.findViewById(R.id.tv_name);
			tv_company =  (TextView) view.findViewById(R.id.tv_company);
			tv_influence =  (TextView) view.findViewById(R.id.tv_influence);
			tv_liveness =  (TextView) view.findViewById(R.id.tv_liveness);
			tv_ability =  (TextView) view.findViewById(R.id.tv_ability);
			tv_answer_number =  (TextView) view.findViewById(R.id.tv_answer_number);
			tv_satisfied_count =  (TextView) view.findViewById(R.id.tv_satisfied_count);
			tv_average_response_time =  (TextView) view.findViewById(R.id.tv_average_response_time);
			img_opportunity_count =   (TextView) view.findViewById(R.id.img_opportunity_count);

			tv_answer=  (TextView) view.findViewById(R.id.tv_answer);
			img_avatar =  (ImageView) view.findViewById(R.id.img_avatar);

			original_price =  (TextView) view.findViewById(R.id.original_price);
			img_discount_line =  view.findViewById(R.id.img_discount_line);
			tv_favorable_price =  (TextView) view.findViewById(R.id.tv_favorable_price); // 特惠价格

			tv_hours_time = (TextView) view.findViewById(R.id.tv_hours_time);
			tv_min_time = (TextView) view.findViewById(R.id.tv_min_time);
			tv_sec_time = (TextView) view.findViewById(R.id.tv_sec_time);

			relative_last_time =  (RelativeLayout) view.findViewById(R.id.relative_last_time);
			relative_last_time1 =  (LinearLayout) view.findViewById(R.id.relative_last_time1);
			tv_time_range =  (TextView) view.findViewById(R.id.tv_time_range);

			rootView = view.findViewById(R.id.rl_parent);

			plan_grade_star = (ImageView) view.findViewById(R.id.msg_group_planner_gradestar);
			pkg_grade_star = (ImageView) view.findViewById(R.id.msg_group_pkg_gradestar);

			// The row and the ask button share one listener; which planner opens comes from the
			// view's tag.
			rootView.setOnClickListener(BuyLimitTimeIntermediary.this);
			tv_answer.setOnClickListener(BuyLimitTimeIntermediary.this);

		}

		/**
		 * Recomputes this row's countdown and button from sysTime and writes that time back into
		 * the model's sys_time. It needs a prior onBindViewHolder for userModel, mEnd and mStart.
		 * Unlike the bind, midnight here comes from sysTime rather than the device clock, and the
		 * open-window branch resets the button to red and clickable.
		 */
		public void refreshTime() {
			try{// 防止万一的
				now_date = sysTime;//更新时间
				// Nothing changes while the shared time is still null.
				if(now_date!=null){
					userModel.setSys_time(yyyy_MM_dd_HH_mm_ss.format(now_date));
					Calendar dCalendar = Calendar.getInstance();

					Calendar sCalendar = Calendar.getInstance();
					sCalendar.setTime(now_date);
					sCalendar.set(Calendar.HOUR_OF_DAY,0);
					sCalendar.set(Calendar.MINUTE,0);
					sCalendar.set(Calendar.SECOND,0);
					Date day_zero  = sCalendar.getTime();


					Date _end = new Date(mEnd.getTime()-now_date.getTime()+day_zero.getTime());
					dCalendar.setTime(_end);

					int dhour = dCalendar.get(Calendar.HOUR_OF_DAY);
					int dminute = dCalendar.get(Calendar.MINUTE);
                    int dsecond = dCalendar.get(Calendar.SECOND);
					String dhourStr = dhour<10?"0"+dhour:dhour+"";
                    String dminuteStr = dminute<10?"0"+dminute:dminute+"";
                    String dsecondStr = dsecond<10?"0"+dsecond:dsecond+"";
                    tv_hours_time.setText(dhourStr);
                    tv_min_time.setText(dminuteStr);
                    tv_sec_time.setText(dsecondStr);


					if(now_date.before(mEnd)&&now_date.after(mStart)){
						relative_last_time.setVisibility(View.VISIBLE);
						relative_last_time1.setVisibility(View.GONE);
						tv_answer.setBackgroundResource(R.drawable.btn_red_radus_selector);
						tv_answer.setText(R.string.immediately_ask);
						tv_answer.setClickable(true);
					}else if(now_date.after(mEnd)){
						relative_last_time.setVisibility(View.GONE);
						relative_last_time1.setVisibility(View.VISIBLE);
						tv_answer.setBackgroundResource(R.drawable.btn_grey_radus);
						tv_answer.setText(R.string.grab_the_end);
						tv_answer.setClickable(false);
					}else{
						relative_last_time.setVisibility(View.GONE);
						relative_last_time1.setVisibility(View.VISIBLE);
						tv_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
						tv_answer.setText(R.string.immediately_rob);
						tv_answer.setClickable(false);
					}
					// Applied last so a used-up quota overrides even an open window.
					if(!have){
						tv_answer.setBackgroundResource(R.drawable.btn_grey_radus);
						tv_answer.setText(R.string.grab_the_end);
						tv_answer.setClickable(false);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * Called from onBindViewHolder; refreshTime writes the server time into this model.
		 */
		public void refreshModel(MUserModel userModel) {
			this.userModel = userModel;
		}

	}

	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Reads the tag set in onBindViewHolder; the NBS calls bracket the click for the tracing
	 * agent.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		MUserModel model = (MUserModel) v.getTag();
		Intent intent = new Intent(activity, AskDetailActivity.class);
		// The whole model travels as the data extra to AskDetailActivity.
		intent.putExtra("data", model);
		activity.startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}

}
