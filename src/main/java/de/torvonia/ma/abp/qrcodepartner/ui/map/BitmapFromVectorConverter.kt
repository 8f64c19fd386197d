package de.torvonia.ma.abp.qrcodepartner.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Draws a (vector) drawable into a bitmap for a map marker. */
open class BitmapFromVectorConverter(private val context: Context) {
    open fun convert(@DrawableRes drawableRes: Int): BitmapDescriptor {
        val drawable = checkNotNull(ContextCompat.getDrawable(context, drawableRes))
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
