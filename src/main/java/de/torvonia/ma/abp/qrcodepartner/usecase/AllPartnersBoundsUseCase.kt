/*
 * Holds the partner search state subject and declares no operations of its own.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState

import io.reactivex.subjects.BehaviorSubject

open class AllPartnersBoundsUseCase(val searchStateSubject: BehaviorSubject<PartnerSearchState>)
