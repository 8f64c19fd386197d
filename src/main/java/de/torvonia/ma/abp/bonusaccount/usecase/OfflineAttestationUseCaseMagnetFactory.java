/*
 * Builds OfflineAttestationUseCase from NachweisRepository, PostAttestationUseCase, a
 * PublishSubject and Android Resources, giving every request a new, uncached instance.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class OfflineAttestationUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return OfflineAttestationUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.repository.NachweisRepository nachweisRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.NachweisRepository.class, "");
        final de.torvonia.ma.abp.activities.PostAttestationUseCase postAttestationUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.activities.PostAttestationUseCase.class, "");
        // The global-banner-state classifier selects one specific PublishSubject binding.
        // Consumers that inject the same classifier can exchange events through it if the scope
        // holds a single instance.
        final io.reactivex.subjects.PublishSubject publishSubject0 = ((magnet.internal.MagnetScope) (scope)).getSingle(io.reactivex.subjects.PublishSubject.class, "global-banner-state");
        final android.content.res.Resources resources0 = ((magnet.internal.MagnetScope) (scope)).getSingle(android.content.res.Resources.class, "");
        return new OfflineAttestationUseCase(nachweisRepository0, postAttestationUseCase0, publishSubject0, resources0);
    }

    @Override
    public magnet.Scoping getScoping() {
        // UNSCOPED: the scope keeps no copy, so each injection runs create() and looks up all four
        // dependencies again.
        return Scoping.UNSCOPED;
    }
}
