/*
 * Wires MonitorOnlineStateUseCase from four scope singletons: the network manager, the
 * PublishSubject registered under the "global-banner-state" classifier, the app Resources and the
 * scheduler provider.
 */
package de.torvonia.ma.abp.core.android.ui.network;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class MonitorOnlineStateUseCaseMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope scope0 = (MagnetScope) scope;
        NetworkManager networkManager = scope0.getSingle(NetworkManager.class, "");
        // PublishSubject is requested by its raw type, so only this classifier distinguishes the
        // wanted subject from any other PublishSubject in the scope.
        PublishSubject bannerStateSubject = scope0.getSingle(PublishSubject.class, "global-banner-state");
        Resources resources = scope0.getSingle(Resources.class, "");
        SchedulerProvider schedulerProvider = scope0.getSingle(SchedulerProvider.class, "");

        return new MonitorOnlineStateUseCase(networkManager, bannerStateSubject, resources, schedulerProvider);
    }

    public static Class getType() {
        return MonitorOnlineStateUseCase.class;
    }
}
