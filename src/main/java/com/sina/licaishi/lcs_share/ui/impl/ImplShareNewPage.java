/*
 * Opens a share page by picking a fragment from the model's pageName and adding it to the current
 * activity. Each of the three page names needs its matching model subclass, which is passed to
 * that fragment's newInstance. The fragment goes into the R.id.fragment container through the
 * support fragment manager and is committed at once.
 */
package com.sina.licaishi.lcs_share.ui.impl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.listener.ShareListener;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMedalModel;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMoneyModel;
import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;
import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;
import com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment;
import com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment;
import com.sina.licaishi.lcs_share.ui.fragment.LiveRoomShareFrament;

public class ImplShareNewPage implements ShareListener {

    @Override
    public void turnNewPageShare(Context context, ShareTurnNewPageModel pageModel) {
        // When no case matches or the model type does not fit, this stays null and nothing is
        // added.
        Fragment shareFragment = null;
        // A null model or an empty pageName returns before the context is touched.
        if (pageModel == null) {
            return;
        }

        if (TextUtils.isEmpty(pageModel.pageName)) {
            return;
        }

        // The switch compares pageName with equals, and each name also needs its model class:
        // "LCS_LIVE_ROOM" with an LcsLiveRoomModel yields a LiveRoomShareFrament.
        switch (pageModel.pageName) {
            case "LCS_LIVE_ROOM":
                if (pageModel instanceof LcsLiveRoomModel) {
                    shareFragment = LiveRoomShareFrament.newInstance((LcsLiveRoomModel) pageModel);
                }
                break;
            case "LCS_FADE_TRADE_MEDAL":
                if (pageModel instanceof LcsFadeTradeMedalModel) {
                    shareFragment = LcsFadeTradeMedalFragment.newInstance((LcsFadeTradeMedalModel) pageModel);
                }
                break;
            case "LCS_FADE_TRADE_MONEY":
                if (pageModel instanceof LcsFadeTradeMoneyModel) {
                    shareFragment = LcsFadeTradeMoneyFragment.newInstance((LcsFadeTradeMoneyModel) pageModel);
                }
                break;
        }
        // The context must be an AppCompatActivity or this cast throws ClassCastException; it runs
        // even when no fragment was chosen.
        FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // With no fragment the transaction is begun but never committed; the activity layout must
        // hold the R.id.fragment container.
        if (shareFragment != null) {
            fragmentTransaction.add(R.id.fragment, shareFragment);
            fragmentTransaction.commit();
        }

    }
}
