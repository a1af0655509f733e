/*
 * Hands a fixed fragment list to a pager by position, with page titles taken from the optional
 * public pageTitles list.
 */
package sina.com.cn.courseplugin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import java.util.List;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    /**
     * Null makes every title fall back to the superclass; when set, it needs an entry for each
     * fragment position.
     */
    public List<String> pageTitles;

    public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object == null) {
            return false;
        }
        // A page view belongs to an object only when it is exactly that fragment's root view.
        if (((Fragment)object).getView() == view) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (pageTitles == null) {
            return super.getPageTitle(position);

        }
        return pageTitles.get(position);
    }


}
