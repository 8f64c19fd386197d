/*
 * Hands out a new RxJava PublishSubject on each create call; such a subject replays nothing, so
 * subscribers only see events emitted after they subscribe.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class StatusLevelBannerFragmentKtProvideStatusLevelBannerStatePublisherMagnetFactory
        extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        return PublishSubject.create();
    }
}
