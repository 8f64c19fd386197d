/*
 * Turns clicks on more-menu preferences into view actions. Each listener is built with a fixed id
 * and a target that must be a MoreMenuContentFragment. On a click, the id picks one
 * MoreMenuViewAction, which is passed to the fragment's viewModel.onAction. Whatever that call
 * returns goes to the fragment's subscribeTo. Ids 0 to 19 report the click as handled; any other
 * id throws.
 */
package unnamed

import androidx.preference.Preference

import de.torvonia.ma.abp.moremenu.ui.MoreMenuContentFragment
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewAction

/**
 * Holds one id per preference. Because target is typed Any and only cast inside a branch, a target
 * of the wrong type fails with a ClassCastException on the first click, not when the listener is
 * built.
 */
class MoreMenuPreferenceClickListener(
    val id: Int,
    val target: Any
) : Preference.OnPreferenceClickListener {
    /**
     * Returning true tells the AndroidX preference framework that the click was handled, so the
     * preference's own default click handling does not run.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // The numbers have meaning only against the ids given to each listener when it is created.
        // Renumbering a branch here without changing that id changes which action a preference
        // sends.
        when (id) {
            0 -> {

                val fragment = target as MoreMenuContentFragment

                // The result of onAction is not used here directly; it is handed to the fragment's
                // subscribeTo. Every branch below follows this same sequence of cast, onAction and
                // subscribeTo, and differs only in the action it sends.
                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenTaxIdDetails))
                return true
            }

            1 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenAppCodeGuidelines))
                return true
            }

            2 -> {

                val fragment = target as MoreMenuContentFragment

                // The clicked preference's checked state is never read here; the branch sends only
                // the toggle action and leaves the new value to the view model.
                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.ToggleUseBiometric))
                return true
            }

            3 -> {

                val fragment = target as MoreMenuContentFragment

                // This works like the biometric toggle: no preference value is passed, only the
                // action itself.
                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.ToggleUseLocalStorage))
                return true
            }

            4 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenDeviceActivationInfo))
                return true
            }

            5 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenCancelPlan))
                return true
            }

            6 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenConnectFitApp))
                return true
            }

            7 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenStatusLevel))
                return true
            }

            8 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenLicenses))
                return true
            }

            9 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenAccessibilityPolicy))
                return true
            }

            10 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenHelp))
                return true
            }

            11 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.ReportBarrier))
                return true
            }

            12 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenImprint))
                return true
            }

            13 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenChangeAppCode))
                return true
            }

            14 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenTermsOfUse))
                return true
            }

            15 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenContact))
                return true
            }

            16 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenConditionsOfParticipation))
                return true
            }

            17 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenChangeTaxID))
                return true
            }

            18 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenLocalStorageDetails))
                return true
            }

            19 -> {

                val fragment = target as MoreMenuContentFragment

                fragment.subscribeTo(fragment.viewModel.onAction(MoreMenuViewAction.OpenPrivacyPolicy))
                return true
            }
            else -> {
            }
        }
        // Only an id with no branch above gets here. The click then fails with a
        // NullPointerException instead of returning false.
        throw NullPointerException()
    }
}
