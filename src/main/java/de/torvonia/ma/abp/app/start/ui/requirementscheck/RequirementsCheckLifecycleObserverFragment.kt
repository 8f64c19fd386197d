/*
 * Shows a secure overlay image on the host activity while the fragment is stopped, and hides it
 * again after a short delay. On each start except the first one after fresh creation, it asks the
 * requirements-check component for a prompt screen for the current top screen. It then navigates
 * the backstack according to the returned direction, or hides the overlay if no prompt is needed.
 * Completed backstack state changes also schedule the hide, so a navigation to a prompt lifts the
 * overlay once it finishes. The host activity must implement SecureOverlayController and be a
 * MainHostActivity, or toggling the overlay throws.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.Backstack.CompletionListener
import com.zhuinden.simplestack.History
import com.zhuinden.simplestack.StateChange

import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.ui.base.MainHostActivity
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class RequirementsCheckLifecycleObserverFragment : BaseMagnetFragment(), CompletionListener {

    private val backstack: Backstack by lazy {
        scope.getSingle(Backstack::class.java, "MAIN_HOST_BACKSTACK_CLASSIFIER")
    }

    private val requirementsCheck: RequirementsCheckComponentImpl by lazy {
        scope.getSingle(RequirementsCheckComponentImpl::class.java)
    }

    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java)
    }

    private val compositeDisposable = CompositeDisposable()

    private var secureOverlayController: SecureOverlayController? = null
    private var pendingOverlayHide: Runnable? = null
    /**
     * Stays true only when onActivityCreated got no saved state, so a restored fragment runs the
     * requirements check on its first start.
     */
    private var ignoreOnResumeForAppInitialization: Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activityScreenState =
            activity is SecureOverlayController
        if (activityScreenState) {
            secureOverlayController = activity as SecureOverlayController
        }

        // Registered here and removed in onDestroy, so every completed state change in between
        // schedules the overlay hide.
        backstack.addStateChangeCompletionListener(this)
        ignoreOnResumeForAppInitialization = savedInstanceState == null
    }

    override fun onDestroy() {
        backstack.removeStateChangeCompletionListener (this)
        super.onDestroy()

    }

    override fun onStart() {
        super.onStart()

        if (ignoreOnResumeForAppInitialization) {
            ignoreOnResumeForAppInitialization = false
            // The first start after fresh creation skips the prompt check and only schedules
            // hiding the overlay.
            toggleSecureOverlay(false)
        } else {

            val screen = backstack.top<Screen>()

            // The subscription joins compositeDisposable, which onStop clears, so a result
            // arriving after stop is not processed.
            requirementsCheck.getUserPrompt(screen)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    },
                    onSuccess = { processPromptResult(it) }
                )
                .addTo(compositeDisposable)

        }

    }

    private fun processPromptResult(userPromptScreenOptional: Optional<Pair<Screen, NavDirection?>>) {
        Timber.v("LifecycleReqCheck #checkRequirements() - isUserActionRequired is ${userPromptScreenOptional.element() != null}")

        val userPromptScreen = userPromptScreenOptional.element()

        if (userPromptScreen != null) {
            val screen = userPromptScreen.first
            val navDirection = userPromptScreen.second

            // A null direction, or any value other than the two listed, takes the else branch.
            when (navDirection) {
                NavDirection.NEW_HISTORY -> {
                    Timber.v("LifecycleReqCheck newHistory $screen")
                    backstack.setHistory(History.single(screen), StateChange.FORWARD)
                }
                NavDirection.REPLACE_TOP -> {
                    Timber.v("LifecycleReqCheck replaceTop $screen")
                    backstack.replaceTop(screen, StateChange.FORWARD)
                }
                else -> {
                    // If the current top is an ExternalActivity entry, the prompt replaces it
                    // instead of being pushed on top of it.
                    val top = backstack.getHistory<Screen>().last()
                    if (top is ExternalActivity) {
                        Timber.v("LifecycleReqCheck replaceTop $screen")
                        backstack.replaceTop(screen, StateChange.FORWARD)
                    } else {
                        Timber.v("LifecycleReqCheck goTo $screen")
                        backstack.goTo(screen)
                    }
                }
            }
        } else {
            // The overlay is hidden here only when no prompt is required; in the navigation
            // branches, stateChangeCompleted hides it instead.
            toggleSecureOverlay(false)
        }
    }

    override fun onStop() {
        // Showing is immediate, unlike hiding, so the overlay is already visible when the app is
        // stopped.
        toggleSecureOverlay(true)
        compositeDisposable.clear()
        super.onStop()
    }

    override fun stateChangeCompleted(stateChange: StateChange) {
        toggleSecureOverlay(false)
    }

    private fun toggleSecureOverlay(visible: Boolean) {
        val targetView = (checkNotNull(secureOverlayController) as MainHostActivity)
            .findViewById<ImageView>(R.id.mha_iv_secure_overlay)
        // Cancels an earlier scheduled hide. For example, if onStart schedules a hide and onStop
        // runs before the delay ends, the old runnable would otherwise make the just-shown overlay
        // GONE.
        pendingOverlayHide?.let { targetView.removeCallbacks(it) }
        pendingOverlayHide = null
        if (visible) {
            targetView.visibility = View.VISIBLE
        } else {
            // The hide delay is read in milliseconds from an integer resource.
            val openOverlayDelay = targetView.resources.getInteger(R.integer.ca_min_animation_time_ms).toLong()
            val hide = Runnable {
                // The reference is cleared when the runnable runs, so a later toggle does not try
                // to remove a callback that has already run.
                pendingOverlayHide = null
                targetView.visibility = View.GONE
            }
            pendingOverlayHide = hide
            targetView.postDelayed(
                hide, openOverlayDelay
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Marker interface with no members; the fragment reads the host activity as the overlay
     * controller only if that activity implements it.
     */
    interface SecureOverlayController

}
