/*
 * Base for screens that stack two child fragments, one in the top container and one in the bottom
 * container of a single layout. Subclasses supply both fragments, and either may be null to leave
 * its container empty. Children are added only when both containers are empty, so fragments the
 * child manager already restored after recreation are not added a second time.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sina.licaishi.R;

public abstract class VerDragFragment extends BaseFragment {

    /**
     * 上面的fragment
     */
    protected abstract Fragment getTopFragment();

    /**
     * 下面的fragment
     */
    protected abstract Fragment getBottomFragment();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ver_drag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childManager = getChildFragmentManager();
        if (childManager.findFragmentById(R.id.frameLayoutTop) == null
                && childManager.findFragmentById(R.id.frameLayoutBottom) == null) {
            initFragmentView();
        }
    }

    /**
     * Adds both fragments in one transaction when both exist, otherwise only the one present; when
     * both are null nothing is added.
     */
    private void initFragmentView() {
        Fragment topFragment = getTopFragment();
        Fragment bottomFragment = getBottomFragment();
        if (topFragment != null && bottomFragment != null) {
            FragmentManager fmg = getChildFragmentManager();
            if (fmg != null) {
                FragmentTransaction transaction = fmg.beginTransaction();
                transaction.add(R.id.frameLayoutTop, topFragment).add(R.id.frameLayoutBottom, bottomFragment).commit();
            }
        } else if (topFragment != null) {
            FragmentManager fmg = getChildFragmentManager();
            if (fmg != null) {
                FragmentTransaction transaction = fmg.beginTransaction();
                transaction.add(R.id.frameLayoutTop, topFragment).commit();
            }
        } else if (bottomFragment != null) {
            FragmentManager fmg = getChildFragmentManager();
            if (fmg != null) {
                FragmentTransaction transaction = fmg.beginTransaction();
                transaction.add(R.id.frameLayoutBottom, bottomFragment).commit();
            }
        }
    }

}
