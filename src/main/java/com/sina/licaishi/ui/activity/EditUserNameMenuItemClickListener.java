/*
 * Handles the cancel and save items of the nickname-editing toolbar. Cancel puts the old name,
 * passed through subtwo, into both the display text and the edit box. It then switches back to
 * display mode and hides both menu items. Save hands off to the activity's updateUserInfo. A null
 * item or any other item does nothing.
 */
package com.sina.licaishi.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.sina.licaishi.R;

/**
 * menu事件监听
 */
class EditUserNameMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final MyProfileEditUserNameActivity activity;

    EditUserNameMenuItemClickListener(MyProfileEditUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item != null) {
            int itemId = item.getItemId();
            if (R.id.edit_username_cancel == itemId) {
                //取消
                activity.hiddenKeyboard();
                activity.mNewNickNameTextView.setText(activity.subtwo(activity.oldUserName));
                activity.mNewNickNameLineaLayout.setVisibility(View.VISIBLE);
                activity.mNewNickNameEditText.setText(activity.subtwo(activity.oldUserName));
                activity.mNewNickNameEditText.setVisibility(View.GONE);
                activity.mEditNickNameBottomLineView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                activity.mCancelMenuItem.setVisible(false);
                activity.mSaveMenuItem.setVisible(false);
            } else if (R.id.edit_username_save == itemId) {
                activity.updateUserInfo();
            }
        }
        // Returning false reports the click as not consumed, for both handled items and for any
        // other item.
        return false;
    }
}
