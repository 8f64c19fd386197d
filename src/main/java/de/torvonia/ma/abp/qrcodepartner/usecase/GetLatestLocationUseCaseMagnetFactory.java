/*
 * Builds a GetLatestLocationUseCase from the Context, a CheckPermissionUseCase and the
 * BehaviorSubject classified LATEST_LOCATION_SUBJECT.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import android.content.Context;

import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class GetLatestLocationUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GetLatestLocationUseCase.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    Context context = mscope.getSingle(Context.class, "");
    CheckPermissionUseCase checkPermissionUseCase = mscope.getSingle(CheckPermissionUseCase.class, "");
    // ProvideFilteredPartnersUseCaseMagnetFactory asks for a BehaviorSubject under this same
    // classifier. So when both come from one scope, both use cases are given the same location
    // subject.
    BehaviorSubject latestLocationSubject = mscope.getSingle(BehaviorSubject.class, "LATEST_LOCATION_SUBJECT");
    GetLatestLocationUseCase _getLatestLocationUseCase_1 = new GetLatestLocationUseCase(context, checkPermissionUseCase, latestLocationSubject);
    return _getLatestLocationUseCase_1;
  }
}
