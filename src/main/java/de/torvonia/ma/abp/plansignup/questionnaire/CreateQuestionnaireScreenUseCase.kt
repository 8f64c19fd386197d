/*
 * Builds the Screen that opens the policy's questionnaire URL outside the app. It reads the
 * insurer customization, loads the Police for its tarifId, and then wraps an intent for
 * fragetoolURL in NavigationModule.ExternalActivity.
 */
package de.torvonia.ma.abp.plansignup.questionnaire

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Single

class CreateQuestionnaireScreenUseCase(
  private val policeRepository: PoliceRepository,
  private val customization: Customization,
  private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase
) {
  fun createQuestionnaireLink(): Single<Screen> {
    return Single.fromCallable { customization }
      .flatMap { policeRepository.getPolice(requireNotNull(it.loadInsurerCustomization()).tarifId) }
      .flatMap { police ->
        Single.just(
          NavigationModule.ExternalActivity(
            createExternalUrlIntentUseCase.createIntent(police.fragetoolURL)
          )
        )
      }
  }
}
