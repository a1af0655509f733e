/*
 * Stores simple values in one private SharedPreferences file and writes or reads a single
 * serialized object per file name in the app's files folder. Both file methods get the folder
 * through QuotationHelper, so its init must have run first.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import com.sina.lcs.quotation.model.QuotationListData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SpUtils {
    private static final String FILE_NAME="quotation_list_data";
    /**
     * 存储
     * @param context
     * @param key
     * @param object
     */
    public static void setParam(Context context,String key, Object object){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if(object instanceof String){
            editor.putString(key,(String)object);
        }else if(object instanceof Integer){
            editor.putInt(key,(int)object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key,(boolean)object);
        }else if(object instanceof Float){
            editor.putFloat(key,(float)object);
        }else if(object instanceof Long){
            editor.putLong(key,(long)object);
        }else{
            editor.putString(key,object.toString());
        }
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }


    /**
     * 获取数据
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(Context context,String key,Object defaultObject){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if(defaultObject instanceof String){
            return sp.getString(key,(String)defaultObject);
        }else if(defaultObject instanceof Integer){
            return sp.getInt(key,(int)defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sp.getBoolean(key,(boolean)defaultObject);
        }else if(defaultObject instanceof Float){
            return sp.getFloat(key,(float)defaultObject);
        }else if(defaultObject instanceof Long){
            return sp.getLong(key,(long)defaultObject);
        }
        return null;
    }


    public static void writeFile(String filename ,Serializable serializable){
        // The file sits in the app's files folder and is prefixed with "tempFile-". readFile uses
        // the same folder and prefix, so pass the same filename to both. IO errors are printed and
        // not reported to the caller.
        File file = new File(QuotationHelper.getInstance().getContext().getFilesDir(), "tempFile-"+filename);    //创建一个File对象
        // If creating the file fails, the stream below still tries to open the path.
        if(!file.exists()){                   //判断File对象代表的文件是否存在
            try {
                file.createNewFile();         //创建File对象代表的文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ObjectOutputStream oos = null;     //创建对象字节输出流对象
        try {
            // Opening the stream truncates the file, so each call replaces the object written
            // before.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(serializable);              //调用writeObject(Object obj)方法将对象写入到文件中
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(oos != null){                       //当oos不为null时
                try {
                    oos.close();                   //关闭oos流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or holds a class that cannot be loaded. A
     * stored object that is not QuotationListData makes the cast throw instead.
     */
    public static QuotationListData readFile(String filename){
        File file = new File(QuotationHelper.getInstance().getContext().getFilesDir(), "tempFile-"+filename);       //创建一个File对象
        ObjectInputStream ois = null;       //创建一个对象字节输入流对象
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            return (QuotationListData) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the object stream also closes the file stream under it; the else branch
            // closes the file stream when the object stream could not be created.
            if(ois != null){                       //当ois不为null时
                try {
                    ois.close();                   //关闭ois流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
