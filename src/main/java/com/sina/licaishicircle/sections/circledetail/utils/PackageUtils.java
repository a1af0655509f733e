/*
 * Builds the package filter list for a popup. The list starts with an item whose id is "-1" and
 * which is marked selected, followed by one item for each package whose status is 0. showEmpty is
 * reported instead when the model or its data is null or empty, or when no package has status 0.
 * getScreenWidth returns the display width in pixels.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.android.uilib.recyclerviewPopupWindow.Item;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.model.VMPkgModel;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    public interface PkgFilterListener {
        void showPackage(List<Item> items);

        void showEmpty(int tv_empty_package_hint);
    }

    /**
     * listener must be non-null. For example, three packages with statuses 0, 1 and 0 yield three
     * items: the leading one plus two packages.
     */
    public static void setPkgList(VMPkgModel model, PkgFilterListener listener) {

        if (model == null || model.data == null || model.data.isEmpty()) {
            //套餐列表为空
            listener.showEmpty(R.string.tv_empty_package_hint);
            return;
        }

        List<Item> itemList = new ArrayList<>();
        itemList.add(new Item("-1", "\u5168\u90e8", true));

        for (MPackageBaseModel mPackageBaseModel : model.data) {
            //只添加 status 为 0 的套餐
            if (mPackageBaseModel.status == 0) {
                itemList.add(new Item(mPackageBaseModel.id, mPackageBaseModel.title, false));
            }
        }
        // A size of 1 means only the leading item was added.
        if (itemList.size() == 1) {
            listener.showEmpty(R.string.tv_empty_package_hint);
            return;
        }
        listener.showPackage(itemList);
    }

    public static int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }
}
