package de.torvonia.ma.abp.selrira.ui.activationfailed

import de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal open class DefaultActivationFailedViewModel(
    val createExternalScreenUseCase: CreateExternalScreenUseCase
) :
    ActivationFailedViewModel() {

    /**
     * PublishSubject replays nothing, so effects emitted while no Fragment observes, such as
     * between onStop and onStart, are lost.
     */
    val effects = PublishSubject.create<ActivationFailedViewEffect>()

    /**
     * hide() keeps callers from emitting into the subject.
     */
    fun observeEffects(): Observable<ActivationFailedViewEffect> = effects.hide()

    /**
     * Opens the insurer's contact form; fails if the insurer has none configured.
     */
    fun processAction(action: ActivationFailedViewAction): Completable = when (action) {
        ActivationFailedViewAction.OnContactClicked -> Completable.defer {
            // A null customization, feedback or form throws IllegalStateException here, inside
            // defer, so it reaches the subscriber as an error.
            val contactForm = checkNotNull(
                createExternalScreenUseCase.customization.loadInsurerCustomization()?.feedback?.kasseContactForm
            )
            // The created screen leaves only as an effect. The Completable just signals
            // completion.
            createExternalScreenUseCase.createExternalActivityFromLink(contactForm).map {
                effects.onNext(ActivationFailedViewEffect.NavigateTo(it))
            }.ignoreElement()
        }
    }

}
