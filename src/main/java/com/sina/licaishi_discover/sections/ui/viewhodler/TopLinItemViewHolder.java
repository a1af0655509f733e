/*
 * Binds one timeline entry to a RecyclerView row and lets the user view its picture, open its
 * detail screen or share it as an image. setViewData stores the context and the model, and onClick
 * and the share path read both later, so it must run before any click. Sharing inflates a card
 * layout into a bottom dialog and fills it in. After layout it renders the card into a bitmap and
 * JPEG-compresses it into the bitmap field. The inner listener passes that bitmap to the Weibo or
 * WeChat share helpers and closes the dialog.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.widget.likeButton.Utils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTopLinModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class TopLinItemViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

    public TextView tv_time;
    public TextView tv_content;
    public ImageView iv_cover_one;
    private View viewDiv;
    private Context mContext;
    /**
     * Set by setViewData only when the bound item is non-null; the row click and the share card
     * both read it, so a null bind keeps the previous item.
     */
    private DiscoverTopLinModel.DataBean model;
    private RelativeLayout re_share;
    private ImageView imageView;
    /**
     * Compressed image of the share card, written by the runnable posted in initAndRenderShareView
     * and read by ShareClickListener; each new dialog replaces it.
     */
    private Bitmap bitmap;
    private LinearLayout ll_item;
    /**
     * Encoded into the QR code drawn on the share card.
     */
    private String code_url="http://short.example/app";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Looks up the row views once and sends both the share button and the whole row to this
     * holder's onClick; the picture click is wired on each bind in setItemData.
     */
    public TopLinItemViewHolder(View itemView) {
        super(itemView);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_content = itemView.findViewById(R.id.tv_content);
        imageView=itemView.findViewById(R.id.iv_original_pic);
        viewDiv = itemView.findViewById(R.id.divider_view);
        re_share = itemView.findViewById(R.id.re_share);
        ll_item = itemView.findViewById(R.id.ll_item);
        re_share.setOnClickListener(this);
        ll_item.setOnClickListener(this);
    }
    /**
     * The context is stored even when model is null; it must be an AppCompatActivity for the
     * picture viewer to open.
     */
    public void setViewData(DiscoverTopLinModel.DataBean model , Context context){
        mContext = context;
        if (model != null) {
            this.model = model;
            setItemData(model, tv_time,tv_content,imageView);
        }
    }
    public void setItemData(DiscoverTopLinModel.DataBean model,TextView tv_time,TextView tv_content,ImageView imageView){
        // Shows only hour and minute by dropping the last three characters and keeping the five
        // before them, so a value ending in "09:35:12" shows "09:35"; the string needs at least
        // eight characters.
        tv_time.setText(model.getCreated_time().substring(model.getCreated_time().length()-8,model.getCreated_time().length()-3));
        tv_content.setText(model.getContent());
        ModuleProtocolUtils.getCommonModuleProtocol(mContext).setURLClickEvent(tv_content,itemView);
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's picture.
        if (model.getOriginal_pic()!=null&&model.getOriginal_pic().length()>0){
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getOriginal_pic(),imageView);
            // A new listener is set on every bind so it uses the current model's picture address.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 查看原图
                    PhotoViewFragment.newInstance(model.getOriginal_pic(),"","","",false,"").show(((AppCompatActivity)mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else {
            imageView.setVisibility(View.GONE);
        }

        // An isone of 0 hides the divider but keeps its space (INVISIBLE rather than GONE), so the
        // row height does not change.
        if (model.getIsone()==0){
            viewDiv.setVisibility(View.INVISIBLE);
        }else {
            viewDiv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatches on view id because one listener serves both the share button and the row
        // container.
        int id = v.getId();
        if (id == R.id.re_share) {
            createShareDialog();
        } else if (id == R.id.ll_item) {
            // Opens the detail screen for this item's id through the module protocol.
            ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToSevenTwentyActivity(mContext, model.getId());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Kept as a field so ShareClickListener can dismiss the latest dialog; each share tap creates
     * a new one.
     */
    private AlertDialog shareDialog;

    private void createShareDialog() {
        shareDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_card_7_24_hours, null);
        // The card is filled before show so the capture runnable it posts sees the final text.
        initAndRenderShareView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        // Window changes come after show() so that the dialog's own layout setup on first show
        // does not override them.
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style); //添加动画
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Removing the decor padding, together with the MATCH_PARENT width, makes the sheet span
        // the full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
    }

    private void initAndRenderShareView(View view) {
        NestedScrollView scrollView = view.findViewById(R.id.scrollView);
        View view_dialog=view.findViewById(R.id.view_dialog);
        ImageView ivWeibo = view.findViewById(R.id.iv_weibo);
        ImageView ivWechat = view.findViewById(R.id.iv_wechat);
        ImageView ivWechatUser = view.findViewById(R.id.iv_wechat_user);
        TextView ivCancel = view.findViewById(R.id.btn_cancel);

        CardView cardView = view.findViewById(R.id.card_view);
        // 分享时间
        TextView tvShareTime = view.findViewById(R.id.tv_share_time);
        // 分享文本内容显示
        TextView tvShareText = view.findViewById(R.id.tv_share_text);
        // 二维码
        ImageView img_share_qr_code = view.findViewById(R.id.img_share_qr_code);
        tvShareText.setTag(model.getId()+"");
        // Null content becomes an empty string so the card still renders and is captured.
        tvShareText.setText(model.getContent()==null? "": model.getContent());
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvShareText,cardView);
        // Unlike the row, which shows only hour and minute, the card shows the date formatted by
        // DateUtils.formatSmartDate.
        tvShareTime.setText( DateUtils.formatSmartDate(model.getCreated_time()));

        // The QR code is sized at 45 dp, converted to pixels for the current screen density.
        img_share_qr_code.setImageBitmap(QRCodeUtil.createQRCodeBitmap(code_url, (int) Utils.dipToPixels(mContext, 45)));
        // Deferred until after the dialog's layout pass, because before it the scroll view's width
        // and child heights are zero and Bitmap.createBitmap rejects a zero size. view_dialog is
        // hidden while drawing and shown again afterwards, when the card itself is hidden.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                view_dialog.setVisibility(View.GONE);
                bitmap = getBitmap(scrollView);
                bitmap = compressImage(bitmap);
                scrollView.setVisibility(View.GONE);
                view_dialog.setVisibility(View.VISIBLE);
            }
        });

        // One listener serves all four buttons and holds the two views it resets after any tap.
        ShareClickListener shareClickListener = new ShareClickListener(scrollView,view_dialog);
        ivWeibo.setOnClickListener(shareClickListener);
        ivWechat.setOnClickListener(shareClickListener);
        ivWechatUser.setOnClickListener(shareClickListener);
        ivCancel.setOnClickListener(shareClickListener);
    }

    /**
     * Renders the whole scroll content, not only the visible part: the height is the sum of the
     * child heights, so a 1200 px child inside a 600 px viewport gives a 1200 px bitmap.
     */
    private Bitmap getBitmap(NestedScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 压缩图片
     */
    public Bitmap compressImage(Bitmap bitmap) {
        // Re-encodes as JPEG to keep the shared image near 300 KB. Quality starts at 100, and each
        // pass re-encodes and then lowers it by 10 while the whole-KB size exceeds 300, so up to
        // 307,199 bytes counts as fitting. It stops at the first size that fits or after the pass
        // at quality 10. The bytes are decoded back into a Bitmap, and on any exception the input
        // bitmap is returned.
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                while (baos.toByteArray().length / 1024 > 300 && options > 0) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                }
                ByteArrayInputStream isBm = new ByteArrayInputStream(
                        baos.toByteArray());
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);
                isBm.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    @NBSInstrumented
    private class ShareClickListener implements View.OnClickListener {
        private NestedScrollView scrollView;
        private View view_dialog;
        public ShareClickListener(NestedScrollView scrollView, View view_dialog) {
            this.scrollView = scrollView;
            this.view_dialog = view_dialog;
        }

        /**
         * Each target gets the same captured bitmap wrapped in a new ShareModel; the two WeChat
         * calls differ only in the boolean, which is true for iv_wechat_user and false for
         * iv_wechat.
         */
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.iv_weibo) {
                /*微博*/
                BaseShareUtil.init(mContext);
                BaseShareUtil.sendMultiMessage(mContext, false, false, new ShareModel(bitmap));
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
            if (id == R.id.iv_wechat) {
                /*微信好友*/
                BaseShareUtil.shareByWechat(mContext, false, null, new ShareModel(bitmap));
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
            if (id == R.id.iv_wechat_user) {
                /*微信朋友圈*/
                BaseShareUtil.shareByWechat(mContext, true, null, new ShareModel(bitmap));
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
            if (id == R.id.btn_cancel) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
            // Runs for every tap, including cancel and unmatched ids, leaving the card hidden and
            // view_dialog shown.
            view_dialog.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
