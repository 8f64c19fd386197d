package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.core.TimeProvider

/**
 * Only carries the time source that ExpiredPartnerPredicate reads for "now".
 */
class MergePartnerUseCase(val timeProvider: TimeProvider)
