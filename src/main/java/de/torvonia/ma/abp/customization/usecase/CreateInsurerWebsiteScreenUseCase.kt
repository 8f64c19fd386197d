/*
 * Wraps the insurer configuration's online branch URL in an external-URL intent and emits it as an
 * ExternalActivity through a Single.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.customization.Customization
import io.reactivex.Single

class CreateInsurerWebsiteScreenUseCase(
    private val customization: Customization,
    private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase
) {
    fun createOnlineBranchLink(): Single<ExternalActivity> {
        // Throws IllegalArgumentException as soon as the method is called, before any Single
        // exists, if the URL is missing.
        val onlineBranch = requireNotNull(customization.insurerConfiguration?.onlineBranchUrl)
        return Single.just(ExternalActivity(createExternalUrlIntentUseCase.createIntent(onlineBranch)))
    }
}
