/*
 * Base fragment that applies the subclass's ChromeConfiguration to the host in onViewCreated:
 * action bar visibility, title and up button, onboarding progress, bottom navigation and its
 * checked tab, and the screenshot flag. The real chrome is used only when the host implements
 * ChromeExtensionsProvider. Otherwise an ActionBarMock and newly created, unattached views take
 * the settings with no visible effect.
 */
package de.torvonia.ma.abp.core.android.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtils
import de.torvonia.ma.abp.core.android.ui.workaround.ActionBarMock

abstract class RedesignBaseFragment : BaseMagnetFragment {

    constructor() : super()
    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * Only ChromeExtensionsProvider hosts get the real action bar, and the cast assumes each such
     * host is an AppCompatActivity (the app's MainHostActivity). Any other host gets an ActionBarMock.
     */
    val actionBar: ActionBar by lazy {
        if (this.activity is ChromeExtensionsProvider) {
            requireNotNull((this.activity as AppCompatActivity).supportActionBar)
        } else {
            return@lazy ActionBarMock()
        }
    }
    /**
     * Resolved on first use; the host's LinearProgressIndicator counts as a ProgressBar, while
     * other hosts get an unattached ProgressBar whose changes show nowhere.
     */
    val progressBar: ProgressBar by lazy {
        when {
            activity is ChromeExtensionsProvider -> {
                (this.activity as AppCompatActivity).findViewById<LinearProgressIndicator>(R.id.mha_pb_onboarding_progress)
            }
            else -> ProgressBar(requireContext())
        }
    }
    val bottomNavigationView: BottomNavigationView by lazy {
        if (this.activity is ChromeExtensionsProvider) {
            (this.activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.mha_mbnv_bottom_navigation)
        } else {
            BottomNavigationView(requireContext())
        }
    }

    private val keyboardUtils by lazy { scope.getSingle(KeyboardUtils::class.java, "") }

    /**
     * First read in onViewCreated, where the up button is enabled only if the config asks for it
     * and this backstack reports it can go back.
     */
    private val navigatorBackstack: ABPNavigatorBackstack by lazy { scope.getSingle(ABPNavigatorBackstack::class.java, "") }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun closeApp() = activity?.finishAndRemoveTask()



    override fun onPause() {
        // Hides the keyboard and dismisses a child dialog tagged MaintenanceDialogTag before the
        // fragment pauses; the as? cast turns the dismissal into a no-op when no such dialog
        // exists.
        keyboardUtils.hideKeyboard(this)
        (childFragmentManager.findFragmentByTag("MaintenanceDialogTag") as? RedesignDialogFragment)
            ?.dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once so every step below uses the same configuration object, even if a subclass
        // computes chromeConfig in a getter.
        val chromeConfig = chromeConfig

        // action bar title
        if (chromeConfig.showActionBar) {
            actionBar.show()
            actionBar.title = chromeConfig.actionBarTitle
        } else {
            actionBar.hide()
        }

        // action bar up-button
        actionBar.setDisplayHomeAsUpEnabled(
            chromeConfig.showActionBarUpButton && navigatorBackstack.isAbleToGoBack()
        )

        // progress bar
        if (chromeConfig.showProgressBar) {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = chromeConfig.onboardingProgress.percentageValue
        } else {
            progressBar.visibility = View.GONE
        }

        // bottom navigation bar
        if (chromeConfig.showBottomNavigationBar) {
            bottomNavigationView.visibility = View.VISIBLE
        } else {
            bottomNavigationView.visibility = View.GONE
        }

        // screenshot preventing
        requireActivity().apply {
            // FLAG_SECURE is set on the activity window, not on the fragment, so it stays in force
            // until a later fragment's onViewCreated allows screenshots again.
            if (chromeConfig.allowScreenshots) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }

        // checkNotNull throws IllegalStateException when the bar is shown without a selected item,
        // and a tab id missing from the menu leaves every item unchanged.
        if (chromeConfig.showBottomNavigationBar) {
            bottomNavigationView.menu
                .findItem(checkNotNull(chromeConfig.bottomNavigationSelectedItem).tabId)?.isChecked = true
        }
    }

    /**
     * Read in onViewCreated, so a subclass must be able to supply it once the view exists.
     */
    abstract val chromeConfig: ChromeConfiguration

}
