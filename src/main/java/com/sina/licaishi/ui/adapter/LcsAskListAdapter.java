/*
 * Lists asked questions together with the planner who answered. getView inflates item_topic_ask
 * for rows without a recycled view, caches its child views in an AskListHolder tag, and binds from
 * each MAskModel the question text, planner avatar, name, company and a formatted answer time.
 * Each bind attaches two UserClickListener instances, one for the question block and one for the
 * planner block. The question block opens the detail screen with the model, and the planner block
 * opens the planner home page with a MUserModel built from it. Status-to-text mapping and end-time
 * comparison sit in private helpers beside the click handling.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class LcsAskListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context context;

	private ArrayList<MAskModel> list;

	private ImageLoader imageLoader;

	private HashMap<Integer, Integer> animationMap;

	public LcsAskListAdapter(Context context, ArrayList<MAskModel> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
		animationMap = new HashMap<Integer, Integer>();
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows; getItem makes the same check and returns null.
		return null != list && !list.isEmpty() ? list.size() : 0;
	}

	@Override
	public MAskModel getItem(int position) {
		return null != list && !list.isEmpty() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskListHolder holder = null;
		if (convertView == null) {
			holder = new AskListHolder();
			convertView = mInflater.inflate(R.layout.item_topic_ask, null);
			holder.mTopLine = convertView.findViewById(R.id.view_top_line);
			holder.mAskTextView = (TextView) convertView
					.findViewById(R.id.tv_ask_content);
			holder.mPlannerAvatarImageView = (ImageView) convertView
					.findViewById(R.id.iv_planner_avatar);
			holder.mPlannerNameTextView = (TextView) convertView
					.findViewById(R.id.tv_planner_name);
			holder.mPlannerCompanyTextView = (TextView) convertView
					.findViewById(R.id.tv_planner_company);
			holder.mAskTimeTextView = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.mAskLayout = (LinearLayout) convertView.findViewById(R.id.ll_ask);
			holder.mPlannerLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_planner);

			// Storing the holder as the tag lets recycled rows skip every findViewById call.
			convertView.setTag(holder);
		} else {
			holder = (AskListHolder) convertView.getTag();
		}

		MAskModel askModel = getItem(position);
		Resources resources = this.context.getResources();
		// 绑定提问内容
		// 绑定理财师头像
		// 绑定理财师名字
		// 绑定理财师公司信息
		// 绑定提问时间
		// 绑定按钮逻辑
		if (null != askModel) {
			String askContentText = askModel.getContent();
			String plannerAvatarUrl = askModel.getP_image();
			String plannerName = askModel.getP_name();
			String plannerCompany = askModel.getP_company_name();
			String askTime = askModel.getAnswer_time();

			// 绑定提问内容
			holder.mAskTextView.setText(askContentText);

			// 绑定理财师头像
			if (!StringUtils.isBlank(plannerAvatarUrl)) {
				// A blank URL sets the default avatar explicitly, since a recycled ImageView would
				// otherwise still show the image bound for an earlier row.
				imageLoader.displayImage(plannerAvatarUrl,
						holder.mPlannerAvatarImageView,
						AppConfig.radiu_90_options);
			} else {
				holder.mPlannerAvatarImageView
						.setImageResource(R.drawable.avatar_default);
			}

			// 绑定理财师名字和公司信息
			holder.mPlannerNameTextView.setText(plannerName);
			holder.mPlannerCompanyTextView.setText(plannerCompany);

			// 绑定提问时间
			holder.mAskTimeTextView.setText(LcsUtil.formatTimeline(askTime));

			// Listeners are recreated on every bind so that a recycled row opens the model for its
			// current position; 0 routes to the question detail and 1 to the planner page.
			holder.mAskLayout.setOnClickListener(new UserClickListener(
					askModel, 0));
			holder.mPlannerLayout.setOnClickListener(new UserClickListener(
					askModel, 1));
			LcsUtil.setURLClickEvent(holder.mAskTextView, holder.mAskLayout);
		}
		return convertView;

	}

	/**
	 * Sets a status message, its gravity, a top icon and a short label from askModel.getStatus().
	 * Statuses 3, 4 and 5 share one branch, and an unlisted status leaves both views as they were.
	 */
	private void setAnswerContent(MAskModel askModel,
			TextView answerStatusTextView, TextView answerTypeTextView) {
		Resources resources = this.context.getResources();
		switch (askModel.getStatus()) {
		case 1:// 待回复
			// For a pending question, LcsUtil.isAskLongTime on the end time picks between the two
			// waiting messages.
			if (LcsUtil.isAskLongTime(askModel.getEnd_time())) {
				answerStatusTextView.setText("理财师好像很长时间还没回答您！");
			} else {
				answerStatusTextView.setText("当理财师回答您后，将第一时间通知您哦！");
			}
			answerStatusTextView.setGravity(Gravity.CENTER);
			answerTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_ques_waiting, 0, 0);
			answerTypeTextView.setText("等待");
			break;
		case 3:// 已回复
		case 4:// 财务结算
		case 5:// 二次回答
			answerStatusTextView.setGravity(Gravity.LEFT);
			if (!TextUtils.isEmpty(askModel.getA_summary())) {
				answerStatusTextView.setText(askModel.getA_summary());
			} else {
				String time = LcsUtil.getUnlockTime(askModel.getSys_time(),
						askModel.getA_c_time());
				// Without a summary, the unlock time is formatted into the lcs_ask_unlockTimeText
				// string and coloured lcs_red from offset 8 up to 17 characters before the end. A
				// 30-character result gets red on offsets 8 to 12. A string under 25 characters
				// puts the end before the start, which setSpan rejects.
				SpannableString unlockTime = new SpannableString(resources
						.getString(R.string.lcs_ask_unlockTimeText, time));
				unlockTime
						.setSpan(
								new ForegroundColorSpan(resources
										.getColor(R.color.lcs_red)), 8,
								unlockTime.length() - 17,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				answerStatusTextView.setText(unlockTime);
			}
			answerTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_ques_already_answered, 0, 0);
			answerTypeTextView.setText("已答");
			break;
		case 2:// 拒绝
			answerStatusTextView.setText("理财师好像不太擅长此类问题哦！");
			answerStatusTextView.setGravity(Gravity.CENTER);
			answerTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_ques_refuse, 0, 0);
			answerTypeTextView.setText("拒绝");
			break;
		// Statuses -2, -3 and -4 all reuse the waiting icon, each with its own centred message.
		case -2:// 问题关闭
			answerStatusTextView.setText("该条提问被关闭");
			answerStatusTextView.setGravity(Gravity.CENTER);
			answerTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_ques_waiting, 0, 0);
			answerTypeTextView.setText("关闭");
			break;
		case -3:// 待付款
			answerStatusTextView.setText("该条提问还没有进行付款，请尽快完成付款!");
			answerStatusTextView.setGravity(Gravity.CENTER);
			answerTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_ques_waiting, 0, 0);
			answerTypeTextView.setText("等待");
			break;
		case -4:// 未回答退款
			answerStatusTextView.setText("该条提问未回答退款");
			answerStatusTextView.setGravity(Gravity.CENTER);
			answerTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_ques_waiting, 0, 0);
			answerTypeTextView.setText("等待");
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到问答详情页面
	 * 
	 * @param askModel
	 */
	private void turn2AnswerDetailActivity(MAskModel askModel) {
		// Opens DetailActivity as a non-owner view with UIType 0 and type 2, passing the whole
		// question model, so MAskModel must be storable as an Intent extra.
		Intent intent = new Intent(this.context, DetailActivity.class);
		intent.putExtra("isOwner", false);
		intent.putExtra("UIType", 0);
		intent.putExtra("askModel", askModel);
		intent.putExtra("type", 2);
		this.context.startActivity(intent);
	}

	/**
	 * 构造个人主页实体类
	 * 
	 * @param askModel
	 * @return
	 */
	private MUserModel constructUserModel(MAskModel askModel) {
		// Copies only the planner fields of the question (uid, name, image, company, position)
		// into a fresh MUserModel for the home page intent.
		MUserModel userModel = new MUserModel();
		userModel.setP_uid(askModel.getP_uid());
		userModel.setName(askModel.getP_name());
		userModel.setImage(askModel.getP_image());
		userModel.setCompany_name(askModel.getP_company_name());
		userModel.setPosition_name(askModel.getP_position_name());
		return userModel;
	}

	/**
	 * One instance per clicked area; its model and type are fixed when getView binds the row.
	 */
	@NBSInstrumented
	class UserClickListener implements View.OnClickListener {
		private MAskModel model;

		// 1代表点击理财师，0代表点击问题
		private int type = 1;

		public UserClickListener(MAskModel model, int type) {
			this.model = model;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// The NBSEventTraceEngine enter and exit calls bracket the handler, and the exit call
			// also runs when the model is null and nothing opens.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (null != model) {
				if (type == 0) {
					turn2AnswerDetailActivity(model);
				} else {
					// Any type other than 0 opens the planner home page, carrying the uid both on
					// its own and inside the constructed MUserModel.
					Intent intent = new Intent(context,
							LcsPersonalHomePageActivity.class);
					intent.putExtra("p_uid",
							model.getP_uid());
					intent.putExtra("userModel", constructUserModel(model)); // 设置传递数据
					context.startActivity(intent);
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	/**
	 * True only when both strings are non-empty, both parse as yyyy-MM-dd HH:mm:ss and the end is
	 * strictly later than now. Equal times, empty input or a ParseException (whose stack trace is
	 * printed) all give false.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean hasEnd(String endTime, String now) {
		if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(now)) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date end = format.parse(endTime);
				Date current = format.parse(now);
				if (end.getTime() > current.getTime()) {
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;

	}

	/**
	 * Row views are looked up once at inflation and reused whenever the row is recycled.
	 */
	class AskListHolder {
		View mTopLine;
		TextView mAskTextView;
		ImageView mPlannerAvatarImageView;
		TextView mPlannerNameTextView;
		TextView mPlannerCompanyTextView;
		TextView mAskTimeTextView;
		LinearLayout mAskLayout;
		LinearLayout mPlannerLayout;
	}

}
