/*
 * Opens the tapped library's license, either as an external browser page or as a dialog effect,
 * depending on whether its first license has a description. Dialog effects go into a shared
 * PublishSubject that the fragment observes, and that subject does not replay values.
 */
package de.torvonia.ma.abp.moremenu.ui.licenses

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

open class DefaultLicensesViewModel (
    val effects: PublishSubject<LicensesViewEffect.ShowLicenseDialog>,
    val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase,
    val navigatorBackstack: ABPNavigatorBackstack
) : LicensesViewModel() {
    /**
     * Only the first license is used. A null or empty license list makes requireNotNull throw
     * while onAction builds the Single, before anything subscribes.
     */
    override fun onAction(action: LicensesViewAction.OpenLicense) = Single.just(requireNotNull(action.library.licenses?.firstOrNull()))
        .flatMapCompletable {
            // Without a description the license website is opened externally
            if (it.licenseDescription.isEmpty()) {
                navigatorBackstack.goTo(
                    NavigationModule.ExternalActivity(
                        createExternalUrlIntentUseCase.createIntent(
                            it.licenseWebsite
                        )
                    )
                )
            } else{
                // fromCallable waits until subscription to call onNext, so the effect is emitted
                // on the subscribing scheduler.
                Completable.fromCallable {effects.onNext(LicensesViewEffect.ShowLicenseDialog(it.licenseDescription))}
            }
        }

}
