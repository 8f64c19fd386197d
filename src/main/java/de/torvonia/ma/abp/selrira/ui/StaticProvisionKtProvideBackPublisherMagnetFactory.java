/*
 * Implements a Magnet InstanceFactory whose create returns a brand-new RxJava PublishSubject on
 * each call and whose limit is "activity".
 */
package de.torvonia.ma.abp.selrira.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final  class StaticProvisionKtProvideBackPublisherMagnetFactory extends InstanceFactory {

  public Object create(Scope scope) {
    return PublishSubject.create();
  }

  public String getLimit() {
    return "activity";
  }
}
