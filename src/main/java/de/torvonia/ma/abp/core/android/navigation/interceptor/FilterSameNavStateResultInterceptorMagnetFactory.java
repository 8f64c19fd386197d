/*
 * Builds a FilterSameNavStateResultInterceptor for the Magnet scope, passing it the Backstack
 * bound under the MAIN_HOST_BACKSTACK_CLASSIFIER qualifier rather than an unqualified one.
 */
package de.torvonia.ma.abp.core.android.navigation.interceptor;

import com.zhuinden.simplestack.Backstack;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FilterSameNavStateResultInterceptorMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    Backstack backstack = ((MagnetScope)scope).getSingle(Backstack.class, "MAIN_HOST_BACKSTACK_CLASSIFIER");
    return new FilterSameNavStateResultInterceptor(backstack);
  }
}
