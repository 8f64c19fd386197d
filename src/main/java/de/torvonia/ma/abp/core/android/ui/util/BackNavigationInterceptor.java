package de.torvonia.ma.abp.core.android.ui.util;

import android.app.Activity;

/**
 * Lets a component take back presses away from default navigation.
 */
public interface BackNavigationInterceptor {

    /**
     * Let's the back navigationmanager know if its ok to hand over back press handling
     *
     * @return if you want to handle back events
     */
    boolean isHandlingBackPress();

    /**
     * You get handed over the back events to be handled
     */
    void onBackPressed(Activity activity);
}
