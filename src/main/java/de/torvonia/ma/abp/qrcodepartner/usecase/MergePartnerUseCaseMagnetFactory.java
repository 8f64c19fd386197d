/*
 * Builds a MergePartnerUseCase whose only dependency is the TimeProvider found under the empty
 * classifier, and returns a new instance on every create call.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class MergePartnerUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return MergePartnerUseCase.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    TimeProvider timeProvider = mscope.getSingle(TimeProvider.class, "");
    MergePartnerUseCase _mergePartnerUseCase_1 = new MergePartnerUseCase(timeProvider);
    return _mergePartnerUseCase_1;
  }
}
