/*
 * Contract between the circle detail screen and its presenter. The presenter is started with a
 * circle id and a context. The view receives the refresh state, the first-load result or error,
 * and pages of newest or older messages, and it supplies its Activity. OnResultCallback delivers a
 * single result object.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;

import java.util.List;

public interface CircleDetailListContract {

    interface Presenter extends BasePresenter{
        void start(String circle_id, Context context);

    }

    interface View extends BaseView<Presenter>{


        void setRefreshing(boolean b);

        void showFirstLoadData(CircleSettingWrapperModel data);

        void firstLoadFailed(String errorMsg);

        void showNewestMSG(List<MCircleMSGModel> data);

        void showMoreHistory(List<MCircleMSGModel> data);

        Activity getActivity();

    }

    interface OnResultCallback<T>{
        void onResult(T model);
    }


}
