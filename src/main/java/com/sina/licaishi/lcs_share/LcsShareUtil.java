/*
 * Starts a share screen for a model passed as Object and marks the model before launching. A
 * ShareTurnNewPageModel opens ShareNewPageActivity, and a ShareModel opens ShareActivity. Each
 * entry point changes the caller's model in place. An object of any other type, or null, starts
 * nothing.
 */
package com.sina.licaishi.lcs_share;

import android.content.Context;

import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.lcs_share.ui.activity.ShareNewPageActivity;

public class LcsShareUtil {
    public static void share(Context context, Object shareModel ) {
        share(context,shareModel,null);
    }
    /**
     * For a ShareModel, a non-null mobHeadPage sets hasHideViewAboveDialog to true and stores the
     * page name, while null sets the flag to false and leaves pageName as it was. A
     * ShareTurnNewPageModel always has its pageName overwritten, even with null.
     */
    public static void share(Context context, Object shareModel, String mobHeadPage) {
        if (shareModel instanceof ShareTurnNewPageModel){
            ShareTurnNewPageModel nwPgModel = (ShareTurnNewPageModel) shareModel;
            nwPgModel.pageName = mobHeadPage;
            ShareNewPageActivity.startNewPageShareActivity(context, nwPgModel);
        }
        if (shareModel instanceof ShareModel && mobHeadPage != null) {
            ShareModel model = (ShareModel) shareModel;
            model.hasHideViewAboveDialog = true;
            model.pageName = mobHeadPage;
            ShareActivity.startShareActivity(context, model);
        }
        if (shareModel instanceof ShareModel && mobHeadPage == null) {
            ShareModel model = (ShareModel) shareModel;
            model.hasHideViewAboveDialog = false;
            ShareActivity.startShareActivity(context, model);
        }
    }
    /**
     * Like the two channel methods below, this does nothing unless mobHeadPage is non-null. It
     * fixes shareType in the model before opening ShareActivity: 0 here, 1 for the circle method,
     * 2 for Weibo.
     */
    public static void shareWeixin(Context context, Object shareModel, String mobHeadPage) {
        if (shareModel instanceof ShareModel && mobHeadPage != null) {

            ShareModel model = (ShareModel) shareModel;
            model.hasHideViewAboveDialog = true;
            model.pageName = mobHeadPage;
            model.shareType = 0;
            ShareActivity.startShareActivity(context, model);
        }
    }
    public static void shareWeixinCircle(Context context, Object shareModel, String mobHeadPage) {
        if (shareModel instanceof ShareModel && mobHeadPage != null) {

            ShareModel model = (ShareModel) shareModel;
            model.hasHideViewAboveDialog = true;
            model.pageName = mobHeadPage;
            model.shareType = 1;
            ShareActivity.startShareActivity(context, model);
        }
    }
    public static void shareWeibo(Context context, Object shareModel, String mobHeadPage) {
        if (shareModel instanceof ShareModel && mobHeadPage != null) {

            ShareModel model = (ShareModel) shareModel;
            model.hasHideViewAboveDialog = true;
            model.pageName = mobHeadPage;
            model.shareType = 2;
            ShareActivity.startShareActivity(context, model);
        }
    }

}
