package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.core.GlobalPopUpEvent

internal class ShowPopupOnGlobalEvent(private val model: DefaultUserStateChangedModel):  (GlobalPopUpEvent) -> Unit {
    /**
     * The event is not passed on: ShowPopup keeps its null default, so every event gives an equal
     * effect.
     */
    override fun invoke(event: GlobalPopUpEvent) {
        model.effects.onNext(
            UserStateChangedEffect.ShowPopup()
        )
    }
}
