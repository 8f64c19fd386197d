/*
 * Magnet factory with no dependencies; each create call builds a new, empty RxJava PublishSubject.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.util;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FitnessAppConfigBannerFragmentKtProvideFitnessConfigBannerStatePublisherMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
