/*
 * Lets the user change the nickname. oldUserName and newUserName both start from the stored name,
 * and the name first shows in a plain TextView. Tapping that row swaps in the EditText and shows
 * the cancel and save menu items. updateUserInfo sends newUserName only when it is non-empty and
 * differs from oldUserName. On success it sets RESULT_OK and finishes; on failure the screen stays
 * open with the typed text.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.MSaveUserInfoModel;
import com.sina.licaishi.util.UserUtil;

/**
 * Edits the nickname. Tapping the nickname opens the edit box and shows cancel and save in the
 * tool bar (EditUserNameMenuItemClickListener); UserNameTextWatcher filters what is typed and sets
 * newUserName; save sends it with the user's gender to the save-user-info request.
 */
public class MyProfileEditUserNameActivity extends BaseActionBarActivity {

    TextView mNewNickNameTextView;
    LinearLayout mNewNickNameLineaLayout;
    EditText mNewNickNameEditText;
    View mEditNickNameBottomLineView;
    TextView mNewNickNamePromptView;
    MenuItem mCancelMenuItem;
    MenuItem mSaveMenuItem;
    /**
     * The name when the screen opened. A save is skipped while newUserName still equals it.
     */
    String oldUserName;
    String newUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_username);
        oldUserName = UserUtil.getUserName(this);
        // Both start equal, so saving with nothing typed sends no request.
        newUserName = oldUserName;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_username);
        toolbar.setTitle("修改昵称");
        toolbar.setNavigationIcon(R.drawable.back_black);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_edit_username);
        mCancelMenuItem = toolbar.getMenu().findItem(R.id.edit_username_cancel);
        // The menu items are kept in fields so the click on the name row can show them later.
        mSaveMenuItem = toolbar.getMenu().findItem(R.id.edit_username_save);
        toolbar.setOnMenuItemClickListener(new EditUserNameMenuItemClickListener(this));

        mNewNickNameTextView = (TextView) findViewById(R.id.tv_new_nickname);
        mNewNickNameLineaLayout = (LinearLayout) findViewById(R.id.ll_new_nickname);
        mNewNickNameEditText = (EditText) findViewById(R.id.et_new_nickname);
        mEditNickNameBottomLineView = findViewById(R.id.view_edit_nickname_line);
        mNewNickNamePromptView = (TextView) findViewById(R.id.tv_new_nickname_prompt);

        // Both views start with the same text, and a null stored name shows as empty.
        mNewNickNameTextView.setText(subtwo(oldUserName));
        mNewNickNameEditText.setText(subtwo(oldUserName));
        mNewNickNameEditText.addTextChangedListener(new UserNameTextWatcher(this));
        mNewNickNameLineaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewNickNameLineaLayout.setVisibility(View.GONE);
                mNewNickNameEditText.setVisibility(View.VISIBLE);
                mNewNickNameEditText.requestFocus();
                // The line under the name changes colour once editing starts.
                mEditNickNameBottomLineView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
                // Cancel and save are made visible only after the row is tapped and the edit box
                // appears.
                mCancelMenuItem.setVisible(true);
                mSaveMenuItem.setVisible(true);
            }
        });
    }

    /**
     * The name as shown and edited: null shows as empty.
     */
    String subtwo(String name) {
        return name == null ? "" : name;
    }

    void showNewUserNamePrompt(String prompt) {
        mNewNickNamePromptView.setText(prompt);
    }

    void hiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the check avoids a NullPointerException.
        if (imm != null) {
            // Uses the edit box's window token, with flag 0, meaning no extra hide conditions.
            imm.hideSoftInputFromWindow(mNewNickNameEditText.getWindowToken(), 0);
        }
    }

    void updateUserInfo() {
        // Returns with no request and no message when the name is empty or unchanged. For example,
        // with stored name "abc", typing "abc" again does nothing.
        if (TextUtils.isEmpty(newUserName) || newUserName.equals(oldUserName)) {
            return;
        }
        // The keyboard is hidden and the progress bar shown only once a request will really be
        // sent.
        hiddenKeyboard();
        showProgressBar();
        // The name goes under the key "name", together with the gender read from the stored user.
        UserApi.saveUserInfo(MyProfileEditUserNameActivity.class.getSimpleName(), "name", newUserName,
                UserUtil.getUserGender(this), new UIDataListener<MSaveUserInfoModel>() {
                    @Override
                    public void onSuccess(MSaveUserInfoModel data) {
                        dismissProgressBar();
                        // RESULT_OK then finish, so the caller's onActivityResult runs and redraws
                        // the profile.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        // On failure the activity stays open with the edit box and typed text, so
                        // the user can try saving again.
                        ToastUtils.showToast(MyProfileEditUserNameActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
