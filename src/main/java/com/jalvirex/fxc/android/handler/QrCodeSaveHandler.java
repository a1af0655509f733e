/*
 * Saves a base64 image from the message as a PNG in a folder on the first storage directory, adds
 * it to the media store, and asks the media scanner to index it. Input checks reply with distinct
 * negative codes. A path check rejects file names that resolve outside the folder, and a failed
 * save replies with code 0.
 */
package com.jalvirex.fxc.android.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.mobile.account.tools.BitmapFileUtils;
import com.jalvirex.fxc.mobile.account.tools.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class QrCodeSaveHandler implements IMessageHandler {
    
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject json = message.getContent();
        // 取data URL中逗号后的base64数据，没有则视为空
        String[] base64Parts = json.optString("base64").split(",");
        // For example, "data:image/png;base64,AAAA" splits into two parts and the second is kept.
        // Input without a comma gives a single part, so base64 becomes empty and is rejected.
        String base64 = base64Parts.length > 1 ? base64Parts[1] : "";
        String fileName = json.optString("fileName");
        String result = "";
        
        if (base64.isEmpty()){
            result = MessageManager.getInstance(context).buildMessageReturn(-6001401,"二维码数据不能为空",null);
        }else if (fileName.isEmpty()) {
            result = MessageManager.getInstance(context).buildMessageReturn(-6001402,"二维码图片名称不能为空",null);
        } else {
            //1.首先将base64数据转换为bitmap数据
            Bitmap bitmap = BitmapFileUtils.decodeFromBase64(base64);
            //2.将相关信息保存在本地
            String dirPath = StorageUtils.getStorageDirectories(context).get(0) + "/开户二维码";
            // The PNG is written only when its canonical path lies inside the folder. A name like
            // "../x" resolves outside it, leaves path null, and leads to code 0.
            String path = isInsideDir(dirPath, fileName + ".png")
                    ? BitmapFileUtils.saveBitmap(bitmap, dirPath,fileName+".png") : null;
            //3.保存到相册
            if (!TextUtils.isEmpty(path)) {
                File imageFile = new File(path);
                // A failed media store insert is only printed; the scan broadcast and the success
                // reply still follow.
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            imageFile.getAbsolutePath(),  fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //4.刷新图库工具，使图片显示出来
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(imageFile);
                intent.setData(uri);
                context.sendBroadcast(intent);
                Toast.makeText(context, "二维码图片保存成功", Toast.LENGTH_SHORT).show();
                result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            } else {
                result = MessageManager.getInstance(context).buildMessageReturn(0, "二维码图片保存失败", null);
            }
        }
        return result;
    }

    /**
     * Compares canonical paths, which resolve "..", and appends the separator so that a sibling
     * such as "/a/dirX" does not pass as inside "/a/dir". Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String name) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
