package de.torvonia.ma.abp.bonusaccount.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.activities.PostAttestationUseCase
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.repository.NachweisRepository
import io.reactivex.subjects.PublishSubject

/**
 * Bundles the dependencies the attestation functions read directly from its public fields.
 */
open class OfflineAttestationUseCase(
    val nachweisRepository: NachweisRepository,
    val postAttestationUseCase: PostAttestationUseCase,
    val globalBannerSubject: PublishSubject<BannerEvent>,
    val resources: Resources
)
