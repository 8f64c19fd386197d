/*
 * Turns stored entries into Bitmap objects. All providers share one BitmapStore, held in
 * BitmapStore.instance and built from the application context. get() reads an entry's bytes from
 * that store and decodes them, retrying once after a Base64 decode when the first attempt yields
 * nothing.
 */
package de.torvonia.ma.abp.bitmapstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.Nullable;

import timber.log.Timber;

/**
 * Provides bitmaps read from the {@link BitmapStore}.
 */
public class EntityBitmapProvider {

    public static EntityBitmapProvider instance;

    public BitmapStore mBitmapStore;

    public EntityBitmapProvider (Context context) {

        Context applicationContext = context.getApplicationContext();

        if (BitmapStore.instance == null) {
            BitmapStore.instance = new BitmapStore(applicationContext);
        }
        mBitmapStore = BitmapStore.instance;
    }

    /**
     * Lazily creates the single provider; a null context throws before anything is built.
     */
    public static EntityBitmapProvider getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        if (instance == null) {
            instance = new EntityBitmapProvider(context.getApplicationContext());
        }
        return instance;
    }

    @Nullable
    public Bitmap get(String bitmapId) {

        Bitmap bitmap = null;
        // Load and create bitmap
        byte[] imageData = mBitmapStore.getBytes(bitmapId);

        if (imageData != null) {
            bitmap = BitmapStore.decodeByteArray(imageData, imageData.length);
            // If the bytes are not a decodable image, they are treated as Base64 text and decoded
            // again; a Base64 failure is logged and the method returns null.
            if (bitmap == null) {
                byte[] data = null;
                try {
                    data = Base64.decode(imageData, Base64.DEFAULT);
                } catch (Exception e) {
                    Timber.e(e);
                }
                if (data != null) {
                    bitmap = BitmapStore.decodeByteArray(data, data.length);
                }
            }
        }
        return bitmap;
    }
}
