/*
 * Magnet factory that builds GetScreenWidthAdjustedPhotoSizeUseCaseImpl from an ImageSizeUseCase
 * and a Context taken from the scope.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.content.Context;

import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetScreenWidthAdjustedPhotoSizeUseCaseImplMagnetFactory extends InstanceFactory {
    public static Class getType() {
        // Unlike most sibling factories, the key is the Impl class itself, so callers must request
        // GetScreenWidthAdjustedPhotoSizeUseCaseImpl, not an interface, to reach this factory.
        return GetScreenWidthAdjustedPhotoSizeUseCaseImpl.class;
    }

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope)scope;
        final ImageSizeUseCase paramExtra1 = magnetScope.getSingle(ImageSizeUseCase.class, "");
        final Context paramExtra2 = magnetScope.getSingle(Context.class, "");
        return new GetScreenWidthAdjustedPhotoSizeUseCaseImpl(paramExtra1, paramExtra2);
    }
}
