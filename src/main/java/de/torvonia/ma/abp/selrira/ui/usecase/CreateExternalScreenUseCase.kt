/*
 * Builds navigation targets for leaving the app. These are a fixed MeineAok screen, an external
 * activity for the insurer's OGS mail URL, and an external activity for any link. Every URL is
 * turned into an intent by CreateExternalUrlIntentUseCase.
 */
package de.torvonia.ma.abp.selrira.ui.usecase

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.customization.Customization
import io.reactivex.Single

class CreateExternalScreenUseCase(
    val customization: Customization,
    private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase
) {
    /** The MeineAok app, for a user already activated there. */
    fun createMeineAokScreen(): Screen = ActivationModule.GoToMeineAok

    /** The insurer's page asking for MeineAok; fails when no OGS mail URL is configured. */
    fun createAskForMeineAokScreen(): Screen = NavigationModule.ExternalActivity(
        createExternalUrlIntentUseCase.createIntent(checkNotNull(customization.loadInsurerCustomization()?.ogsMailUrl)))

    /**
     * The intent is created when this method runs, not on subscription. Any exception from
     * createIntent therefore reaches the caller directly instead of arriving as an error signal of
     * the Single.
     */
    fun createExternalActivityFromLink(link: String): Single<NavigationModule.ExternalActivity> {
        val urlIntent = createExternalUrlIntentUseCase.createIntent(link)

        return Single.just<NavigationModule.ExternalActivity>(
            NavigationModule.ExternalActivity(urlIntent)
        )
    }
}
