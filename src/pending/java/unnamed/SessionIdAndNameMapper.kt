/*
 * Applies a string to one of two receivers: id 0 stores it as the session id on the outer holder
 * of a CreateSessionCheck, and id 1 emits a copy of the plan sign-up state made with it as the
 * first argument to copy.
 */
package unnamed

import de.torvonia.ma.abp.selrira.session.CreateSessionIfNecessaryUseCaseImpl.CreateSessionCheck
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl

import io.reactivex.functions.Function

import kotlin.Unit

class SessionIdAndNameMapper(
    private val receiver: Any,
    private val id: Int
) : Function<String, Unit> {
    override fun apply(name: String) {
        when (id) {
            0 -> (receiver as CreateSessionCheck)
                .outer.sessionIdHolder.sessionId = name
            // checkNotNull throws IllegalStateException when the subject holds no current state.
            1 -> (receiver as PlanSignUpViewModelImpl).stateSubject.onNext(
                checkNotNull(
                    receiver.stateSubject.value
                ).copy(name)
            )
            else -> throw NullPointerException()
        }
    }
}
