/*
 * Provides a fresh PublishSubject with Object as its inferred element type on each create call,
 * confined to the "fragment" scope limit.
 */
package de.torvonia.ma.abp.qrcodepartner.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PartnerContainerViewModelKtProvideEffectSubjectMagnetFactory extends InstanceFactory {
        @Override public Object create(Scope scope) {
            return io.reactivex.subjects.PublishSubject.create();
          }
        @Override public String getLimit() { return "fragment"; }
        }
