/*
 * Registers CreateActivitiesPopupUseCaseImpl with Magnet under its concrete type, which is the
 * type DashboardViewModelImplMagnetFactory requests. Both constructor arguments are looked up with
 * an empty qualifier.
 */
package de.torvonia.ma.abp.dashboard.usecase;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import de.torvonia.ma.abp.tracker.autoposter.ManualFitnessProvidedUseCase;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings({"ClassNameDiffersFromFileName", "unused"}) // Magnet Factory
public final class CreateActivitiesPopupUseCaseImplMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return CreateActivitiesPopupUseCaseImpl.class;
    }

    @Override
    public Object create(@NonNull Scope scope) {
        return new CreateActivitiesPopupUseCaseImpl(((MagnetScope)scope).getSingle(ManualFitnessProvidedUseCase.class, ""), ((MagnetScope)scope).getSingle(Resources.class, ""));
    }

    @NonNull
    @Override
    public Scoping getScoping() {
        // DIRECT keeps the built instance in the scope that created it, so later requests there
        // reuse it instead of building another.
        return Scoping.DIRECT;
    }

}
