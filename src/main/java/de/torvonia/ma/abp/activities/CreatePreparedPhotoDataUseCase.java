package de.torvonia.ma.abp.activities;

import android.net.Uri;

import de.torvonia.ma.abp.core.rxjava.Optional;

import io.reactivex.Single;

/**
 * Consumers request the photo helper by this type.
 */
public interface CreatePreparedPhotoDataUseCase {

    Single<Optional<byte[]>> createPreparedPhotoData(Uri photoUri);
}
