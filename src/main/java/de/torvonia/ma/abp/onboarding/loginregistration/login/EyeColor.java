/*
 * Maps three eye colours to Android colour resource ids, read through each constant's resId.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.login;

import de.torvonia.ma.abp.onboarding.ui.R;

public enum EyeColor {
    GREEN(R.color.ca_aok_green),
    GREY(R.color.ca_grey_4),
    RED(R.color.ca_red);
    public final int resId;

    EyeColor(int resId) {
        this.resId = resId;
    }
}
