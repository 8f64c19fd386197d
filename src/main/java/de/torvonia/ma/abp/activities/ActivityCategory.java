/*
 * Maps each activity category to the drawable shown for it; sport and undefined share the sport
 * icon.
 */
package de.torvonia.ma.abp.activities;

import androidx.annotation.DrawableRes;

public enum ActivityCategory {
    /**
     * The constant's name doubles as an image id, as the default category shows.
     */
    sport(R.drawable.ca_ic_sport),
    undefined(R.drawable.ca_ic_sport),
    vorsorge(R.drawable.ca_ic_carriage),
    engagement(R.drawable.ca_ic_social),
    gesundheit(R.drawable.ca_ic_health),

    babybonus(R.drawable.ca_ic_pregnant),
    withdraw(R.drawable.ca_ic_money);

    /**
     * Icon resource id, fixed per constant.
     */
    @DrawableRes
    public final

    int iconResId;

    ActivityCategory(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }
}
