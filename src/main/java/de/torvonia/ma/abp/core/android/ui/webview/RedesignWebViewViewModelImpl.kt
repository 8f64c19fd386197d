/*
 * Turns web view actions into Completables that do nothing until subscribed. Saving replaces the
 * state subject's value with the given bundle. Initializing reads that bundle back and emits
 * either a restore effect or a file-load effect. Effects go through a PublishSubject, so only
 * observers subscribed at that moment receive them.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.os.Bundle
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class RedesignWebViewViewModelImpl constructor(
    val state: BehaviorSubject<RedesignWebViewViewState>,
    val effect: PublishSubject<RedesignWebViewViewEffect>
) : RedesignWebViewViewModel() {

    override fun onAction(action: RedesignWebViewViewAction): Completable =
        when (action) {
            is RedesignWebViewViewAction.InitializeOrRestoreState -> action.implementedBy
            is RedesignWebViewViewAction.SaveWebViewState -> action.implementedBy
        }

    // Restores a previously saved web view state, otherwise loads the given file
    private val RedesignWebViewViewAction.InitializeOrRestoreState.implementedBy: Completable
        get() =
            Completable.fromAction {
                // An empty bundle, as in the default state, counts as nothing saved, so the first
                // initialization loads the file.
                val webViewState = state.value?.webViewState?.takeUnless(Bundle::isEmpty)
                if (webViewState == null) {
                    effect.onNext(RedesignWebViewViewEffect.LoadFile(fileName))
                } else {
                    effect.onNext(RedesignWebViewViewEffect.RestoreWebViewState(webViewState))
                }
            }

    private val RedesignWebViewViewAction.SaveWebViewState.implementedBy: Completable
        get() =
            Completable.fromAction {
                // This replaces the whole state; saving an empty bundle makes the next
                // initialization load the file again.
                state.onNext(RedesignWebViewViewState(webViewState = webViewState))
            }
}
