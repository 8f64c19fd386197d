package de.torvonia.ma.abp.core.android.ui.util;

import de.torvonia.ma.abp.core.android.ui.Tab;

/**
 * Lets a component take bottom bar tab selections away from default handling.
 */
public interface BottomBarNavigationInterceptor {

    /**
     * Let's the navigationmanager know if its ok to hand over bottombar navigation handling
     *
     * @return if you want to handle bottombar events
     */
    boolean isHandlingBottomNavigation();

    /**
     * You get handed over the bottombar events to be handled
     */
    void handleBottomNavigation(Tab tab);
}
