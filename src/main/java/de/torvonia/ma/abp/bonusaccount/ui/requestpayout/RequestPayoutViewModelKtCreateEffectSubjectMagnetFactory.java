/*
 * Returns a new PublishSubject on each create call, limited to the "fragment" scope. A
 * PublishSubject replays nothing, so effects emitted before someone subscribes are never delivered
 * to that subscriber.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class RequestPayoutViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  public RequestPayoutViewModelKtCreateEffectSubjectMagnetFactory() {
  }

  @NotNull
  @Override
  public String getLimit() {
    return "fragment";
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    return (PublishSubject.create());
  }
}
