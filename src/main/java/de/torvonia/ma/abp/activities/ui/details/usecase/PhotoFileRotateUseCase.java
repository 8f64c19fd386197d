package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.net.Uri;

import io.reactivex.Completable;

/**
 * Consumers depend on this type. PhotoFileRotateUseCaseImpl is bound to it by its factory.
 */
public interface PhotoFileRotateUseCase {

    /** Turns the photo upright by its EXIF orientation, in place. */
    Completable rotate(Uri photoFile);
}
