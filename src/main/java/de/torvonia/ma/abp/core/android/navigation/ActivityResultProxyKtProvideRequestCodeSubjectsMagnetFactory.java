package de.torvonia.ma.abp.core.android.navigation;

import android.util.SparseArray;

import io.reactivex.subjects.AsyncSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityResultProxyKtProvideRequestCodeSubjectsMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return SparseArray.class;
  }

  @Override
  public Object create(Scope scope) {
    // One map of waiting results, keyed by request code, shared by every launcher.
    return new SparseArray<AsyncSubject<ActivityResult>>();
  }
}
