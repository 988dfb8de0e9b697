/*
 * Fetches images by URL and keeps them in a process-wide LRU memory cache. It also saves bitmaps
 * as PNG, crops them to circles and shrinks them to share thumbnails. The cache is created once,
 * in the first instance's init() after injection; every later instance reuses it.
 * getBitmapFromCache reads the cache and on a miss calls downloadBitmap, storing only successful
 * decodes. The other methods work only on the Bitmap passed in.
 */
package com.belraren.study.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.LruCache;

import com.belraren.study.LsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络图片(头像)缓存与图片处理
 */
@EBean
public class ImageCacheUtil {
    private static final String TAG = "ImageCacheUtil";
    //微信分享缩略图边长
    private static final int THUMB_SIZE = 100;

    @App
    LsApplication application;
    @RootContext
    Context context;
    @SystemService
    ActivityManager activityManager;

    //内存缓存，所有实例共用
    private static LruCache<String, Bitmap> memoryCache;

    @AfterInject
    void init() {
        // The cache is static, so only the first injected instance builds it, and the first
        // instance's memory class sets its size.
        if (memoryCache == null) {
            //使用应用可用内存的1/8作为图片缓存
            int cacheSize = 1024 * 1024 * activityManager.getMemoryClass() / 8;
            // The limit is in bytes because sizeOf returns bytes. A memory class of 64 gives 1024
            // * 1024 * 64 / 8 = 8388608 bytes, about 8 MB.
            memoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Size is bytes per row times rows. A 100x100 ARGB_8888 image counts 400 * 100
                    // = 40000 bytes.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }
    }

    /**
     * 取网络图片：先查内存缓存，没有则下载并放入缓存。须在后台线程调用，失败返回null
     */
    public Bitmap getBitmapFromCache(String url) {
        // A null or empty URL returns null without touching the cache or the network.
        if (url == null || url.equals("")) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = downloadBitmap(url);
            if (bitmap != null) {
                // Failed downloads are not cached, so the next call for the same URL tries the
                // network again.
                memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    private Bitmap downloadBitmap(String url) {
        try {
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                InputStream is = entity.getContent();
                try {
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // up as a failed download. The finally block closes the stream even if
                    // decoding throws.
                    return BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            }
            Log.i(TAG, url + " status=" + httpResponse.getStatusLine().getStatusCode());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存图片到文件(PNG)
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // getParentFile is null for a bare file name, and the file is then written relative to the
        // working directory.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 转为圆形图片(取中间的正方形)
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Crops the centred square. A 200x120 image gives size 120, left (200-120)/2 = 40 and top
        // 0.
        int size = Math.min(width, height);
        int left = (width - size) / 2;
        int top = (height - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect src = new Rect(left, top, left + size, top + size);
        Rect dst = new Rect(0, 0, size, size);
        // The canvas is cleared to transparent first, so the corners outside the circle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(new RectF(dst), paint);
        // SRC_IN keeps the source pixels only where the opaque oval was drawn, which clips the
        // square crop to a circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 压缩为分享用的缩略图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled separately to 100 pixels, so non-square images are stretched. A
        // 400x200 image scales by 0.25 and 0.5 to become 100x100.
        matrix.postScale(((float) THUMB_SIZE) / width, ((float) THUMB_SIZE) / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
