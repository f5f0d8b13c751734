/*
 * Renders text as a QR code bitmap through ZXing. The content is encoded into a BitMatrix with
 * UTF-8, a zero quiet-zone margin and the highest error-correction level. Each module is then
 * copied row by row into an int array as opaque black or opaque white, and that array is loaded
 * into an ARGB_4444 bitmap. createQrBlackBitmap also crops the result to the dark area, while
 * createQrImageBitmap returns the full width by height image. Both return null when encoding
 * throws a WriterException.
 */
package com.dalsaria.standard.live.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
    public static final String TAG = "QRCodeUtil";

    public static Bitmap createQrBlackBitmap(String content, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // lc and lr hold the column and row of the first dark module met in row-major order,
            // mr holds the largest dark column and mc the largest dark row.
            int lr, lc, mr, mc;
            lc = lr = 0;
            mr = mc = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        if (lc == 0) {
                            lc = x;
                            lr = y;
                        }
                        mr = Math.max(mr, x);
                        mc = Math.max(mc, y);
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            ret.setPixels(pixels, 0, width, 0, 0, width, height);
            // Crops from one pixel before the first dark module, clamped at 0, to one pixel past
            // the last. With a 200 by 200 matrix whose dark area spans 10..189 on both axes, the
            // crop starts at 9,9 and is 181 by 181, and the size is capped at the full width and
            // height.
            return Bitmap.createBitmap(ret, (lc - 1) < 0 ? 0 : lc - 1, (lr - 1) < 0 ? 0 : lr - 1, Math.min(mr - lc + 2, width), Math.min(mc - lr + 2, height), null, false);
        } catch (WriterException e) {
            Log.e(TAG, "error:", e);
        }
        return null;
    }

    /**
     * 创建二维码bitmap
     */
    public static Bitmap createQrImageBitmap(String content, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            ret.setPixels(pixels, 0, width, 0, 0, width, height);
            return ret;
        } catch (WriterException e) {
        }
        // Reached only after a WriterException, which this variant does not log.
        return null;
    }
}
