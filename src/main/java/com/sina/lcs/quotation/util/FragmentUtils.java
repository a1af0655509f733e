package com.sina.lcs.quotation.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment transactions of the quotation screens.
 */
public class FragmentUtils {

    /**
     * Puts fragment into the container under tag, replacing what is there.
     *
     * @param addToBackStack  whether back undoes the change
     * @param allowStateLoss  whether the change may be committed after the state is saved
     */
    public static void pushFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag,
                                    boolean addToBackStack, boolean allowStateLoss) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
