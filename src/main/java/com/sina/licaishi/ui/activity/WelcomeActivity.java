package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.ABTestModel;
import com.sina.licaishi.model.MCoursePkgModule;
import com.sina.licaishi.ui.fragment.GuideFragment3;
import com.sina.licaishi.ui.fragment.GuideFragment4;
import com.sina.licaishi.util.EventTrack;
import com.sina.licaishi.util.GuideUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.RequestListener;

import java.util.List;

import rx.functions.Action1;

/**
 * The launcher: shows the splash a moment, then WelcomeActivityRunnable starts the start-up
 * requests (user info, stock groups, the two permissions, entrance source, AB test) and opens
 * MainTabActivity. The requests keep what comes back where the other screens read it. On the
 * first start the guide (GuideFragment3, GuideFragment4) shows instead; its last page opens this
 * screen again.
 */
public class WelcomeActivity extends FragmentActivity {

    private static final long SPLASH_DELAY = 1000;

    private final Handler handler = new Handler();
    private WelcomeActivityRunnable welcomeRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        welcomeRunnable = new WelcomeActivityRunnable(this);
        if (GuideUtils.isGradeGuide(this)) {
            ViewPager guide = (ViewPager) findViewById(R.id.vp_guide);
            guide.setVisibility(View.VISIBLE);
            guide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? new GuideFragment3() : new GuideFragment4();
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        } else {
            handler.postDelayed(welcomeRunnable, SPLASH_DELAY);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(welcomeRunnable);
        super.onDestroy();
    }

    /** Refreshes the logged-in user's info; UserApi stores it. */
    void getUserInfo() {
        UserApi.getUserInfo(WelcomeActivity.class.getSimpleName(), new DataListener<VMLUserModel>() {
            @Override
            public void onSuccess(VMLUserModel data) {
                if (data != null && data.getUser() != null) {
                    LCSApp.getInstance().sensorStatisticEvent.setUID(data.getUser().getUid());
                    LCSApp.getInstance().sensorStatisticEvent.setLogin("Y");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * The user's stock groups go into the groups cache, the stocks into LCSApp.userOptionalList:
     * at the start, and again on each sign-in (UserUtil.login), as the groups are kept per user.
     */
    public static void initStockGroup() {
        CommenApi.getStockGroups(WelcomeActivity.class.getSimpleName(), new RequestListener<List<MGroupModel>>() {
            @Override
            public void onSuccess(List<MGroupModel> data) {
                if (data != null && data.size() > 0) {
                    DBManager.getInstance().getStocksGroupDao().addGroups(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        CommenApi.getMyOptionalList(WelcomeActivity.class.getSimpleName(), new RequestListener<List<MOptionalModel>>() {
            @Override
            public void onSuccess(List<MOptionalModel> data) {
                LCSApp.userOptionalList.clear();
                LCSApp.userOptionalList.addAll(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** The user may see the planners' course packages ("gkp") when he holds any. */
    void initGkpPermission() {
        CommenApi.getGKPPermission(WelcomeActivity.class.getSimpleName(), new RequestListener<List<MCoursePkgModule>>() {
            @Override
            public void onSuccess(List<MCoursePkgModule> data) {
                LcsSharedPreferenceUtil.saveBoolean(LCSApp.getInstance(), LcsSharedPreferenceUtil.GKP_PERMISSION,
                        data != null && data.size() > 0);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** Whether the user is an authorised "bull stock" user, for the buy/sell points of the charts. */
    void initBsPermission() {
        MyStockHelper.getNiuGuAuth().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean auth) {
                LcsSharedPreferenceUtil.saveBoolean(LCSApp.getInstance(), LcsSharedPreferenceUtil.BS_PERMISSION, auth);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /** On the first start, reports the install with the channel the app came from. */
    void getEntranceSource() {
        if (LcsSharedPreferenceUtil.readFirstOpenApp(this) == 1) {
            EventTrack.setChannelSource(this, LCSApp.getInstance().getMarketChannel());
            LcsSharedPreferenceUtil.writeFirstOpenApp(0, this);
        }
    }

    /** The AB test group this user is in; the statistics send it with every event. */
    void getABTestIndex() {
        CommenApi.getAbTestIndex(WelcomeActivity.class.getSimpleName(), new RequestListener<ABTestModel>() {
            @Override
            public void onSuccess(ABTestModel data) {
                if (data != null && data.getTag() != null) {
                    LcsSharedPreferenceUtil.writeABTestTag(data.getTag(), LCSApp.getInstance());
                    EventTrack.sensorEventInitPubParams();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    void turn2MainActionBarActivity() {
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }
}
