/*
 * Follow-up questionnaire screen that wires its start and cancel buttons to click listeners. It
 * sets the app chrome from a back-navigation argument passed in the fragment's arguments. The view
 * model is taken from the scope under the follow-up qualifier.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.followup

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.plansignup.ui.R
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireFragment
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewModel

import unnamed.FollowupQuestionnaireClickListener

class FollowupQuestionnaireFragment :
    QuestionnaireFragment(R.layout.psu_fragment_questionnaire_followup) {

    override val viewModel: QuestionnaireViewModel by lazy {
        // Resolved once, on first access, by qualifier string, and then kept for this fragment
        // instance.
        scope.getSingle(QuestionnaireViewModel::class.java, "FOLLOWUP_QUESTIONNAIRE_VM")
    }

    val backNavigationEnabled: Boolean
        get() = requireArguments().getBoolean("ARGUMENT_BACK_NAV_ENABLED")

    /**
     * One flag controls both the up button and the bottom navigation bar, so they appear together
     * or not at all.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            showActionBarUpButton = backNavigationEnabled,
            actionBarTitle = getString(R.string.sciequest_scientific_questioning_title),
            showBottomNavigationBar = backNavigationEnabled,
            bottomNavigationSelectedItem = Tab.ACCOUNT
        )

    /**
     * requireView throws before the view is created or after it is destroyed.
     */
    override val startButton: ProgressButton
        get() = requireView().findViewById(R.id.psu_qff_mb_start)

    override fun setupButtons() {
        // The start button gets listener selector 0 and cancel gets selector 1; both are bound to
        // this fragment.
        requireView().findViewById<ProgressButton>(R.id.psu_qff_mb_start)
            .setOnClickListener(FollowupQuestionnaireClickListener(0, this))

        requireView().findViewById<MaterialButton>(R.id.psu_qff_mb_cancel)
            .setOnClickListener(FollowupQuestionnaireClickListener(1, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
