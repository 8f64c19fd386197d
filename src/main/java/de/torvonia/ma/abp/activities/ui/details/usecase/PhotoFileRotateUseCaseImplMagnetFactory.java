/*
 * Magnet factory that builds PhotoFileRotateUseCaseImpl from the scope's Context on each create
 * and offers it under the PhotoFileRotateUseCase interface, the type
 * ActivityDetailsViewModelImplMagnetFactory requests.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PhotoFileRotateUseCaseImplMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return PhotoFileRotateUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope)scope;
        final Context paramExtra1 = magnetScope.getSingle(Context.class, "");
        return new PhotoFileRotateUseCaseImpl(paramExtra1);
    }
}
