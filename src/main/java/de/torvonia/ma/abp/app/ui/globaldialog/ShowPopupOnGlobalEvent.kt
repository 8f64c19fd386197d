package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.core.GlobalPopUpEvent

internal class ShowPopupOnGlobalEvent(private val model: DefaultUserStateChangedModel):  (GlobalPopUpEvent) -> Unit {
    /** The event travels in the ShowPopup effect to the dialog use case. */
    override fun invoke(event: GlobalPopUpEvent) {
        model.effects.onNext(
            UserStateChangedEffect.ShowPopup(event)
        )
    }
}
