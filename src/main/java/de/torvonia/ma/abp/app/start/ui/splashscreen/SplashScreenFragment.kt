/*
 * Runs a splash screen from a view model's state and effect streams. onResume subscribes to both
 * streams and then wires up the view model. Each state either sends an action back to the view
 * model, plays a logo animation or shows a dialog, and onDialogResult turns the dialog's request
 * code back into an action. All subscriptions share compositeDisposable, which onPause clears
 * along with the view model's own disposables. The pulse animation is kept on the animator
 * implementation, so a repeated state does not start it twice and the final animation can wait for
 * it to end.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View

import androidx.fragment.app.DialogFragment

import de.torvonia.ma.abp.app.start.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.R as CoreR
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.FinishOnBackNavigationInterceptor

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Intercepts every back press and receives the results of the dialogs it shows as child fragments.
 */
class SplashScreenFragment :
  RedesignBaseFragment(R.layout.as_fragment_splash_screen),
  BackNavigationInterceptor,
  RedesignDialogFragment.DialogResultListener {

  private val backNavigationInterceptor = FinishOnBackNavigationInterceptor()

  /**
   * Resolved lazily from the scope on first use. Later code casts this to
   * SplashScreenAnimatorImpl, so any other implementation fails with a ClassCastException.
   */
  private val splashAnimator: SplashScreenAnimator by lazy { scope.getSingle(SplashScreenAnimator::class.java, "") }
  private val viewModel: SplashScreenViewModel by lazy { scope.getSingle(SplashScreenViewModel::class.java, "") }
  private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
  /**
   * Holds the stream subscriptions made in onResume and every action sent through subscribeTo.
   * onPause clears it, which also cancels any action still running.
   */
  private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

  /**
   * All three dialogs share one tag, so CloseErrorDialog dismisses whichever dialog is showing. If
   * none is showing, the safe cast yields null and nothing happens.
   */
  private fun handleEffects(effect: SplashScreenViewEffect) {
    when (effect) {
      is SplashScreenViewEffect.CloseErrorDialog -> {
        (childFragmentManager.findFragmentByTag(ERROR_DIALOG_FRAGMENT_TAG) as? DialogFragment)?.dismiss()
      }
    }
  }

  private fun handleStateChanges(state: SplashScreenViewState) {
    Timber.tag("SplashScreenFragment").d("#handleStateChanges() $state")
    when (state) {
      is SplashScreenViewState.Initialized -> subscribeTo(
        viewModel.onAction(SplashScreenViewAction.UpdateBundles)
      )

      SplashScreenViewState.UpdatingBundles -> {
        val animatorImpl = splashAnimator as SplashScreenAnimatorImpl
        val logo = requireView().findViewById<View>(R.id.treeLogo)
        val loadingAnimation = animatorImpl.loadingAnimation
        // Pulse the logo until the bundles are loaded, unless it already pulses
        if (loadingAnimation == null || !loadingAnimation.isStarted) {
          // require throws IllegalArgumentException when this runs off the UI thread;
          // observeOn(main) in onResume keeps that from happening.
          require(animatorImpl.executionUtils.isOnUIThread()) { "Needs to be executed on UI Thread" }
          // Scales the logo between 75% and 100% in 1000 ms. Because the mode is REVERSE and it
          // repeats forever, one full grow-and-shrink takes 2000 ms.
          val pulseAnimation = ObjectAnimator.ofPropertyValuesHolder(
            logo,
            PropertyValuesHolder.ofFloat("scaleX", 0.75f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 0.75f, 1.0f)
          )
          pulseAnimation.duration = 1000L
          pulseAnimation.repeatCount = ValueAnimator.INFINITE
          pulseAnimation.repeatMode = ValueAnimator.REVERSE
          pulseAnimation.start()
          // Storing the pulse lets a repeated UpdatingBundles skip starting a second one, and lets
          // BundlesUpdateDone end it.
          animatorImpl.loadingAnimation = pulseAnimation
        }
      }

      SplashScreenViewState.BundlesUpdateDone -> {
        val animatorImpl = splashAnimator as SplashScreenAnimatorImpl
        val logo = requireView().findViewById<View>(R.id.treeLogo)
        val background = requireView().findViewById<View>(R.id.aokBackground)
        require(animatorImpl.executionUtils.isOnUIThread()) { "Needs to be executed on UI Thread" }
        // Fades the background from alpha 1 to 0 and grows the logo to ten times its size. The
        // growth starts from whatever scale the pulse left the logo at.
        val finishedAnimation = AnimatorSet()
        finishedAnimation.playTogether(
          ObjectAnimator.ofFloat(background, "alpha", 1.0f, 0.0f),
          ObjectAnimator.ofFloat(background, "alpha", 1.0f, 0.0f),
          ObjectAnimator.ofPropertyValuesHolder(
            logo,
            PropertyValuesHolder.ofFloat("scaleX", logo.scaleX, 10.0f),
            PropertyValuesHolder.ofFloat("scaleY", logo.scaleY, 10.0f)
          )
        )
        // The duration set on an AnimatorSet applies to each child animation, so all of them run
        // for 400 ms.
        finishedAnimation.duration = 400L
        // When the final animation ends, onEndAnimationFinished asks the view model to finish the
        // screen.
        finishedAnimation.addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            onEndAnimationFinished()
          }
        })
        val loadingAnimation = animatorImpl.loadingAnimation
        if (loadingAnimation == null) {
          finishedAnimation.start()
        } else {
          // Start the final animation once the running loading animation has ended
          loadingAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              finishedAnimation.start()
            }
          })
          // end() jumps the infinite pulse to its end and fires onAnimationEnd, which starts the
          // final animation straight away.
          loadingAnimation.end()
        }
      }

      is SplashScreenViewState.AppUpdateRequired -> {
        // isCancelable is false, so the user can only leave this dialog through the update button.
        // The button's result comes back through UPDATE_DIALOG_REQUEST_CODE.
        RedesignDialogFragment.Builder()
          .apply {
            titleRes = R.string.d_newapp_version_title
            messageRes = R.string.d_newapp_version_message
            isCancelable = false
            primaryButtonTextRes = R.string.update
            iconRes = R.drawable.ca_hand_info
            requestCode = UPDATE_DIALOG_REQUEST_CODE
          }
          .build()
          .show(childFragmentManager, ERROR_DIALOG_FRAGMENT_TAG)
      }

      is SplashScreenViewState.OfflineError -> {
        RedesignDialogFragment.Builder()
          .apply {
            requestCode = OFFLINE_DIALOG_REQUEST_CODE
            iconRes = CoreR.drawable.ca_hand_error
            titleRes = CoreR.string.d_failure_title
            messageRes = CoreR.string.error_no_internet_connection_later_text
            primaryButtonTextRes = CoreR.string.ok
          }
          .build()
          .show(childFragmentManager, ERROR_DIALOG_FRAGMENT_TAG)
      }

      is SplashScreenViewState.BundleUpdateError -> {
        // The error message is formatted with BUNDLE_ERROR as a string.
        RedesignDialogFragment.Builder()
          .preparePopup(
            titleRes = R.string.d_failure_title,
            message = getString(
              R.string.error_failure_dialog_message,
              BUNDLE_ERROR.toString()
            ),
            iconRes = R.drawable.ca_hand_error,
            requestCode = ERROR_DIALOG_REQUEST_CODE
          )
          .show(childFragmentManager, ERROR_DIALOG_FRAGMENT_TAG)
      }
    }
  }

  private fun onEndAnimationFinished() {
    subscribeTo(viewModel.onAction(SplashScreenViewAction.FinishScreen))
  }

  override val chromeConfig = ChromeConfiguration()

  /**
   * Returns true for every back press, and the interceptor handles it instead of the default
   * behaviour.
   */
  override fun isHandlingBackPress() = true
  override fun onBackPressed(activity: Activity) {
    backNavigationInterceptor.onBackPressed(activity)
  }

  companion object {
    /**
     * onDialogResult uses these codes to tell the three dialogs apart.
     */
    private const val UPDATE_DIALOG_REQUEST_CODE = 1234
    private const val ERROR_DIALOG_REQUEST_CODE = 5678
    private const val OFFLINE_DIALOG_REQUEST_CODE = 9012
    private const val BUNDLE_ERROR = 1023
    const val ERROR_DIALOG_FRAGMENT_TAG = "ERROR_DIALOG_FRAGMENT_TAG"
  }

  /**
   * Both composites are cleared before super; clear() leaves them usable, so the next onResume can
   * add new subscriptions.
   */
  override fun onPause() {
    (viewModel as SplashScreenViewModelImpl).compositeDisposable.clear()
    compositeDisposable.clear()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    val viewModelImpl = viewModel as SplashScreenViewModelImpl
    // distinctUntilChanged stops a repeated state from showing a dialog again or rebuilding an
    // animation. wireUp on the view model runs only after both subscriptions are in place.
    viewModelImpl.state
      .distinctUntilChanged()
      .hide()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.main())
      .subscribeBy(
        onError = {
          Timber.e(it)
        },
        onNext = {
          handleStateChanges(it)
        }
      )
      .let(compositeDisposable::add)

    // Effects are not deduplicated, so every emission is handled, even a repeat of the one before.
    viewModelImpl.effect
      .hide()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.main())
      .subscribeBy(
        onError = {
          Timber.e(it)
        },
        onNext = {
          handleEffects(it)
        }
      )
      .let(compositeDisposable::add)

    (viewModel as SplashScreenViewModelImpl).wireUp()
  }

  /**
   * Runs the completable on the io scheduler and only logs errors, ignoring completion. Its
   * disposable joins compositeDisposable, so a pause cancels it.
   */
  fun subscribeTo(completable: Completable) {
    completable
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.main())
      .subscribeBy(
        onError = {
          Timber.e(it)
        }
      )
      .let(compositeDisposable::add)
  }

  /**
   * The update dialog leads to UpdateApp, while the error and offline dialogs both finish the
   * screen. The result value itself is never read, and unknown codes are ignored.
   */
  override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
    when (requestCode) {
      UPDATE_DIALOG_REQUEST_CODE -> subscribeTo(viewModel.onAction(SplashScreenViewAction.UpdateApp))
      ERROR_DIALOG_REQUEST_CODE,
      OFFLINE_DIALOG_REQUEST_CODE -> subscribeTo(viewModel.onAction(SplashScreenViewAction.FinishScreen))
    }
  }

  /**
   * Nothing extra is released here; subscriptions are already cleared in onPause.
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }
}
