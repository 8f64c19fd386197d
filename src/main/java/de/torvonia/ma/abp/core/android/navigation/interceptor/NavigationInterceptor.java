/*
 * Defines a navigation interceptor in which each of the four navigation operations yields a
 * Single<Boolean>. Interceptors are Comparable with each other so callers can order them, and the
 * ID enum names each kind.
 */
package de.torvonia.ma.abp.core.android.navigation.interceptor;

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen;

import io.reactivex.Single;

import java.util.List;

public interface NavigationInterceptor extends Comparable<NavigationInterceptor> {
   ID getId();

   Single<Boolean> interceptGoTo(Screen screen);

   Single<Boolean> interceptReplaceTop(Screen screen);

   Single<Boolean> interceptGoBack();

   Single<Boolean> interceptSetNewBackstack(List<? extends Screen> screens);

   enum ID {
      RESULTS_IN_SAME_STATE_INTERCEPTOR,
      START_REQUIREMENTS_INTERCEPTOR;
   }
}
