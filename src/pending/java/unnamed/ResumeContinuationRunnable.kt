/*
 * Resumes a coroutine from a Runnable, chosen by id. Id 0 resumes the captured cancellable
 * continuation with Unit, undispatched on the given dispatcher. Id 1 resumes the intercepted
 * continuation with a failure result wrapping the captured exception.
 */
package unnamed

import de.torvonia.ma.abp.statuslevel.ui.overview.createFailure
import de.torvonia.ma.abp.statuslevel.ui.overview.intercepted

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

class ResumeContinuationRunnable(val id: Int, val receiver: Any?, val argument: Any?) : Runnable {
   override fun run() = when(id) {
      0-> 
			run {
         with(argument as CancellableContinuation<Unit>) {
            (receiver as CoroutineDispatcher).resumeUndispatched(Unit)
         }
      }
      1-> 
			run {
         (receiver as Continuation<Any?>).intercepted().resumeWith(createFailure(argument as Exception))
      }
      else -> 
			throw NullPointerException()
   }
}
