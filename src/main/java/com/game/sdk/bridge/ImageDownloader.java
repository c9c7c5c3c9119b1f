package com.game.sdk.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Gets a bitmap for a url: from ImageCache when it is there, else downloaded and saved to the
 * cache. Run it on its own thread; the callback is called on that thread.
 */
public class ImageDownloader implements Runnable {
    private Context context;
    private String url;
    private BitmapCallback callback;

    public interface BitmapCallback {
        /**
         * @param bitmap the image, or null on any failure
         */
        void onBitmap(Bitmap bitmap);
    }

    public ImageDownloader(Context context, String url, BitmapCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            ImageCache cache = ImageCache.getInstance(context);
            bitmap = cache.loadBitmap(url);
            if (bitmap == null) {
                bitmap = download(url);
                if (bitmap != null) {
                    cache.saveBitmap(url, bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        callback.onBitmap(bitmap);
    }

    /**
     * An error response (e.g. 404) throws; an undecodable body gives null.
     */
    private Bitmap download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
