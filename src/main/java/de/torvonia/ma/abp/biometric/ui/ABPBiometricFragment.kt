/*
 * Shows a biometric prompt under the control of a view model. Each public flow method and each
 * prompt callback becomes a BiometricViewAction. That action goes to viewModel.onAction, and
 * subscribeTo runs the Completable that comes back. From onActivityCreated the fragment observes
 * the view model's effects, and each ShowPrompt effect builds and shows a BiometricPrompt for the
 * effect's crypto object. View model and scheduler provider are taken from the scope in
 * onActivityCreated, so the flow methods must not be called before it. All subscriptions share one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package de.torvonia.ma.abp.biometric.ui

import android.os.Bundle

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import de.torvonia.ma.abp.biometric.BiometricMode
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.lang.ref.WeakReference

import magnet.getSingle

import timber.log.Timber

class ABPBiometricFragment : BaseMagnetFragment() {

    // Holds the fragment weakly so a pending prompt callback does not keep it alive.
    class AuthenticationListener(val biometricFragmentRef: WeakReference<ABPBiometricFragment>) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // If the fragment has already been collected, get() returns null and the outcome is
            // dropped without reaching the view model.
            biometricFragmentRef.get()?.let {
                val action = BiometricViewAction.OnAuthenticationError(errorCode, errString)
                it.subscribeTo(it.viewModel.onAction(action))
            }
        }

        override fun onAuthenticationFailed() {
            biometricFragmentRef.get()?.let {
                it.subscribeTo(it.viewModel.onAction(BiometricViewAction.OnAuthenticationFailed))
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            biometricFragmentRef.get()?.let {
                val action = BiometricViewAction.OnAuthenticationSucceeded(result)
                it.subscribeTo(it.viewModel.onAction(action))
            }
        }
    }

    /**
     * Assigned in onActivityCreated. Calling any flow method or subscribeTo before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BiometricViewModel
    lateinit var schedulerProvider: SchedulerProvider
    /**
     * Owns every subscription this fragment makes: the effect stream and each action Completable.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val scope = this.scope
        viewModel = scope.getSingle()
        schedulerProvider = scope.getSingle()

        // An error is only logged, and it terminates this stream, so no further effects reach the
        // fragment afterwards.
        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = {
                    when (it) {
                        is BiometricViewEffect.ShowPrompt -> {
                            executeEffects(it)
                        }
                    }
                },
                onError = {
                    Timber.e(it)
                }
            )
            .addTo(compositeDisposable)
    }

    override fun onDestroy() {
        // Disposes every held subscription, so action Completables still pending are cut off when
        // the fragment is destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun startAppCodeEncryptionFlow() {
        val action = BiometricViewAction.StartAppCodeEncryption
        subscribeTo(viewModel.onAction(action))
    }

    fun completeAppCodeEncryptionFlow(appCode: CharArray) {
        val action = BiometricViewAction.CompleteAppCodeEncryption(appCode)
        subscribeTo(viewModel.onAction(action))
    }

    fun cancelCurrentFlow() {
        val action = BiometricViewAction.CancelCurrentFlow
        subscribeTo(viewModel.onAction(action))
    }

    private fun executeEffects(showPromptEffect: BiometricViewEffect.ShowPrompt) {

        val cryptoObject = showPromptEffect.cryptoObject
        val mode = showPromptEffect.mode

        // ENCRYPT offers a plain cancel button, while DECRYPT labels the negative button with the
        // fallback title.
        val negativeTextRes = when (mode) {
            BiometricMode.ENCRYPT -> R.string.cancel
            BiometricMode.DECRYPT -> R.string.biometric_fallback_title
        }

        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()

        promptInfoBuilder.setTitle(getString(R.string.biometric_use_features_title))

        val descriptionResult = when (mode) {
            BiometricMode.ENCRYPT -> getString(R.string.biometric_use_features_text)
            // In DECRYPT the usage request message is formatted with the fingerprint string as its
            // argument.
            BiometricMode.DECRYPT -> getString(R.string.biometric_usagerequest_dialog_message, getString(R.string.biometric_fingerprint))
        }

        promptInfoBuilder.setDescription(descriptionResult)
        promptInfoBuilder.setNegativeButtonText(getString(negativeTextRes))
        // Asks the system not to require an extra confirmation tap after a passive biometric is
        // recognised.
        promptInfoBuilder.setConfirmationRequired(false)

        val promptInfo = promptInfoBuilder.build()

        // The callback runs on the main executor and holds the fragment only weakly.
        val bioPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(activity),
            AuthenticationListener(WeakReference(this))
        )

        // The crypto object is bound to this authentication, and a successful result carries it
        // back inside OnAuthenticationSucceeded.
        bioPrompt.authenticate(promptInfo, cryptoObject)
    }

    /**
     * Subscribes on io, observes on main and only logs errors, so a failure never reaches the
     * caller. The disposable is kept until onDestroy.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)
    }
}
