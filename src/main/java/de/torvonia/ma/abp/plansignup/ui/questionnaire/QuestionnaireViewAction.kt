package de.torvonia.ma.abp.plansignup.ui.questionnaire

/**
 * Actions the questionnaire UI can send; cancel carries a goBack flag.
 */
sealed class QuestionnaireViewAction {
    class OnCancelClicked(val goBack: Boolean) : QuestionnaireViewAction()
    object OnStartClicked: QuestionnaireViewAction()
}
