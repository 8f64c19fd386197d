/*
 * Magnet factory that builds PhotoIntentCreatorImpl from the scope's Context and UriInteractor and
 * offers it under the PhotoIntentCreator interface, the type
 * ActivityDetailsViewModelImplMagnetFactory requests. That view-model factory also asks for
 * UriInteractor directly, with the same empty classifier.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.content.Context;

import de.torvonia.ma.abp.core.android.utils.UriInteractor;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PhotoIntentCreatorImplMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return PhotoIntentCreator.class;
    }

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope)scope;
        final Context paramExtra1 = magnetScope.getSingle(Context.class, "");
        final UriInteractor paramExtra2 = magnetScope.getSingle(UriInteractor.class, "");
        return new PhotoIntentCreatorImpl(paramExtra1, paramExtra2);
    }
}
