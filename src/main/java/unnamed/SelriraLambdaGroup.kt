/*
 * Runs one of two actions on a SelriraManager that is held as Any and cast when run: variant 0
 * ends the SDK session and publishes an EXIT login state, and variant 1 clears the pending
 * reinitialize request.
 */
package unnamed

import com.selrira.midapp.ast.api.enums.AstCookieCleaning

import de.torvonia.common.selrira.SelriraManager
import de.torvonia.common.selrira.SelriraResult
import de.torvonia.common.selrira.LoginState

import io.reactivex.functions.Action

import timber.log.Timber

class SelriraLambdaGroup(
    private val variant: Int,
    private val selriraManager: Any
) : Action {

    override fun run() {
        when (variant) {
            // terminates the session
            0 -> {
                val manager = selriraManager as SelriraManager
                Timber.d("Terminating session...")
                manager.sdk.exit(0, AstCookieCleaning.WITHOUT_COOKIE_CLEANING)
                manager.eventSubject.onNext(LoginState(SelriraResult.Event.EXIT))
                // The flag is set after exit and after the EXIT event, so it turns false last.
                manager.initialized = false
            }
            // drops the pending reinitialize request
            1 -> {
                (selriraManager as SelriraManager).reinitializeRequest = null
            }
            else -> throw NullPointerException()
        }
    }
}
