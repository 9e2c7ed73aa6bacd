/*
 * Stand-in for the JNI bitmap library (com.jni.bitmap_operations.JniBitmapHolder), which keeps a
 * bitmap outside the Java heap: here the holder keeps the bitmap itself until freeBitmap.
 */
package com.jni.bitmap_operations;

import android.graphics.Bitmap;

public class JniBitmapHolder {

    private Bitmap bitmap;

    public JniBitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The stored bitmap, or null once freed. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void freeBitmap() {
        bitmap = null;
    }
}
