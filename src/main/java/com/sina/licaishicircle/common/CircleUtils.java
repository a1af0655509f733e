package com.sina.licaishicircle.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.lang.reflect.Field;
import java.util.Map;

public class CircleUtils {

    public static boolean isToBindPhone(Context act) {
        return ModuleProtocolUtils.isToBindPhone(act);
    }

	public static boolean isAdminUser(Context mActivity) {
		return ModuleProtocolUtils.isAdminUser(mActivity);
	}

	public static boolean isToLogin(Context mActivity){
		return ModuleProtocolUtils.isToLogin(mActivity);
	}

	public static boolean isLogin(Context mActivity) {
		return ModuleProtocolUtils.isLogin(mActivity);
	}

	public static void toLogin(Context mContext) {
		ModuleProtocolUtils.toLogin(mContext);
    }

    public static CircleProtocol getCircleProtocol(Context context) {
        BaseApp app = getBaseApp(context);
        // Without a BaseApp, a do-nothing protocol is returned so callers never get null.
        return app != null ? app.agreementData : new EmptyProtocol();
    }

    @Nullable
    public static BaseApp getBaseApp(Context context) {
        return ModuleProtocolUtils.getBaseApp(context);
    }

	public static Uri.Builder getCommonParams(final Uri.Builder builder, Activity mActivity) {
		return ModuleProtocolUtils.getCommonParams(builder, mActivity);
	}

	public static HttpHeaders getHeader(Context mActivity) {
		return ModuleProtocolUtils.getHeader(mActivity);
	}

	public static String getAppId(Context mActivity) {
		// Returns an empty string for a null context, missing metadata, or an absent or empty
		// APP_ID.
		if (mActivity != null) {
			ApplicationInfo appInfo = null;
			try {
				appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo.metaData != null) {
				String app_id = appInfo.metaData.getString("APP_ID");
				if (TextUtils.isEmpty(app_id)) {
					app_id = "";
				}
				return app_id;
			}
		}
		return "";
	}

	public static void getIndexCircleUnReadnum(final Context mContext, final TextView mUnreadNum) {
		// The context must be an Activity because it is cast for the request.
		CircleApis.getHomeCircleList(CircleFragment.class.getSimpleName(),(Activity)mContext, 1, new UIDataListener<MCircleListModel>() {

			@Override
			public void onSuccess(MCircleListModel circleListModel) {
				// A null or empty list, or a failed request, leaves the badge as it was.
				if (circleListModel != null && circleListModel.data != null && circleListModel.data.size() > 0) {
					int mCount = 0;
					// Unread counts are summed over all circles: 40 and 70 give 110, which is
					// shown as "99+".
					for (MBaseCircleListModel baseCircle : circleListModel.data) {
						mCount += baseCircle.un_read_num;
					}
					if (mCount == 0) {
						mUnreadNum.setVisibility(View.GONE);
					} else {
						mUnreadNum.setVisibility(View.VISIBLE);
						if (mCount > 99) {
							mUnreadNum.setText("99+");
						} else {
							mUnreadNum.setText(mCount + "");
						}
					}
				}
			}

			@Override
			public void onFailure(int errType, String errMsg) {

			}
		});
	}

	/**
	 * 设置搜索框样式：去掉输入区背景，调整提示文字、放大镜图标及其间距
	 *
	 * @param mContext 用于读取屏幕宽度
	 * @param searchView 要设置样式的搜索框
	 */

	public static void setLcsSearchViewStyle(Context mContext, SearchView searchView) {
		final Class<?> searchViewClass = searchView.getClass();
		// Relies on private SearchView fields and framework view ids; if any lookup or cast fails,
		// the exception is caught and the remaining steps are skipped.
		try {
			final Field AutoCompleteTextViewField = searchViewClass.getDeclaredField("mSearchEditFrame");
			AutoCompleteTextViewField.setAccessible(true);
			final Field plateField = searchViewClass.getDeclaredField("mSearchPlate");
			plateField.setAccessible(true);
			final View searchTextView = (View) plateField.get(searchView);
			searchTextView.setBackgroundColor(Color.parseColor("#00000000"));

			final String defType = null;
			final String defPackage = null;
			// The id is given with its full "android:id/" prefix, so defType and defPackage can
			// stay null.
			int search_src_text_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", defType, defPackage);//获取android的id
			final TextView textView = (TextView) searchView.findViewById(search_src_text_id);
			textView.setHintTextColor(Color.parseColor("#b2b2b2"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

			//修改左侧放大镜icon
			int search_mag_icon = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", defType, defPackage);
			final ImageView imageIconView = (ImageView) searchView.findViewById(search_mag_icon);
			imageIconView.setImageResource(R.drawable.ic_search_for_searchview);

			int searchViewID = searchView.getContext().getResources().getIdentifier("android:id/search_edit_frame", defType, defPackage);
			LinearLayout searchMagIcon = (LinearLayout) searchView.findViewById(searchViewID);

			//这部分是用于调整放大镜和文本编辑框之间的距离
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageIconView.getLayoutParams();
			// Margins here are in pixels, so -15 shifts the icon by a different visual distance on
			// each screen density.
			linearParams.leftMargin = -15;
			linearParams.rightMargin = -15;
			imageIconView.setLayoutParams(linearParams);

			LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
			//按系统版本和屏幕宽度调整文本框的底部边距
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				linearParams1.bottomMargin = -3;
			} else {
				if (mContext.getResources().getDisplayMetrics().widthPixels <= 480) {
					linearParams1.bottomMargin = -4;
				} else {
					linearParams1.bottomMargin = -8;
				}
			}
			linearParams1.leftMargin = -15;
			textView.setLayoutParams(linearParams1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Fallback protocol whose navigation call does nothing.
     */
    static class EmptyProtocol implements CircleProtocol {
        @Override
        public void turn2Activity(Context context, CircleEnum circleEnum, Map msgMap) {

        }
    }
}
