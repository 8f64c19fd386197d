/*
 * Maps each app-code security level to a progress value, a color resource and a text resource, so
 * a single constant carries everything a strength indicator shows.
 */
package de.torvonia.ma.abp.app.code;

import de.torvonia.ma.abp.app.R;

public enum AppCodeSecurityResult {
    /**
     * Progress rises in steps of 0, 33, 66 and 100, about thirds of a full bar.
     */
    APP_CODE_SECURITY_INITIAL_STATE(0, R.color.ca_grey_2 , R.string.appcode_security_level_text),
    APP_CODE_SECURITY_LOW(33, R.color.ca_red, R.string.appcode_security_level_low_text),
    APP_CODE_SECURITY_MIDDLE(66, R.color.ca_aok_orange, R.string.appcode_security_level_medium_text),
    APP_CODE_SECURITY_HIGH(100, R.color.ca_aok_green, R.string.appcode_security_level_high_text);

    public final int progress;
    /**
     * Both this field and progressText hold Android resource ids, not colors or strings, and must
     * be resolved through Resources.
     */
    public final int progressColor;
    public final int progressText;

    AppCodeSecurityResult(int progress, int progressColor, int progressText) {
        this.progress = progress;
        this.progressColor = progressColor;
        this.progressText = progressText;
    }
}
