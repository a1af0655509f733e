/*
 * Builds an entry panel with eight slots, each with a title and an icon, inflated from
 * view_bank_entry. Each constructor calls init, which stores the context, inflates the layout into
 * this frame and binds the sixteen child views. The view registers itself as the click listener
 * for all eight slot containers, and onClick dispatches on the container id. A separate helper
 * starts PutQuestionsActivity from the host Activity. It passes a placeholder user model that
 * carries a default list of eight industries, plus several boolean options, and the new screen
 * slides in from the bottom.
 */
package com.sina.licaishi.ui.view.find;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.PutQuestionsActivity;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BankEntryView extends FrameLayout implements View.OnClickListener {

    /**
     * Stored by init; askQuestion uses getContext() instead.
     */
    private Context context;
    private TextView tv_title_one, tv_title_two, tv_title_three, tv_title_four, tv_title_five, tv_title_six, tv_title_seven, tv_title_eight;
    private ImageView iv_entry_one, iv_entry_two, iv_entry_three, iv_entry_four, iv_entry_five, iv_entry_six, iv_entry_seven, iv_entry_eight;
    /**
     * One shared ImageLoader instance, available for loading the entry icons.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public BankEntryView(Context context) {
        super(context);
        init(context);
    }

    public BankEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BankEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument superclass constructor only exists from API 21, which this annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BankEntryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Has to run after the inflate in init, because it looks up children of the inflated layout.
     */
    private void bindViews() {
        tv_title_one = (TextView) findViewById(R.id.tv_title_one);
        tv_title_two = (TextView) findViewById(R.id.tv_title_two);
        tv_title_three = (TextView) findViewById(R.id.tv_title_three);
        tv_title_four = (TextView) findViewById(R.id.tv_title_four);
        tv_title_five = (TextView) findViewById(R.id.tv_title_five);
        tv_title_six = (TextView) findViewById(R.id.tv_title_six);
        tv_title_seven = (TextView) findViewById(R.id.tv_title_seven);
        tv_title_eight = (TextView) findViewById(R.id.tv_title_eight);
        iv_entry_one = (ImageView) findViewById(R.id.iv_entry_one);
        iv_entry_two = (ImageView) findViewById(R.id.iv_entry_two);
        iv_entry_three = (ImageView) findViewById(R.id.iv_entry_three);
        iv_entry_four = (ImageView) findViewById(R.id.iv_entry_four);
        iv_entry_five = (ImageView) findViewById(R.id.iv_entry_five);
        iv_entry_six = (ImageView) findViewById(R.id.iv_entry_six);
        iv_entry_seven = (ImageView) findViewById(R.id.iv_entry_seven);
        iv_entry_eight = (ImageView) findViewById(R.id.iv_entry_eight);

        // This view handles clicks for all eight containers, and onClick tells them apart by id;
        // the last id is spelled lay_eigth, exactly as the layout declares it.
        findViewById(R.id.lay_one).setOnClickListener(this);
        findViewById(R.id.lay_two).setOnClickListener(this);
        findViewById(R.id.lay_three).setOnClickListener(this);
        findViewById(R.id.lay_four).setOnClickListener(this);
        findViewById(R.id.lay_five).setOnClickListener(this);
        findViewById(R.id.lay_six).setOnClickListener(this);
        findViewById(R.id.lay_seven).setOnClickListener(this);
        findViewById(R.id.lay_eigth).setOnClickListener(this);
    }

    private void init(Context context) {
        // The context is stored before inflating, so it is already set when bindViews runs.
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_bank_entry, this);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lay_one:
                break;
            case R.id.lay_two:
                break;
            case R.id.lay_three:
                break;
            case R.id.lay_four:
                break;
            case R.id.lay_five:
                break;
            case R.id.lay_six:
                break;
            case R.id.lay_seven:
                break;
            case R.id.lay_eigth:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 提问
     */
    private void askQuestion(boolean isFree) {
        // A new MUserModel holds only the default industry list, so the question screen gets no
        // specific planner.
        MUserModel userModel = new MUserModel();
        userModel.setAbility_industrys(getDefaultIndList());
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", userModel);
        bundle.putBoolean("isBlined", true);
        bundle.putBoolean("free", isFree);
        bundle.putBoolean("grab", true);
        // The "confirm" key is added only for free questions; otherwise it is absent from the
        // bundle.
        if (isFree) {
            bundle.putBoolean("confirm", true);
        }
        // getContext() has to be an Activity here; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) getContext();
        Intent putQustionIntent = new Intent(activity, PutQuestionsActivity.class);
        putQustionIntent.putExtras(bundle);
        putQustionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(putQustionIntent);
        // This is called right after startActivity, so the new screen enters with
        // activity_in_bottom and the current one uses activity_none_anim.
        activity.overridePendingTransition(R.anim.activity_in_bottom, R.anim.activity_none_anim);
    }

    /**
     * Returns a new list on each call, with eight entries that use ids 1 to 8 once each, in the
     * order 1, 3, 2, 4, 6, 7, 8, 5.
     */
    private List<MAbilityIndModel> getDefaultIndList() {
        List<MAbilityIndModel> modelList = new ArrayList<>();
        MAbilityIndModel mAbilityIndModel = new MAbilityIndModel(1, "A股");
        MAbilityIndModel mAbilityIndModel1 = new MAbilityIndModel(3, "期货");
        MAbilityIndModel mAbilityIndModel2 = new MAbilityIndModel(2, "基金");
        MAbilityIndModel mAbilityIndModel3 = new MAbilityIndModel(4, "金银油");
        MAbilityIndModel mAbilityIndModel4 = new MAbilityIndModel(6, "美股");
        MAbilityIndModel mAbilityIndModel5 = new MAbilityIndModel(7, "港股");
        MAbilityIndModel mAbilityIndModel6 = new MAbilityIndModel(8, "保险");
        MAbilityIndModel mAbilityIndModel7 = new MAbilityIndModel(5, "其他理财");
        modelList.add(mAbilityIndModel);
        modelList.add(mAbilityIndModel1);
        modelList.add(mAbilityIndModel2);
        modelList.add(mAbilityIndModel3);
        modelList.add(mAbilityIndModel4);
        modelList.add(mAbilityIndModel5);
        modelList.add(mAbilityIndModel6);
        modelList.add(mAbilityIndModel7);
        return modelList;
    }
}
