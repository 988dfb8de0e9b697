/*
 * Encodes a Bitmap as PNG bytes for WeChat share messages and can recycle the bitmap afterwards.
 */
package com.belraren.study.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享工具
 */
public class WeixinUtil {

    /**
     * 图片转为微信消息所需的 byte[]（PNG）
     * @param bmp           图片
     * @param needRecycle   转换后是否回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has finished. When needRecycle is true the caller
        // must not draw or reuse the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
