/*
 * Reads and writes PNG bitmaps under a "file" subfolder of the app's disk cache. Each bitmap is
 * keyed by a relative path the caller supplies. getInstance hands out one shared object that keeps
 * the Context from its first call. loadBitmap and saveBitmap both resolve the folder through
 * getDiskCacheDir, so a name saved by one is found by the other. Failures in either method are
 * printed and swallowed: load returns null and save simply returns.
 */
package com.game.sdk.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCache {
    private static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/WerbNews";

    private static ImageCache instance;
    private Context context;
    public ImageCache(Context context) {
        this.context = context;
    }
    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static ImageCache getInstance(Context context){
        if(instance == null){
            instance = new ImageCache(context);
        }
        return instance;
    }
    public Bitmap loadBitmap(String url) {
        try {
            // The url is appended as a path, so any slashes in it become subdirectories under the
            // cache folder.
            File file = new File(getDiskCacheDir(context) + "/file/" + url);
            FileInputStream fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            if(bitmap.equals(null)){
                return null;
            }else{
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public  String getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the external cache when storage is mounted or is built in (not removable),
        // otherwise the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        try {
            File file = new File(getDiskCacheDir(context) + "/" + "file/" + url);
            //判断sd卡上的文件夹是否存在
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            //将图片保存到sd卡上的文件夹
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
