/*
 * Base for JSON-driven dialogs. The constructor parses the JSON; showDialog registers a
 * rendering-complete callback and then shows the dialog. Once the views exist, the callback runs
 * logic, which subclasses extend to fill texts and attach listeners. The base logic creates the
 * image loader, reads url, loads the top image and wires the close button, so overrides call
 * super.logic() first. Subclasses assign the dialog field in their constructors, and a registered
 * BottomButtonOnClickListenser receives the value, type and element constant of each click.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.DialogLogicInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:dialog逻辑抽象类
 */
public abstract class CurrencyDialogLogic implements DialogLogicInterf{

    /**
     * 按钮事件常量
     */
    public static final int IMAGE = 923;
    /**
     * IMAGE, RIGHT_BT and LEFT_BT are passed as buttonId to tell the clicked element apart.
     */
    public static final int RIGHT_BT = 744;
    public static final int LEFT_BT = 790;


    /**
     * 图片加载器
     */
    public ImageLoader imageLoader;
    /**
     * 控制的dialog
     */
    public CurrencyDialogInterf dialog;

    public BottomButtonOnClickListenser listenser;

    /**
     * 外部传入的json对象
     */
    public JSONObject jsonObject;

    /**
     * json中的url字段
     */
    public String url;

    /**
     * 注册点击监听
     */
    public interface BottomButtonOnClickListenser{
        public void clikecallback(String resId, String resType, int buttonId);
    }

    public CurrencyDialogLogic(String jsonString){
        try {
             // On malformed input jsonObject stays null; showDialog then skips logic and only
             // wires the close button.
             jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置主标题
     */
    public  void setTitle(){

    }

    /**
     * 设置内容
     */
    public void setContent(){

    };

    /**
     * 设置左侧按钮文字
     */
    public void setLeftButtonText(){

    };
    /**
     * 设置右侧按钮的文字
     */
    public  void  setRightButtonText(){

    };

    /**
     * 设置关闭按钮的逻辑
     */
    public void setCloseButton(){
        dialog.getCloseIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.closeDialog();
            }
        });
    }

    /**
     * 设置左上角图片icon
     */
    public void setTopImage(){
        // The top image view is made visible only when loading completes, so a failed or cancelled
        // load leaves it as it was.
        imageLoader.setDefaultLoadingListener(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (dialog.getTopImageView() != null) {
                    dialog.getTopImageView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        String url = getValueByJsonKey(jsonObject, "img", String.class);
        // With no img value or no image view, the whole top image layout is hidden instead.
        if (!TextUtils.isEmpty(url)&&dialog.getTopImageView()!=null) {
            imageLoader.displayImage(url, dialog.getTopImageView());
        } else {
            if (dialog.getTopImageLayout()!=null) {
                dialog.getTopImageLayout().setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置监听控制按钮点击事件
     */
    public void setListenser(){


    };

    /**
     * 注册按钮点击监听
     * @param listenser
     */
    public void  setBottomButtonClickeListenser(BottomButtonOnClickListenser listenser){
        this.listenser = listenser;
    }

    public void showDialog(FragmentManager manager){
        // The callback is set before showing, so logic runs only after the views it touches have
        // been created.
        dialog.setViewRenderingCompleteListener(new ViewRenderingCompleteListener() {
            @Override
            public void renderingComplete() {
                if (jsonObject != null
                        && !TextUtils.isEmpty(jsonObject.toString())) {
                    logic();
                }else{
                    setCloseButton();
                }
            }
        });
        dialog.showDialog(manager);
    }

    /**
     * dialog的逻辑控制
     */
    public void logic(){
        //初始化imageloader
        imageLoader = SinaLcsUtil.initImageLoader(dialog.getCurrActivity());

        // imageLoader is created before setTopImage uses it, so this order must stay.
        if(jsonObject != null && jsonObject.has("url")){
            try {
                url = jsonObject.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setTopImage();
        setCloseButton();

    }

    /**
     * 取出json中指定key的值，不存在或为null时返回clase的新实例
     */
     public <T> T getValueByJsonKey(JSONObject jsonObject, String searchKey, Class<T> clase) {
        Object res = null;
        // A JSON null is treated like a missing key; jsonObject itself must be non-null, or has
        // throws.
        if ((jsonObject.has(searchKey)) && (!jsonObject.isNull(searchKey))) {
            try {
                res = jsonObject.get(searchKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (null == res) {
            try {
                // Falls back to the no-argument constructor of clase; if that fails, null is
                // returned. The final cast is unchecked, so a stored value of another type fails
                // with ClassCastException where the caller assigns it.
                res = clase.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return (T) res;
    }

    public void closeDialog(){
        dialog.closeDialog();
    }

}
