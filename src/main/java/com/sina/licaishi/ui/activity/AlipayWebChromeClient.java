/*
 * Feeds the web view's loading progress and page title back into the owning AlipayWebActivity's
 * progress bar and title view.
 */
package com.sina.licaishi.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlipayWebChromeClient extends WebChromeClient {
    final AlipayWebActivity activity;

    AlipayWebChromeClient(AlipayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Only a progress of 100 hides the bar; any other value makes it visible again, so a new
        // page load after a finished one shows the bar again.
        if(progress == 100){
            activity.proBar.setVisibility(View.GONE);//加载完网页进度条消失
        }else{
            activity.proBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            activity.proBar.setProgress(progress);//设置进度值
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (TextUtils.isEmpty(title)) {
            activity.tvTitle.setText("");
        } else {
            // Titles of 11 or more characters are cut to their first 10, so a 15-character title
            // shows characters 0 to 9, and a 10-character title shows in full.
            if (title.length() < 11) {
                activity.tvTitle.setText(title);
            } else {
                activity.tvTitle.setText(title.substring(0, 10));
            }
        }
        super.onReceivedTitle(view, title);
    }
}
