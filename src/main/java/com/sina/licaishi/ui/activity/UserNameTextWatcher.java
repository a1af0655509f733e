/*
 * Filters and limits the nickname as it is typed in the edit box. On each change the watcher
 * detaches itself and strips characters outside letters, digits and the given CJK range. It then
 * cuts the text to a width budget and writes back any change with the cursor at the end. Finally
 * it stores the result as the activity's newUserName and shows a matching prompt or clears it. It
 * reattaches at the end, so its own setText calls do not re-enter it.
 */
package com.sina.licaishi.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sina.licaishi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 昵称编辑输入
 */
class UserNameTextWatcher implements TextWatcher {
    final MyProfileEditUserNameActivity activity;

    UserNameTextWatcher(MyProfileEditUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing itself first stops the setText calls below from calling onTextChanged again.
        // The matching add at the end restores the watcher for later edits.
        this.activity.mNewNickNameEditText.removeTextChangedListener(this);
        if (activity.mNewNickNameEditText != null && activity.mNewNickNameEditText.getText() != null) {
            //提示类型: 0无提示，1，含有非法字符，2，用户名长度超长
            int tipsType = 0;
            String originText = activity.mNewNickNameEditText.getText().toString();
            if (!TextUtils.isEmpty(originText)) {
                String filterText;
                try {
                    filterText = stringFilter(originText);
                } catch (Throwable e) {
                    filterText = originText;
                }
                if (filterText != null && !originText.equals(filterText)) {
                    activity.mNewNickNameEditText.setText(filterText);
                    activity.mNewNickNameEditText.setSelection(filterText.length());
                    tipsType = 1;
                }
                // The length cut runs on the already filtered text. If both steps change the text,
                // the character-limit tip takes priority over the size tip.
                String newUserName = cutOffNewUserName(filterText);
                if (!newUserName.equals(filterText)) {
                    //移除超长部分
                    activity.mNewNickNameEditText.setText(newUserName);
                    activity.mNewNickNameEditText.setSelection(newUserName.length());
                    if (tipsType != 1) {
                        tipsType = 2;
                    }
                }
                activity.newUserName = newUserName;
                if (1 == tipsType) {
                    activity.showNewUserNamePrompt(activity.getResources().getString(R.string.tv_change_username_regular_character_limit));
                } else if (2 == tipsType) {
                    activity.showNewUserNamePrompt(activity.getResources().getString(R.string.tv_change_username_regular_size_limit));
                } else {//隐藏提示
                    activity.showNewUserNamePrompt("");
                }
            } else {
                activity.showNewUserNamePrompt("");
            }
        }
        this.activity.mNewNickNameEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Counts width: characters 1 to 126 cost 1 and all others cost 2, and characters are kept
     * while the total stays at most 14. Example: "abc" followed by seven Chinese characters gives
     * 3, then 5, 7, 9, 11, 13. The sixth Chinese character makes 15 and stops the loop, so "abc"
     * plus five remain. Empty input returns an empty string.
     */
    private String cutOffNewUserName(CharSequence originText) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(originText)) {
            int length = originText.length();
            long len = 0;
            for (int i = 0; i < length; i++) {
                char c = originText.charAt(i);
                if (c > 0 && c < 127) {
                    len += 1;
                } else {
                    len += 2;
                }
                if (len > 14) {
                    break;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Two passes. The first collects every character outside letters, digits and the range
     * 4E00-9FA5. The second puts those characters, quoted, in a class and removes them from the
     * original. Example: "ab!c" gives "!", then a class holding "!", then "abc". With no such
     * character the class is empty, which does not compile, so PatternSyntaxException is thrown.
     */
    private String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[a-zA-Z0-9\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String result = m.replaceAll("");
        regEx = "[" + Pattern.quote(result) + "]";
        p = Pattern.compile(regEx);
        m = p.matcher(str);
        result = m.replaceAll("");
        return result;
    }
}
