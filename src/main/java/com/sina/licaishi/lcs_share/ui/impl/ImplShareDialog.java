/*
 * Builds a bottom share sheet around a share card, then sends either an image of that card or a
 * link through BaseShareUtil. share() calls distributePageByPageName, which picks, inflates and
 * fills a layout for the page name and model. When shareType is -1 it then wires the sheet's
 * buttons; any other value shares automatically once the card has rendered. A card capture is
 * stored in the shared bitmap field, and readers wait up to 5000 ms on this instance's monitor for
 * it. A non-null stockContestShareModel switches the buttons to link sharing, and closing the
 * sheet also finishes the hosting Activity.
 */
package com.sina.licaishi.lcs_share.ui.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.sina.licaishi.commonuilib.imageloader.CircleTransformation;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.listener.ShareCallback;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeWinModel;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.model.StockContestModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.fennenix.lcs_share.utils.BitmapUtil;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.ui.fragment.kotlin.CustomUnderLineSpan;

public class ImplShareDialog implements DialogInterface.OnDismissListener {

    /**
     * Title and description are used only for the link share built in shareStockContestLink; image
     * shares carry no text.
     */
    private static final String STOCK_CONTEST_SHARE_TITLE = "示例百万股神大赛 邀请好友赢百万大奖";

    private static final String STOCK_CONTEST_SHARE_DESC = "邀请好友参赛，好友和选手同享奖金";
    /**
     * A new dialog is created on each share call whose page was handled, and finishCurrentPage
     * dismisses it only while it is showing.
     */
    private AlertDialog shareDialog;
    /**
     * Root of the inflated card layout, set only by distributePageByPageName. It stays null for an
     * unknown page name or a model of the wrong type, and then the three-argument share shows
     * nothing.
     */
    private View view;
    /**
     * The card area that BitmapUtil.getBitMap captures into bitmap. The click listener and render
     * callbacks switch it between VISIBLE, INVISIBLE and GONE.
     */
    private NestedScrollView nestedScrollView;
    private Context context;
    /**
     * The row holding the share and cancel buttons. It is shown when the user picks a target and
     * hidden while the card is captured.
     */
    private View view_dialog;
    /**
     * -1 means the user picks a target from the buttons. 2 goes to sendMultiMessage, 0 to
     * shareByWechat(false) and 1 to shareByWechat(true). A StockContestModel's own shareType
     * replaces whatever the caller passed.
     */
    private int shareType = -1;
    /**
     * Capture of nestedScrollView. Worker threads write it while holding this instance's monitor
     * and then call notifyAll; the share paths read it under the same monitor.
     */
    private Bitmap bitmap;
    /**
     * When non-null, ShareClickListener sends this link model instead of the captured image;
     * finishCurrentPage sets it back to null.
     */
    private ShareModel stockContestShareModel; //作为中间变量
    /**
     * Copied from the StockContestModel and attached to image shares sent from the buttons. It is
     * never assigned for the LCS_FADE_TRADE_WIN page.
     */
    private String trackAction;
    private boolean hasRenderedView;

