/*
 * Shows a support Fragment class loaded from a RePlugin plugin and passes it the uid set through
 * setP_uid. initData registers the class with the plugin component, loads it through the plugin's
 * class loader, creates it, stores p_uid in its arguments and adds it to lcs_silk_content. If the
 * loader is null or loading or instantiation fails, nothing is added and the container stays
 * empty. The uid is copied only in initData, so setP_uid must come first.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.BaseFragment;

public class LcsSilkbagFragment extends BaseFragment{
    private String p_uid;
    @Override
    public int getContentViewLayoutId() {
        return R.layout.tip_fragment_lcs_silbag;
    }

    @Override
    public void initData() {
        // The plugin fragment (LcsTipsListFragment, a support Fragment) goes into this fragment's
        // own lcs_silk_content, so through the child FragmentManager.
        FragmentManager fragmentManager = getChildFragmentManager();
        //加载目标插件的目标Fragment
        {
            // The returned context is discarded; the call comes before the class loader is
            // requested.
            RePlugin.fetchContext("com.sina.licaishi_tips_lib");
            // Maps the tips fragment class name to the "silkplugin" component so RePlugin can
            // resolve it.
            RePlugin.registerHookingClass("com.sina.licaishi_tips_lib.ui.fragment.LcsTipsListFragment", RePlugin.createComponentName("silkplugin", "com.sina.licaishi_tips_lib.ui.fragment.LcsTipsListFragment"), null);
            try {
                ClassLoader pluginClassLoader = RePlugin.fetchClassLoader("com.sina.licaishi_tips_lib");
                // No loader means the plugin class cannot be reached, so the method ends without
                // adding a fragment.
                if (pluginClassLoader == null) {
                    return;
                }
                Class<? extends Fragment> targetFragmentClass = pluginClassLoader.loadClass("com.sina.licaishi_tips_lib.ui.fragment.LcsTipsListFragment").asSubclass(Fragment.class);
                Fragment targetFragment = targetFragmentClass.newInstance();
                Bundle bundle = new Bundle();
                // The uid is copied under the key "p_uid"; a later setP_uid does not reach a
                // fragment already created.
                bundle.putString("p_uid", p_uid);
                targetFragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.lcs_silk_content, targetFragment, "content_fragment");
                transaction.commit();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty: the plugin fragment is neither reloaded nor replaced.
     */
    @Override
    public void reloadData() {

    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }
}
