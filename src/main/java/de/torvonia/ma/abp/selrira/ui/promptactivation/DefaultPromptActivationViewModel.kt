/*
 * Translates prompt-activation button clicks into navigation effects instead of navigating itself.
 * Each action returns a Completable that, once subscribed, pushes a NavigateTo effect onto the
 * effects subject. The fragment observing that subject performs the navigation.
 */
package de.torvonia.ma.abp.selrira.ui.promptactivation

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

open class DefaultPromptActivationViewModel : PromptActivationViewModel() {

    /**
     * A PublishSubject keeps no past values, so an effect reaches only the observers subscribed at
     * the moment onNext runs.
     */
    val effects = PublishSubject.create<PromptActivationViewEffect>()

    override fun onAction(action: PromptActivationViewAction): Completable {
        return when (action) {
            PromptActivationViewAction.OnActivateDeviceNowClicked -> {
                Completable.fromAction {
                    effects.onNext(
                        PromptActivationViewEffect.NavigateTo(
                            ActivationModule.ActivateDevice
                        )
                    )
                }
            }
            PromptActivationViewAction.OnNoCodeReceivedClicked -> {
                Completable.fromAction {
                    effects.onNext(
                        PromptActivationViewEffect.NavigateTo(
                            ActivationModule.RequestCode()
                        )
                    )
                }
            }
        }
    }

}
