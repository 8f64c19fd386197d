package de.torvonia.ma.abp.app.util;

import android.content.Context;

public final class PrefsUtils {

    /**
     * Public and final; the context passed in is kept for the lifetime of this object.
     */
    public final Context context;

    public PrefsUtils(Context context) {
        this.context = context;
    }

    /** Empties the app's preferences file (mode 0 = private); apply() writes in the background. */
    public void clearSharedPreferences() {
        context.getSharedPreferences("de.sys.aok.heldenbonus.app.prefs", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
