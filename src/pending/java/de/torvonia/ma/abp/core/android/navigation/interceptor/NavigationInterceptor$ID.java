/*
 * An enum holding the same two constants as NavigationInterceptor.ID, under a top-level name.
 */
package de.torvonia.ma.abp.core.android.navigation.interceptor;

public enum NavigationInterceptor$ID {
   RESULTS_IN_SAME_STATE_INTERCEPTOR,
   START_REQUIREMENTS_INTERCEPTOR;
}
