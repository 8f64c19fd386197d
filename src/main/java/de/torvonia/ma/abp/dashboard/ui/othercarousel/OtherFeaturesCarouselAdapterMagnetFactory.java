/*
 * Registers OtherFeaturesCarouselAdapter with Magnet, built with no arguments. Because scoping is
 * UNSCOPED, no scope holds the instance, and each request builds a separate adapter.
 */
package de.torvonia.ma.abp.dashboard.ui.othercarousel;

import androidx.annotation.NonNull;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

@SuppressWarnings({"ClassNameDiffersFromFileName", "unused"}) // Magnet Factory
public final class OtherFeaturesCarouselAdapterMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return OtherFeaturesCarouselAdapter.class;
    }

    @Override
    public Object create(@NonNull Scope scope) {
        return new OtherFeaturesCarouselAdapter();
    }

    @NonNull
    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

}
