package de.torvonia.ma.abp.selrira.ui.codesentbymail

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import io.reactivex.functions.Action

class CloseWindowAction(val model: DefaultCodeSentByMailViewModel) : Action {
    override fun run() {
        // Only emits a NavigateTo effect; the fragment's onStart subscription performs the
        // navigation, on the main thread.
        model.effects.onNext(CodeSentByMailEffect.NavigateTo(ActivationModule.PromptActivation))
    }
}
