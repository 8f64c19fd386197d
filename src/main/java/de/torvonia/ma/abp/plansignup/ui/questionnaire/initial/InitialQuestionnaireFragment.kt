/*
 * Initial questionnaire screen shown during onboarding. It resolves its view model from the scope
 * under the initial qualifier and sends OnStartClicked when the start button is tapped.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.initial

import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.plansignup.ui.R
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireFragment
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewAction
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewModel

class InitialQuestionnaireFragment :
    QuestionnaireFragment(R.layout.psu_fragment_questionnaire_initial) {
    override val viewModel: QuestionnaireViewModel by lazy {
        scope.getSingle(QuestionnaireViewModel::class.java, "INITIAL_QUESTIONNAIRE_VM")
    }

    /**
     * There is no up button, and the progress bar marks the tariff-enrollment step of onboarding.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            showActionBarUpButton = false,
            actionBarTitle = getString(R.string.sciequest_scientific_questioning_title),
            showProgressBar = true,
            onboardingProgress = OnboardingProgress.TARIFF_ENROLLMENT_SCREEN
        )

    /**
     * Only valid while the view exists, because requireView throws outside that window.
     */
    override val startButton: ProgressButton
        get() = requireView().findViewById(R.id.psu_qif_mb_start)

    /**
     * Only the start button is wired here. Its Completable goes to subscribeTo; without a
     * subscription, neither the start stream nor its busy-indicator effects would run.
     */
    override fun setupButtons() {
        requireView().findViewById<ProgressButton>(R.id.psu_qif_mb_start)
            .setOnClickListener {
            subscribeTo(viewModel.onAction(QuestionnaireViewAction.OnStartClicked))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
