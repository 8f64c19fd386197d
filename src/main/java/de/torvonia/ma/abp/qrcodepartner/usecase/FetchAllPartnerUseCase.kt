/*
 * Loads the QR code partner list and keeps only partners with coordinates. It reads the
 * preferences value once, maps it to a minimum version string, gets partners through
 * FetchPartnersFunction, then filters and logs them with FilterAndLogPartners.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.qrcodepartner.manager.PartnerListDownloadManager
import de.torvonia.ma.abp.qrcodepartner.preferences.CurrentMinVersionMapper
import de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences

import io.reactivex.Single

open class FetchAllPartnerUseCase(val preferences: PartnerPreferences,
                                  val downloadManager: PartnerListDownloadManager,
                                  val filterPartnersWithLocationUseCase: FilterPartnersWithLocationUseCase) {

    /**
     * take(1).singleOrError waits for the first value and errors with NoSuchElementException if
     * the subject completes without one.
     */
    open fun fetchAllPartner(): Single<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>> {
        return preferences.subject
                .take(1)
                .singleOrError()
                .map(CurrentMinVersionMapper(preferences))
                .flatMap(FetchPartnersFunction(this))
                .flatMap(FilterAndLogPartners(this))
    }
}
