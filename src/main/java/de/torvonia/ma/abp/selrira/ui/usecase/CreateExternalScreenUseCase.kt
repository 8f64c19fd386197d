package de.torvonia.ma.abp.selrira.ui.usecase

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.customization.Customization
import io.reactivex.Single

class CreateExternalScreenUseCase(
    private val customization: Customization,
    private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase
) {
    fun createExternalActivityFromLink(link: String): Single<NavigationModule.ExternalActivity> {
        // The intent is built when this method is called, not on subscription; Single.just only
        // wraps the finished activity.
        val urlIntent = createExternalUrlIntentUseCase.createIntent(link)

        return Single.just<NavigationModule.ExternalActivity>(
            NavigationModule.ExternalActivity(urlIntent)
        )
    }
}
