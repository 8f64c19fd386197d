/*
 * Handles contact-screen actions by publishing insurer details as state and navigating to a web
 * form or the phone dialer. Initialize reads the insurer customization's feedback data and pushes
 * a ContactViewState into the BehaviorSubject, which replays the latest value to observers of
 * observeState. The dial action reads the phone number back from that subject, so it depends on
 * Initialize having emitted first.
 */
package de.torvonia.ma.abp.moremenu.ui.contact

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.moremenu.ui.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

open class DefaultContactViewModel(
    val stateSubject: BehaviorSubject<ContactViewState>,
    val customization: Customization,
    val navigatorBackstack: ABPNavigatorBackstack,
    val resources: Resources
) : ContactViewModel() {

    /**
     * hide() exposes the subject only as an Observable, so observers cannot push values into it.
     */
    override fun observeState(): Observable<ContactViewState> = stateSubject.hide()

    override fun onAction(action: ContactViewAction): Completable {
        return when (action) {
            ContactViewAction.OnContactFormClicked -> Completable.defer {
                // goTo's arguments are evaluated on subscription, so a missing contact-form URL
                // reaches the subscriber through onError.
                navigatorBackstack.goTo(
                    NavigationModule.WebViewScreen(
                        fileName = requireNotNull(customization.loadInsurerCustomization()?.feedback?.kasseContactForm),
                        actionBarTitle = resources.getString(R.string.contact_form),
                        showBottomNavBar = true,
                        bottomNavBarTab = Tab.MORE
                    )

                )
            }
            // Unlike the other branches, this one builds the Intent as soon as onAction is called,
            // not when the Completable is subscribed, and uses the state current at that moment.
            ContactViewAction.OnContactNumberCardClicked -> {
                val intent = Intent().apply {
                    this.action = Intent.ACTION_DIAL
                    data = Uri.parse("tel:${stateSubject.value?.insurerTelephoneNumber}")

                }
                navigatorBackstack.goTo(NavigationModule.ExternalActivity(intent))
            }
            ContactViewAction.Initialize -> {
                // fromAction defers the lookup until subscription, and any missing feedback, name
                // or phone fails the Completable through onError, so no state is emitted.
                Completable.fromAction {
                    val feedback = requireNotNull(customization.loadInsurerCustomization()?.feedback)
                    stateSubject.onNext(
                        ContactViewState(
                            insurerName = requireNotNull(feedback.kasseName),
                            insurerAddress = "${feedback.kasseStrasse}\n${feedback.kasseOrt}",
                            insurerTelephoneNumber = requireNotNull(feedback.kasseTelefon)
                        )
                    )
                }
            }
        }
    }
}
