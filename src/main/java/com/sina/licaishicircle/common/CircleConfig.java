package com.sina.licaishicircle.common;

import android.app.Activity;
import android.content.Context;

import com.sina.licaishicircle.api.CircleApis;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class CircleConfig {

	/**
	 * The context must be an Activity because it is cast for the request and for getApplication().
	 */
	public static void initGift(final Context context) {
		CircleApis.getGiftList("",(Activity)context, new UIDataListener<List<MGiftModel>>() {
			@Override public void onSuccess(final List<MGiftModel> mGiftModels) {
				// A null result or a failure leaves the previously stored gift list unchanged.
				if (mGiftModels != null) {
					FrameworkApp mApp = (FrameworkApp) ((Activity) context).getApplication();
					mApp.mGiftModels = mGiftModels;
				}
			}

			@Override public void onFailure(int errType, String errMsg) {}
		});
	}

}
