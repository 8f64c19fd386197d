/*
 * Builds a BitmapFromVectorConverter for Magnet injection: create casts the scope to MagnetScope,
 * fetches the single Context registered there and hands it to the converter's constructor, while
 * getType reports the produced class.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.map;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BitmapFromVectorConverterMagnetFactory extends InstanceFactory {
    public BitmapFromVectorConverterMagnetFactory() {
    }

    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        Context context = magnetScope.getSingle(Context.class, "");
        return new BitmapFromVectorConverter(context);
    }

    public static Class getType() {
        return BitmapFromVectorConverter.class;
    }
}
