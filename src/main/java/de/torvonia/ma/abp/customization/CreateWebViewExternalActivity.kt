/*
 * Turns links, either given directly or read from the customization configuration, into
 * ExternalActivity Singles.
 */
package de.torvonia.ma.abp.customization

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import io.reactivex.Single

class CreateWebViewExternalActivity(
    val customization: Customization,
    private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase
) {
    /**
     * The intent is built eagerly when this is called, not on subscription.
     */
    fun createExternalActivityFromLink(uri: String): Single<ExternalActivity> =
        Single.just(ExternalActivity(createExternalUrlIntentUseCase.createIntent(uri)))

    /**
     * A missing root configuration or support URL throws IllegalArgumentException right away
     * rather than through the Single.
     */
    fun createSupportLink(): Single<ExternalActivity> =
        createExternalActivityFromLink(requireNotNull(customization.loadRootConfiguration()?.supportUrl))

    fun createOnlineBranchLink(): Single<ExternalActivity> =
        createExternalActivityFromLink(requireNotNull(customization.insurerConfiguration?.onlineBranchUrl))

    /**
     * checkNotNull here throws IllegalStateException instead when no insurer is selected or it
     * lacks a registration URL.
     */
    fun createRegisterForInsuranceLink(): Single<ExternalActivity> =
        createExternalActivityFromLink(checkNotNull(customization.insurerConfiguration?.registrationUrl))
}
