package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.activities.model.ReviewDto;

import de.torvonia.ma.abp.odata.model.collection.Nachweis;

import io.reactivex.Single;

/**
 * Its factory binds the implementation under this type.
 */
public interface PostAttestationUseCase {

    /** Posts the reviewed activity's attestation and emits it as the backend (or, offline, the device) keeps it. */
    Single<Nachweis> createAndPostAttestation(int activityId, ReviewDto reviewDto);
}
