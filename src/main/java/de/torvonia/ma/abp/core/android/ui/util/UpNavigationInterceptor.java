package de.torvonia.ma.abp.core.android.ui.util;

/**
 * Lets a component take up navigation presses away from default handling.
 */
public interface UpNavigationInterceptor {

    /**
     * Let's the navigationmanager know if its ok to hand over up navigation handling
     *
     * @return if you want to handle up navigation events
     */
    boolean isHandlingUpNavigation();

    /**
     * You get handed over the up navigation events to be handled
     */
    void onUpPressed();
}
