package de.torvonia.ma.abp.selrira.ui.codesentbymail

import io.reactivex.subjects.PublishSubject

open class DefaultCodeSentByMailViewModel : CodeSentByMailViewModel() {
    /**
     * A PublishSubject keeps no past values, so effects emitted without a subscriber are lost.
     */
    val effects: PublishSubject<CodeSentByMailEffect.NavigateTo> = PublishSubject.create()
}
