/*
 * Runs the more-menu settings screen. It loads a preference tree from XML, places a banner above
 * the list and attaches a click handler to each entry. It then follows the view model's state
 * stream, which rewrites the version title and the local storage and biometric entries, and its
 * effects stream, which opens one of two dialogs. Dialog answers, each resume and outside callers
 * of subscribeTo send actions as Completables that run on io, finish on main and are held in one
 * CompositeDisposable cleared with the view.
 */
package de.torvonia.ma.abp.moremenu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.preference.Preference

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetPreferenceFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.customization.usecase.IsFitnessTrackingSupportedUseCase

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import unnamed.MoreMenuPrefLookup
import unnamed.MoreMenuPreferenceClickListener

@Suppress("LocalVariableName", "SpellCheckingInspection", "UNUSED")
class MoreMenuContentFragment : BaseMagnetPreferenceFragment(), RedesignDialogFragment.DialogResultListener {

    /**
     * Resolved from scope on first use, like the other lazy dependencies, so scope must be usable
     * by the time onViewCreated or onResume first touches them.
     */
    internal val viewModel: MoreMenuViewModel by lazy { scope.getSingle(MoreMenuViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    /**
     * Holds every subscription the fragment starts. onDestroyView clears it rather than disposing
     * it, so it can still accept subscriptions if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()
    private val isFitnessTrackingSupportedUseCase: IsFitnessTrackingSupportedUseCase by lazy {
        scope.getSingle(IsFitnessTrackingSupportedUseCase::class.java, "")
    }

    /**
     * Looked up lazily. The first access happens in onViewCreated, after onCreatePreferences has
     * loaded the preference tree the lookup needs.
     */
    private val localStorageTogglePref: Preference by lazy { MoreMenuPrefLookup(1, this)() as Preference }
    private val biometricTogglePref: Preference by lazy { MoreMenuPrefLookup(0, this)() as Preference }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
        setPreferencesFromResource(R.xml.mmu_preferences_account, rootKey)

    /**
     * The banner is inflated against the list container to get its layout params, but it is
     * attached by hand at index 0 so it sits before the preference list. The base view must be a
     * ViewGroup for the cast to succeed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            inflater.inflate(R.layout.mmu_fragment_banner_fragment, this,
                false).let { bannerView -> addView(bannerView, 0) }
        }

    override fun onDestroyView() {
        // Clearing before super drops the state, effect and action subscriptions, so no callback
        // touches the preferences of a destroyed view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Only PRIMARY results act. Cancel answers and unknown request codes fall through and do
     * nothing. The codes match the ones handleEffects gives to the dialog builders.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
        RC_SHOW_BIOMETRIC_SETTINGS_DIALOG -> if (result === RedesignDialogResult.PRIMARY) {
            viewModel.onAction(MoreMenuViewAction.OpenSecuritySettings).subscribeTo()
        }
        RC_DISABLE_USE_BIOMETRIC_CONFIRM_DIALOG -> if (result === RedesignDialogResult.PRIMARY) {
            viewModel.onAction(MoreMenuViewAction.DisableUseBiometric).subscribeTo()
        }
        else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh state each time the screen returns to the foreground, so changes made
        // while it was hidden show up in the summaries.
        viewModel.onAction(MoreMenuViewAction.RefreshState).subscribeTo()
    }

    /**
     * Listeners are set before the streams are subscribed. Both streams are read from
     * MoreMenuViewModelImpl directly, so the view model must be that class. distinctUntilChanged
     * skips a state equal to the previous one, and hide stops subscribers from reaching the
     * subject itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every entry except the fit app one must exist in the XML, because only that lookup is
        // guarded. The numbers passed to the handlers cover 0 to 19, each used once.
        findPrefByResId(R.string.mmu_setting_help_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(10, this)
        findPrefByResId(R.string.mmu_setting_imprint_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(12, this)
        findPrefByResId(R.string.mmu_setting_change_appcode_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(13, this)
        findPrefByResId(R.string.mmu_setting_terms_of_use_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(14, this)
        findPrefByResId(R.string.mmu_setting_contact_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(15, this)
        findPrefByResId(R.string.mmu_setting_conditions_of_participation_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(16, this)
        findPrefByResId(R.string.mmu_setting_change_tax_id_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(17, this)
        findPrefByResId(R.string.mmu_setting_local_storage_details_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(18, this)
        findPrefByResId(R.string.mmu_setting_privacy_policy_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(19, this)
        findPrefByResId(R.string.mmu_setting_tax_id_details_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(0, this)
        findPrefByResId(R.string.mmu_setting_appcode_guideline_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(1, this)
        biometricTogglePref.onPreferenceClickListener = MoreMenuPreferenceClickListener(2, this)
        localStorageTogglePref.onPreferenceClickListener = MoreMenuPreferenceClickListener(3, this)
        findPrefByResId(R.string.mmu_setting_device_activation_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(4, this)
        findPrefByResId(R.string.mmu_setting_cancel_plan_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(5, this)
        // The fit app preference is optional and may be missing from the screen
        try {
            // A missing key surfaces here as IllegalArgumentException. Turning it into null lets
            // the safe call skip the listener instead of crashing.
            findPrefByResId(R.string.mmu_setting_connect_fitapp_key)
        } catch (exception: IllegalArgumentException) {
            Timber.tag(LOG_TAG).d("Preference with key ${getString(R.string.mmu_setting_connect_fitapp_key)} not found")
            null
        }?.onPreferenceClickListener = MoreMenuPreferenceClickListener(6, this)
        findPrefByResId(R.string.mmu_setting_state_level_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(7, this)
        findPrefByResId(R.string.mmu_setting_licenses_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(8, this)
        findPrefByResId(R.string.mmu_setting_accessibility_policy_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(9, this)
        findPrefByResId(R.string.mmu_setting_report_barrier_key).onPreferenceClickListener =
            MoreMenuPreferenceClickListener(11, this)
        (viewModel as MoreMenuViewModelImpl)
            .stateSubject
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e) { state -> handleStateChange(state) }
            .addTo(compositeDisposable)

        (viewModel as MoreMenuViewModelImpl)
            .effects
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e) { effect -> handleEffects(effect) }
            .addTo(compositeDisposable)
    }

    /**
     * Applies one state. The version entry's title is replaced, and both toggle summaries come
     * from string resource ids held in the state. The biometric entry is hidden when unsupported,
     * but its summary is still updated.
     */
    private fun handleStateChange(state: MoreMenuViewState) {
        findPrefByResId(R.string.mmu_setting_version_user_key).title = state.versionAndUsernameText
        localStorageTogglePref.summary = getString(state.localStorageStateRes)
        biometricTogglePref.isVisible = state.isBiometricSupportedByDeviceAndInsurer
        biometricTogglePref.summary = getString(state.biometricStateRes)
    }

    /**
     * Effects other than these two are ignored here. Each dialog is shown in childFragmentManager
     * under its own tag, and the answer comes back through onDialogResult, keyed by the request
     * code.
     */
    private fun handleEffects(effect: MoreMenuViewEffect) {
        if (effect == MoreMenuViewEffect.ShowBiometricSettingsDialog) {
            RedesignDialogFragment
                .Builder(
                    requestCode = RC_SHOW_BIOMETRIC_SETTINGS_DIALOG,
                    iconRes = R.drawable.ca_hand_info,
                    titleRes = R.string.d_missing_title,
                    messageRes = R.string.biometric_missing_error_dialog_message,
                    primaryButtonTextRes = R.string.settings,
                    cancelButtonText = R.string.cancel
                )
                .build()
                .show(childFragmentManager, SHOW_BIOMETRIC_SETTINGS_DIALOG_TAG)
        } else if (effect == MoreMenuViewEffect.ShowDisableUseBiometricConfirmDialog) {
            RedesignDialogFragment
                .Builder(
                    requestCode = RC_DISABLE_USE_BIOMETRIC_CONFIRM_DIALOG,
                    iconRes = R.drawable.ca_hand_warning,
                    titleRes = R.string.biometric_deactivate_general_title,
                    messageRes = R.string.biometric_deactivate_general_text,
                    primaryButtonTextRes = R.string.yes,
                    cancelButtonText = R.string.no
                )
                .build()
                .show(childFragmentManager, DISABLE_USE_BIOMETRIC_CONFIRM_DIALOG_TAG)
        }
    }

    /**
     * Gives other code in the module the same threading, error logging and lifetime as the
     * fragment's own actions.
     */
    internal fun subscribeTo(completable: Completable) = completable.subscribeTo()

    /**
     * Fire and forget: work runs on io, completion is observed on main, and errors are only
     * logged, never returned to the caller. The subscription ends when the view is destroyed.
     */
    private fun Completable.subscribeTo() {
        subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    private companion object {
        const val LOG_TAG = "MoreMenuContent"
        /**
         * Request codes 8 and 9 must stay distinct, since onDialogResult tells the two dialogs
         * apart only by these values.
         */
        const val RC_SHOW_BIOMETRIC_SETTINGS_DIALOG = 8
        const val SHOW_BIOMETRIC_SETTINGS_DIALOG_TAG = "SHOW_BIOMETRIC_SETTINGS_DIALOG_TAG"
        const val RC_DISABLE_USE_BIOMETRIC_CONFIRM_DIALOG = 9
        const val DISABLE_USE_BIOMETRIC_CONFIRM_DIALOG_TAG = "DISABLE_USE_BIOMETRIC_CONFIRM_DIALOG_TAG"
    }
}
