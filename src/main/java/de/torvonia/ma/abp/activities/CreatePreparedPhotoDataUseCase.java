package de.torvonia.ma.abp.activities;

/**
 * Declares no members; consumers request the photo helper by this type.
 */
public interface CreatePreparedPhotoDataUseCase {
}