    /**
     * Shows the card at the bottom of the screen, full width, with the module's animation and
     * background. show() comes before setContentView because AlertDialog installs its own layout
     * while showing, which would otherwise replace view. On a fresh instance shareType is -1, so
     * the buttons are wired unless a StockContestModel supplies another type.
     */
    public void share(Context context, Object model, String pageName) {
        this.context = context;

        if (distributePageByPageName(model, pageName)) {
            shareDialog = new AlertDialog.Builder(context).create();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnDismissListener(this);
            shareDialog.show();
            Window window = shareDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.lcs_share_share_dialog_style); //添加动画
            window.setContentView(view);
            window.setBackgroundDrawableResource(R.drawable.lcs_share_dialog_bg);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Variant that uses a preset share type, a theme without background and no dimming. The page
     * is rendered, and any immediate link share runs, before the isFinishing check. If that share
     * has already finished the Activity, the dialog is skipped. Otherwise the dialog still hosts
     * the card so it can lay out, but its buttons are never wired.
     */
    public void share(Context context, Object model, String pageName, int shareType) {
        this.context = context;
        this.shareType = shareType;
        // distributePageByPageName always returns true when shareType is not -1, so here the
        // Activity state is the only thing that decides whether the dialog appears.
        if (distributePageByPageName(model, pageName) && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            shareDialog = new AlertDialog.Builder(context, R.style.lcs_share_Theme_NobackDialog).create();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnDismissListener(this);
            shareDialog.show();
            Window window = shareDialog.getWindow();
            window.setContentView(view);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // dimAmount 0 leaves the screen behind the dialog undimmed.
            lp.dimAmount = 0;
            window.setAttributes(lp);
        }
    }

    /**
     * One listener serves all four buttons. It holds the nestedScrollView and view_dialog of the
     * layout current at this call, so the layout must already be inflated.
     */
    private void showDialog(View v) {
        ImageView iv_weibo = v.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = v.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = v.findViewById(R.id.iv_wechat_user);
        TextView btn_cancel = v.findViewById(R.id.btn_cancel);

        // The listener takes the views as arguments rather than reading the fields on each click.
        ShareClickListener shareClickListener = new ShareClickListener(nestedScrollView, view_dialog);

        iv_weibo.setOnClickListener(shareClickListener);
        iv_wechat.setOnClickListener(shareClickListener);
        iv_wechat_user.setOnClickListener(shareClickListener);
        btn_cancel.setOnClickListener(shareClickListener);
    }

    /**
     * Every dismissal finishes the hosting Activity, whether from a touch outside, the back key or
     * finishCurrentPage. The Activity therefore lives only as long as the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    /**
     * Dismisses the sheet and releases share state. The dismiss triggers onDismiss, which also
     * finishes the Activity. The finish below covers a dialog that was never shown, such as an
     * immediate link share that runs before share() creates it.
     */
    private void finishCurrentPage() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            stockContestShareModel = null;
            if (bitmap != null) {
                // After recycle the bitmap's pixels can no longer be drawn, so nothing may share
                // it after this point.
                bitmap.recycle();
            }
        }
        // Runs whether or not a dialog existed, so a preset share always closes the hosting
        // Activity once it has been sent.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Inflates and fills the layout for pageName and returns whether share() should go on. A
     * switch on a String throws NullPointerException for a null pageName, and unknown names leave
     * view unchanged. For example, LCS_STOCK_CONTEST_SHARE with a model shareType of 1 returns
     * true without wiring buttons. With shareType -1 it returns true only after showDialog has
     * wired the inflated view.
     */
    private boolean distributePageByPageName(Object model, String pageName) {

        switch (pageName) {
            case "LCS_FADE_TRADE_WIN":
                view = LayoutInflater.from(context).inflate(R.layout.lcs_share_share_card_mock_trade_win, null);
                nestedScrollView = view.findViewById(R.id.nestedScrollView);
                view_dialog = view.findViewById(R.id.view_dialog);
                // The QR link depends on two things: whether a match title is present and the
                // value of getTargetApp(). With a title, target apps 0, 2 and any other value each
                // get their own link. Without a title, 0 and other values share one link and 2
                // gets another.
                String link = "";
                if (!TextUtils.isEmpty(((LcsFadeTradeWinModel) model).getMatchTitle())) {
                    if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
                        link = "http://t.cn/RBGDTHm";
                    } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 2) {
                        link = "http://t.cn/RBGkEC0";
                    } else {
                        link = "http://t.cn/RuFQRsn";
                    }
                } else {
                    if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
                        link = "http://t.cn/RuFQRsn";
                    } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 2) {
                        link = "http://t.cn/RB5vWkA";
                    } else {
                        link = "http://t.cn/RuFQRsn";
                    }
                }
                // Casts without checking, so a model of another type throws ClassCastException,
                // and a null model already fails at the getMatchTitle call above.
                renderLCS_FADE_TRADE_WINShareView((LcsFadeTradeWinModel) model, link);
                break;
            case "LCS_STOCK_CONTEST_SHARE":
                // A null model or another type leaves view unset, so the sheet appears only when a
                // share type is preset.
                if (model != null && model instanceof StockContestModel) {
                    StockContestModel stockContestModel = (StockContestModel) model;
                    trackAction = stockContestModel.trackAction;
                    // From here on the model's shareType decides between showing the buttons and
                    // sharing straight away.
                    shareType = stockContestModel.shareType;
                    // pageTyge 0 selects the download card. Any other value selects the circle
                    // card or the apply card, depending on from.
                    switch (stockContestModel.pageTyge) {
                        case 0:
                            view = LayoutInflater.from(context).inflate(R.layout.lcs_share_stock_contest_download_dialog, null);
                            nestedScrollView = view.findViewById(R.id.nestedScrollView);
                            view_dialog = view.findViewById(R.id.view_dialog);
                            setStockContestDownload(context, nestedScrollView, stockContestModel);
                            break;
                        default:
                            if (TextUtils.equals(stockContestModel.from, "zhibojian")) { //圈子的分享页
                                view = LayoutInflater.from(context).inflate(R.layout.lcs_share_stock_contest_circle_dialog, null);
                                nestedScrollView = view.findViewById(R.id.nestedScrollView);
                                view_dialog = view.findViewById(R.id.view_dialog);
                                // When openCircleUrlSahre is true, the circle page shares a link
                                // carrying both uid and pid. Otherwise it falls back to the
                                // rendered image card.
                                boolean openCircleUrl = LcsShareInitHelper.getInstance().getLcsShareService().openCircleUrlSahre(context);
                                if (openCircleUrl) { //邀请链接动态化
                                    String shareUrl = "http://h5.stockapp.example/wap/oneMillionStockGod.html#/bwgsbm?uid=" + stockContestModel.userId + "&pid=" + stockContestModel.planerId
                                            + "&fr=" + LcsShareInitHelper.getInstance().getLcsShareService().getFr() + "&channel=" + stockContestModel.from;
                                    shareStockContestLink(context, stockContestModel, shareUrl);
                                } else { //没动态化就走原始图片分享
                                    setStockContestCircle(context, nestedScrollView, stockContestModel);
                                }
                            } else { //除去圈子页外，这三处的参赛链接都是动态化的
                                // Only the four from values checked below can turn on link
                                // sharing. Any other value leaves openChannelUrl false and renders
                                // the image apply card.
                                boolean openChannelUrl = false;
                                if (TextUtils.equals(stockContestModel.from, "pindaoye") || TextUtils.equals(stockContestModel.from, "choujiang")) {
                                    openChannelUrl = LcsShareInitHelper.getInstance().getLcsShareService().openChannelUrlShare(context);
                                } else if (TextUtils.equals(stockContestModel.from, "bangdan")) {
                                    openChannelUrl = LcsShareInitHelper.getInstance().getLcsShareService().openPHBUrlSahre(context);
                                } else if (TextUtils.equals(stockContestModel.from, "tixingcansai")) {
                                    openChannelUrl = LcsShareInitHelper.getInstance().getLcsShareService().openInviteUrlSahre(context);
                                }
                                if (openChannelUrl) {
                                    // Both branches inflate the same apply layout. In link mode
                                    // the card is never filled and shareStockContestLink hides it.
                                    view = LayoutInflater.from(context).inflate(R.layout.lcs_share_stock_contest_apply_dialog, null);
                                    nestedScrollView = view.findViewById(R.id.nestedScrollView);
                                    view_dialog = view.findViewById(R.id.view_dialog);
                                    // Unlike the circle link, this one carries no pid.
                                    String shareUrl = "http://h5.stockapp.example/wap/oneMillionStockGod.html#/bwgsbm?uid=" + stockContestModel.userId
                                            + "&fr=" + LcsShareInitHelper.getInstance().getLcsShareService().getFr() + "&channel=" + stockContestModel.from;
                                    shareStockContestLink(context, stockContestModel, shareUrl);
                                } else {
                                    view = LayoutInflater.from(context).inflate(R.layout.lcs_share_stock_contest_apply_dialog, null);
                                    nestedScrollView = view.findViewById(R.id.nestedScrollView);
                                    view_dialog = view.findViewById(R.id.view_dialog);
                                    setStockContestApply(context, nestedScrollView, stockContestModel);
                                }
                            }
                            break;
                    }
                }
                break;
        }

        // With a preset type the buttons are never wired. Sharing then happens inside
        // shareStockContestLink or the render callbacks, and true is returned even if no layout
        // was inflated.
        if (shareType != -1) {
            return true;
        }
        if (view != null) {
            showDialog(view);
            return true;
        }
        return false;
    }

    /**
     * Switches to link sharing by storing the link model. With shareType -1 the card is hidden and
     * the buttons shown, and the non-null field sends clicks down the link path. A preset 0, 1 or
     * 2 shares at once, while distributePageByPageName is still running and before share() creates
     * the dialog. Any other preset value hides both views and sends nothing.
     */
    private void shareStockContestLink(Context context, StockContestModel stockContestModel, String shareUrl) {
        stockContestShareModel = new ShareModel(STOCK_CONTEST_SHARE_TITLE, STOCK_CONTEST_SHARE_DESC, shareUrl);
        // Link shares carry a fixed drawable resource as their image.
        stockContestShareModel.mAppIconResId = R.drawable.lcs_share_out_image;
        stockContestShareModel.trackAction = stockContestModel.trackAction;
        if (shareType == -1) {
            nestedScrollView.setVisibility(View.GONE);
            view_dialog.setVisibility(View.VISIBLE);
        } else {
            nestedScrollView.setVisibility(View.GONE);
            view_dialog.setVisibility(View.GONE);
            if (shareType == 2) {
                BaseShareUtil.sendMultiMessage(context, false, false, stockContestShareModel);
                finishCurrentPage();
            } else if (shareType == 0) {
                BaseShareUtil.shareByWechat(context, false, null, stockContestShareModel);
                finishCurrentPage();
            } else if (shareType == 1) {
                BaseShareUtil.shareByWechat(context, true, null, stockContestShareModel);
                finishCurrentPage();
            }
        }
    }

    /**
     * Fills the apply card and starts the asynchronous chain that ends in a capture and a share.
     * Both views start INVISIBLE rather than GONE so the card keeps its layout space while the
     * avatar and QR code load. The user name gets a fixed suffix; a null userName becomes the text
     * "null" through string concatenation.
     */
    private void setStockContestApply(Context context, NestedScrollView nestedScrollView, StockContestModel stockContestModel) {
        //ui 初始化
        TextView apply_user_name = view.findViewById(R.id.apply_user_name);
        final ImageView apply_user_logo = view.findViewById(R.id.apply_user_logo);
        final ImageView zxingImg = view.findViewById(R.id.zxingImg);
        //内容设置
        apply_user_name.setText(stockContestModel.userName + "邀请你");
        if (shareType == -1) {
            nestedScrollView.setVisibility(View.INVISIBLE);
            view_dialog.setVisibility(View.VISIBLE);
        } else {
            view_dialog.setVisibility(View.INVISIBLE);
            nestedScrollView.setVisibility(View.INVISIBLE);
        }

        // The whole chain runs from onResourceReady, which a failed avatar load also calls with no
        // drawable.
        Glide.with(apply_user_logo.getContext()).load(stockContestModel.userImg).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CircleTransformation(apply_user_logo.getContext(), 0.0F, 0))).listener(new RequestListener<Drawable>() {
            // A failed avatar load is forwarded with a null drawable, so the QR code and capture
            // still happen with an empty avatar. Returning false lets Glide go on with its own
            // failure handling for the target.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onResourceReady(null, model, target, null, isFirstResource);
                return false;
            }

            // Returning false means Glide also delivers the drawable to apply_user_logo through
            // into(), after setImageDrawable has already set it here.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                apply_user_logo.setImageDrawable(resource);
                // The same uid, fr and channel URL as the apply link share, turned into a short
                // URL and then a QR code on the card.
                String shareUrl = "http://h5.stockapp.example/wap/oneMillionStockGod.html#/bwgsbm?uid=" + stockContestModel.userId
                        + "&fr=" + LcsShareInitHelper.getInstance().getLcsShareService().getFr() + "&channel=" + stockContestModel.from;
                BitmapUtil.generateShotUrl(context, shareUrl, new ShareCallback<String>() {
                    @Override
                    public void call(String shortUrl) {
                        // The QR code is a square 127 dp on each side, converted to pixels for the
                        // current screen.
                        Bitmap codeBitmap = BitmapUtil.generateBitmap(shortUrl, DimensionUtils.dp2px(context, 127), DimensionUtils
                                .dp2px(context, 127));
                        zxingImg.setImageBitmap(codeBitmap);
                        view.post(new Runnable() {
                            // Posted to the view's UI thread, after the QR bitmap is set, so the
                            // visibility changes and the capture start happen on that thread.
                            @Override
                            public void run() {
                                // The card must be VISIBLE with the buttons hidden when the
                                // capture starts.
                                nestedScrollView.setVisibility(View.VISIBLE);
                                view_dialog.setVisibility(View.GONE);
                                new Thread(new Runnable() {
                                    // The capture runs on a new thread while holding the monitor.
                                    // notifyAll then wakes any share path below, or a button
                                    // click, that is waiting for the bitmap.
                                    @Override
                                    public void run() {
                                        synchronized (ImplShareDialog.this) {
                                            bitmap = BitmapUtil.getBitMap(nestedScrollView);
                                            ImplShareDialog.this.notifyAll();
                                        }
                                    }
                                }).start();
                                // With a preset type the card is hidden again and the matching
                                // target is sent at once. Each branch enters the monitor and, if
                                // bitmap is still null, waits up to 5000 ms. wait releases the
                                // monitor so the capture thread can store its result. If the time
                                // runs out, the ShareModel is built from whatever bitmap holds.
                                // Any value other than 0, 1 or 2 sends nothing and leaves the page
                                // open.
                                if (shareType != -1) {
                                    nestedScrollView.setVisibility(View.INVISIBLE);
                                    if (shareType == 2) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.sendMultiMessage(context, false, false, shareModel);
                                            finishCurrentPage();
                                        }
                                    } else if (shareType == 0) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.shareByWechat(context, false, null, shareModel);
                                            finishCurrentPage();
                                        }
                                    } else if (shareType == 1) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.shareByWechat(context, true, null, shareModel);
                                            finishCurrentPage();
                                        }
                                    }
                                } else {
                                    nestedScrollView.setVisibility(View.GONE);
                                    view_dialog.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                return false;
            }
        }).into(apply_user_logo);
    }


    private void setStockContestCircle(Context context, NestedScrollView nestedScrollView, StockContestModel stockContestModel) {
        //ui 初始化
        TextView user_name = view.findViewById(R.id.user_name);
        // The circle card follows the same avatar, short URL, QR code, capture and share chain as
        // the apply card. It differs in its 65 dp QR code, the pid in its link, and the optional
        // team name and planner logo.
        final ImageView user_logo = view.findViewById(R.id.user_logo);
        ImageView planer_logo = view.findViewById(R.id.planer_logo);
        TextView date = view.findViewById(R.id.date);
        TextView team_name = view.findViewById(R.id.team_name);
        TextView qcode_text1 = view.findViewById(R.id.qcode_text1);
        TextView qcode_text2 = view.findViewById(R.id.qcode_text2);
        final ImageView qcode_img = view.findViewById(R.id.qcode_img);

        //内容设置
        // The team name is set only when given (StockContestServiceAction's model carries none), as the planner logo below.
        if (!TextUtils.isEmpty(stockContestModel.teamName)) {
            setTextViewBg(team_name, stockContestModel.teamName);
        }
        if (!TextUtils.isEmpty(stockContestModel.planerImg)) {
            LcsImageLoader.loadImage(planer_logo, stockContestModel.planerImg);
        }
        // Date text is set directly from the model, and the user name gets its own invitation
        // suffix.
        date.setText(stockContestModel.date);
        user_name.setText(stockContestModel.userName + "邀请您参加：");
        // INVISIBLE rather than GONE keeps the card laid out while the asynchronous loads run.
        if (shareType == -1) {
            nestedScrollView.setVisibility(View.INVISIBLE);
            view_dialog.setVisibility(View.VISIBLE);
        } else {
            view_dialog.setVisibility(View.INVISIBLE);
            nestedScrollView.setVisibility(View.INVISIBLE);
        }

        // A failed avatar load again continues through onResourceReady with a null drawable, so
        // the card is still captured.
        Glide.with(user_logo.getContext()).load(stockContestModel.userImg).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CircleTransformation(user_logo.getContext(), 0.0F, 0))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onResourceReady(null, model, target, null, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                user_logo.setImageDrawable(resource);
                // The uid, pid, fr and channel URL matches the one built for the circle link share
                // in distributePageByPageName.
                String shareUrl = "http://h5.stockapp.example/wap/oneMillionStockGod.html#/bwgsbm?uid=" + stockContestModel.userId
                        + "&pid=" + stockContestModel.planerId + "&fr=" + LcsShareInitHelper.getInstance().getLcsShareService().getFr() + "&channel=" + stockContestModel.from;
                BitmapUtil.generateShotUrl(context, shareUrl, new ShareCallback<String>() {
                    @Override
                    public void call(String shortUrl) {
                        // The QR code is a square 65 dp on each side, smaller than the apply
                        // card's 127 dp.
                        Bitmap codeBitmap = BitmapUtil.generateBitmap(shortUrl, DimensionUtils.dp2px(context, 65), DimensionUtils
                                .dp2px(context, 65));
                        qcode_img.setImageBitmap(codeBitmap);
                        // Same sequence as the apply card: show the card, capture it on a worker
                        // thread, then either share the preset target or show the buttons.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                view_dialog.setVisibility(View.GONE);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (ImplShareDialog.this) {
                                            bitmap = BitmapUtil.getBitMap(nestedScrollView);
                                            ImplShareDialog.this.notifyAll();
                                        }
                                    }
                                }).start();
                                // Preset types 2, 0 and 1 go to sendMultiMessage,
                                // shareByWechat(false) and shareByWechat(true), each after waiting
                                // up to 5000 ms for the capture under the monitor.
                                if (shareType != -1) {
                                    nestedScrollView.setVisibility(View.INVISIBLE);
                                    if (shareType == 2) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.sendMultiMessage(context, false, false, shareModel);
                                            finishCurrentPage();
                                        }
                                    } else if (shareType == 0) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.shareByWechat(context, false, null, shareModel);
                                            finishCurrentPage();
                                        }
                                    } else if (shareType == 1) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.shareByWechat(context, true, null, shareModel);
                                            finishCurrentPage();
                                        }
                                    }
                                } else {
                                    nestedScrollView.setVisibility(View.GONE);
                                    view_dialog.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                return false;
            }
        }).into(user_logo);
    }


    private void setStockContestDownload(Context context, NestedScrollView nestedScrollView, StockContestModel stockContestModel) {
        //ui 初始化
        TextView user_name = view.findViewById(R.id.user_name);
        // The download card follows the same chain as the other stock contest cards. Its QR code
        // encodes a fixed download address rather than a per-user link, and its two headline lines
        // are fixed text.
        final ImageView user_logo = view.findViewById(R.id.user_logo);
        TextView text1 = view.findViewById(R.id.text1);
        TextView text2 = view.findViewById(R.id.text2);
        TextView qcode_text2 = view.findViewById(R.id.qcode_text2);

        final ImageView qcode_img = view.findViewById(R.id.qcode_img);

        //内容设置
        setTextViewBg(text1, "全民炒股大赛");
        setTextViewBg(text2, "开赛啦,快来参赛吧~");

        user_name.setText(stockContestModel.userName + "邀请您参加：");
        // The download prompt text depends on getTargetApp(): value 0 gets one string and every
        // other value gets the second.
        qcode_text2.setText(LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0 ? "下载示例财经APP" : "下载示例财经APP尊享版");

        // Card and buttons stay INVISIBLE until the avatar and QR code are ready, unless the user
        // is to pick a target.
        if (shareType == -1) {
            nestedScrollView.setVisibility(View.INVISIBLE);
            view_dialog.setVisibility(View.VISIBLE);
        } else {
            view_dialog.setVisibility(View.INVISIBLE);
            nestedScrollView.setVisibility(View.INVISIBLE);
        }

        // The avatar is cropped by CircleTransformation, and DiskCacheStrategy.RESOURCE caches the
        // transformed image. A failure is routed to onResourceReady so the chain continues.
        Glide.with(user_logo.getContext()).load(stockContestModel.userImg).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CircleTransformation(user_logo.getContext(), 0.0F, 0))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onResourceReady(null, model, target, null, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                user_logo.setImageDrawable(resource);
                // The short URL comes back through ShareCallback. Everything after it is queued
                // with view.post, so the card changes run on the view's UI thread.
                BitmapUtil.generateShotUrl(context, "http://www.stockapp.example/static/download/assets/download.html?", new ShareCallback<String>() {
                    @Override
                    public void call(String shortUrl) {
                        // The 65 dp QR code is generated from the short URL returned by the
                        // callback, not from the long address.
                        Bitmap codeBitmap = BitmapUtil.generateBitmap(shortUrl, DimensionUtils.dp2px(context, 65), DimensionUtils
                                .dp2px(context, 65));
                        qcode_img.setImageBitmap(codeBitmap);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                view_dialog.setVisibility(View.GONE);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (ImplShareDialog.this) {
                                            bitmap = BitmapUtil.getBitMap(nestedScrollView);
                                            ImplShareDialog.this.notifyAll();
                                        }
                                    }
                                }).start();
                                // The preset-type branches wait up to 5000 ms for the
                                // worker-thread capture, then send the matching target and finish
                                // the page.
                                if (shareType != -1) {
                                    nestedScrollView.setVisibility(View.INVISIBLE);
                                    if (shareType == 2) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.sendMultiMessage(context, false, false, shareModel);
                                            finishCurrentPage();
                                        }
                                    } else if (shareType == 0) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.shareByWechat(context, false, null, shareModel);
                                            finishCurrentPage();
                                        }
                                    } else if (shareType == 1) {
                                        synchronized (ImplShareDialog.this) {
                                            if (bitmap == null) {
                                                try {
                                                    ImplShareDialog.this.wait(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            ShareModel shareModel = new ShareModel(bitmap);
                                            shareModel.trackAction = stockContestModel.trackAction;
                                            BaseShareUtil.shareByWechat(context, true, null, shareModel);
                                            finishCurrentPage();
                                        }
                                    }
                                } else {
                                    nestedScrollView.setVisibility(View.GONE);
                                    view_dialog.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                return false;
            }
        }).into(user_logo);
    }

    /**
     * Handles the four sheet buttons. Cancel only finishes. The three share buttons show the card,
     * send either the link model or the captured image, and finish the page.
     */
    private class ShareClickListener implements View.OnClickListener {
        private NestedScrollView scrollView;
        private View view_dialog;

        public ShareClickListener(NestedScrollView svContent, View view_bottom) {
            this.scrollView = svContent;
            this.view_dialog = view_bottom;
        }

        /**
         * Share buttons briefly swap the button row for the card before sending. The closing two
         * lines restore the row after every branch, including after finishCurrentPage has run.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_cancel) {
                finishCurrentPage();
                return;
            }
            view_dialog.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            if (view.getId() == R.id.iv_weibo) {
                // Image mode waits on the monitor for the capture. For the LCS_FADE_TRADE_WIN
                // card, the same posted runnable assigns bitmap and then shows the buttons, so a
                // click finds it already assigned. For stock contest cards the capture thread may
                // still be running, which is why the wait is needed.
                if (stockContestShareModel == null) {//图片分享
                    synchronized (ImplShareDialog.this) {
                        if (bitmap == null) {
                            try {
                                ImplShareDialog.this.wait(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ShareModel shareModel = new ShareModel(bitmap);
                        // Image shares from the buttons carry the trackAction field. Link shares
                        // keep the trackAction already stored in the link model.
                        shareModel.trackAction = trackAction;
                        BaseShareUtil.sendMultiMessage(context, false, false, shareModel);
                        finishCurrentPage();
                    }
                } else { //链接形式
                    BaseShareUtil.sendMultiMessage(context, false, false, stockContestShareModel);
                    finishCurrentPage();
                }
            }
            // iv_wechat sends with shareByWechat(false), matching preset shareType 0.
            if (view.getId() == R.id.iv_wechat) {
                if (stockContestShareModel == null) {
                    synchronized (ImplShareDialog.this) {
                        if (bitmap == null) {
                            try {
                                ImplShareDialog.this.wait(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ShareModel shareModel = new ShareModel(bitmap);
                        shareModel.trackAction = trackAction;
                        BaseShareUtil.shareByWechat(context, false, null, shareModel);
                        finishCurrentPage();
                    }
                } else {
                    BaseShareUtil.shareByWechat(context, false, null, stockContestShareModel);
                    finishCurrentPage();
                }

            }
            // iv_wechat_user sends with shareByWechat(true), matching preset shareType 1.
            if (view.getId() == R.id.iv_wechat_user) {
                if (stockContestShareModel == null) {
                    synchronized (ImplShareDialog.this) {
                        if (bitmap == null) {

                            try {
                                ImplShareDialog.this.wait(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ShareModel shareModel = new ShareModel(bitmap);
                        shareModel.trackAction = trackAction;
                        BaseShareUtil.shareByWechat(context, true, null, shareModel);
                        finishCurrentPage();
                    }
                } else {
                    BaseShareUtil.shareByWechat(context, true, null, stockContestShareModel);
                    finishCurrentPage();
                }
            }
            view_dialog.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the LCS_FADE_TRADE_WIN card from the model. The QR code is generated at once from the
     * link chosen in distributePageByPageName. The match title replaces the layout's text only
     * when it is non-empty, while the user name and win percent are always set.
     */
    private void renderLCS_FADE_TRADE_WINShareView(final LcsFadeTradeWinModel model, String qrImgUrl) {
        ImageView img_user_icon = view.findViewById(R.id.img_user_icon);
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        TextView tv_mock_trade_win = view.findViewById(R.id.tv_mock_trade_win);
        TextView tv_mock_trade = view.findViewById(R.id.tv_mock_trade);
        ImageView img_code = view.findViewById(R.id.img_code);
        // The QR code is a 65 dp square generated from qrImgUrl itself, with no short-URL step.
        img_code.setImageBitmap(BitmapUtil.generateBitmap(qrImgUrl, DimensionUtils.dp2px(context, 65), DimensionUtils
                .dp2px(context, 65)));
        tv_user_name.setText(model.getUserName());
        if (!TextUtils.isEmpty(model.getMatchTitle())) {
            tv_mock_trade.setText(model.getMatchTitle());
        }
        tv_mock_trade_win.setText(model.getWinPercent());
        // The runnable is queued during distributePageByPageName, so it runs after share() has
        // installed view in the dialog. At that point the card can be drawn into a bitmap.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                // The first capture is taken before the avatar loads, with the buttons hidden. If
                // the avatar never arrives, this capture is the one that gets shared.
                view_dialog.setVisibility(View.GONE);
                bitmap = BitmapUtil.getBitMap(nestedScrollView);
                // The avatar loads without a transformation. Only success triggers a new capture,
                // and returning false still lets Glide put the drawable into img_user_icon.
                Glide.with(context).load(model.getUserIcon()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        img_user_icon.setImageDrawable(resource);
                        // Captured again on the main thread without the monitor or notifyAll,
                        // replacing the capture taken before the load. If the avatar fails to
                        // load, the earlier capture stays.
                        bitmap = BitmapUtil.getBitMap(nestedScrollView);
                        return false;
                    }
                }).into(img_user_icon);
                // These run right after the load starts, not after it ends. The card is hidden and
                // the buttons are shown while the avatar may still be loading.
                nestedScrollView.setVisibility(View.GONE);
                view_dialog.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置带背景色textview
     */
    private void setTextViewBg(TextView textView, String content) {
        // The span covers the whole text. SPAN_EXCLUSIVE_INCLUSIVE makes text appended at the end
        // join the span while text inserted at the start does not. An empty content gives a
        // zero-length span.
        SpannableStringBuilder teamName1 = new SpannableStringBuilder(content);
        // CustomUnderLineSpan receives the colour #E8E1CD and the full range from 0 to the text
        // length, so the whole content is decorated.
        teamName1.setSpan(new CustomUnderLineSpan(context, Color.parseColor("#E8E1CD"), 0, teamName1.length()), 0,
                teamName1.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(teamName1);
    }
}
