/*
 * Supplies the location subject, seeded with None so subscribers such as combineLatest get a value
 * at once instead of waiting for a location.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.location.Location
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class PartnerListViewModelKtProvideLocationSubjectMagnetFactory :
    InstanceFactory<BehaviorSubject<Optional<Location>>>() {

    // Starts without a known location
    override fun create(scope: Scope): BehaviorSubject<Optional<Location>> {
        return BehaviorSubject.createDefault(Optional.None)
    }

}
