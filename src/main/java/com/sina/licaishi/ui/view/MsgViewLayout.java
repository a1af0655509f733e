/*
 * Builds one message row from a MsgModel: the constructor inflates msg_item into this layout, then
 * fills in the message body, a category label and a formatted time. The label comes from the
 * message type. For type 6 it comes from a comment_type field parsed out of the model's client
 * JSON. Clicks on the row are passed to an optional MsgClickListener together with the same model.
 * A null model leaves the inflated views unfilled and sets no click listener.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MsgViewLayout extends LinearLayout implements View.OnClickListener {
	private Context context;
	private MsgModel msgModel;
	private ImageLoader imageLoader;
	private MsgClickListener msgClickListener;
	public MsgViewLayout(Context context, MsgModel msgModel) {
		super(context);
		init(context, msgModel);
	}

	private void init(Context context, MsgModel msgModel) {
		this.context = context;
		this.msgModel = msgModel;
		// Passing this as the root attaches the layout's views as children, which is what lets
		// initView find them by id.
		inflate(context, R.layout.msg_item, this);
		imageLoader = ImageLoader.getInstance();
		initView();
	}

	private void initView() {
		if (msgModel == null)
			return;
		TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
		TextView tv_type = (TextView) findViewById(R.id.tv_desc);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		// The body comes back from LcsUtil as HTML and is rendered through Html.fromHtml, so its
		// tags become styling rather than literal text.
		String content = LcsUtil.spliceMsgContent(msgModel, 0);
		tv_msg.setText(Html.fromHtml(content));

		dealMsgType(msgModel, tv_type);
		tv_time.setText(LcsUtil.formatTimeline(msgModel.getP_time()));
		setOnClickListener(this);
	}

	/*
	 * 处理不同的消息类型
	 */
	private void dealMsgType(MsgModel msgModel, TextView tv_type) {
		String extJson = msgModel.getContent_client();
		// Types 4 and 5 share the plan label, and any type outside 1 to 7 gets 未知类型.
		switch (msgModel.getType()) {

		case 1:// 在线答疑
			tv_type.setText("问答");
			break;
		case 2:// 新增观点
			tv_type.setText("观点");
			break;
		case 3:// 推文
			tv_type.setText("通知");
			break;
		case 4:
		case 5:
			tv_type.setText("计划");
			break;
		case 6:// 新增计划
			if (TextUtils.isEmpty(extJson)) {//防止extJson为空显示无内容
				tv_type.setText("计划");
				break;
			}
			JSONObject jsonObject;
			try {
				jsonObject = NBSJSONObjectInstrumentation.init(extJson);
				// optInt yields 0 when comment_type is missing. Any value other than 1, 2 or -2
				// sets no text, so the label keeps what the layout gave it.
				switch (jsonObject.optInt("comment_type")) {
				case 1:// 新增计划
					tv_type.setText("计划");
					break;
				case 2:
					tv_type.setText("观点");
					break;
				case -2:
					tv_type.setText("观点包");
					break;
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the label again keeps its layout text.
				e.printStackTrace();
			}
			break;
		case 7:
			tv_type.setText("大家说");
			break;
		default:
			tv_type.setText("未知类型");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// With no listener registered, the click is ignored.
		if (msgClickListener != null) {
			msgClickListener.msgItemClick(msgModel);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public MsgClickListener getMsgClickListener() {
		return msgClickListener;
	}

	public void setMsgClickListener(MsgClickListener msgClickListener) {
		this.msgClickListener = msgClickListener;
	}

	public interface MsgClickListener {
		void msgItemClick(MsgModel msgModel);
	}
}
