/*
 * The view model turns a click on the start button into a single navigation effect. It reads the
 * insurer's fitness massnahmeId from customization, which may be null, asks the use case for the
 * following screen, and emits a NavigateTo effect to the fragment.
 */
package de.torvonia.ma.abp.selrira.ui.deviceactivated

import de.torvonia.ma.abp.app.navigation.usecase.FitnessAvailabilityCheckUseCase
import de.torvonia.ma.abp.customization.Customization

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

class DefaultDeviceActivatedViewModel(
    private val fitnessAvailabilityCheckUseCase: FitnessAvailabilityCheckUseCase,
    private val customization: Customization,
) : DeviceActivatedViewModel() {
    /**
     * A PublishSubject delivers only to current subscribers, so an effect emitted while the
     * fragment has not subscribed is lost.
     */
    val effects: PublishSubject<DeviceActivatedViewEffect> = PublishSubject.create<DeviceActivatedViewEffect>()

    fun onAction(action: DeviceActivatedViewAction): Completable = when (action) {
        // Completable.fromAction runs the lookup and emission only when subscribed, on the
        // caller's scheduler.
        DeviceActivatedViewAction.OnUseAppClicked -> Completable.fromAction {
            // Navigate to the start screen that fits the available features
            effects.onNext(
                DeviceActivatedViewEffect.NavigateTo(
                    fitnessAvailabilityCheckUseCase.getFollowingScreen(customization.loadInsurerCustomization()?.fitness?.massnahmeId)
                )
            )
        }
    }
}
