// Stand-in for simple-stack's KeyParceler (com.zhuinden:simple-stack, not served by any registry).
package com.zhuinden.simplestack;

import android.os.Parcelable;

/** Turns navigation keys into Parcelables for the saved state and back. */
public interface KeyParceler {
    Parcelable toParcelable(Object key);

    Object fromParcelable(Parcelable parcelable);
}
