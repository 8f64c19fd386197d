package de.torvonia.ma.abp.plansignup.ui.questionnaire

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

/**
 * Each effect maps to startButton.busy in handleEffect.
 */
sealed class QuestionnaireViewEffect {
    object ShowBusyIndicator: QuestionnaireViewEffect()
    object HideBusyIndicator: QuestionnaireViewEffect()
    data class ShowLoading(val show: Boolean): QuestionnaireViewEffect()
    data class OpenScreen(val screen: Screen): QuestionnaireViewEffect()
}
