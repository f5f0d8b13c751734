/*
 * Supplies a BitmapPool with new byte arrays, int arrays and bitmaps taken straight from the
 * runtime, and keeps no state of its own.
 */
package com.dalsaria.euthenia.ui.bitmap;

import android.graphics.Bitmap;

public final class BitmapAllocator implements BitmapPool.Allocator {
    @Override
    public byte[] createByteArray(int size) {
        return new byte[size];
    }

    @Override
    public void releaseByteArray(byte[] array) {

    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // Frees the bitmap's pixel memory at once, so the caller must not draw or read this bitmap
        // afterwards.
        bitmap.recycle();
    }

    @Override
    public int[] createIntArray(int size) {
        return new int[size];
    }

    @Override
    public void releaseIntArray(int[] array) {

    }
}
