package de.torvonia.ma.abp.plansignup.ui.questionnaire

/**
 * Effects the fragment maps to startButton.setBusy(true) or setBusy(false).
 */
sealed class QuestionnaireViewEffect {
    object ShowBusyIndicator: QuestionnaireViewEffect()
    object HideBusyIndicator: QuestionnaireViewEffect()
}
