/*
 * Each id releases a different kind of captured resource: a paging producer scope is closed, an Rx
 * subscription disposed, a coroutine mutex unlocked or a Retrofit call cancelled. The cause is
 * only type-checked as a nullable Throwable, so the release is the same whatever the cause is.
 */
package unnamed

import androidx.paging.SimpleProducerScopeImpl
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.sync.MutexImpl
import retrofit2.Call
import kotlin.jvm.internal.Lambda

/** Handlers that release the captured resource once they receive the (possibly null) cause. */
class CancelOnErrorHandler(@JvmField val id: Int, @JvmField val capture: Any?) : Lambda<Unit>(1),
  Function1<Any?, Unit> {
  override operator fun invoke(input: Any?) {
    when (id) {
      0 -> {
        input as Throwable?
        (capture as SimpleProducerScopeImpl<*>).close()
      }
      1 -> {
        input as Throwable?
        (capture as Disposable).dispose()
      }
      2 -> {
        input as Throwable?
        val cont = capture as MutexImpl.LockCont
        // The mutex is released with the owner recorded in the lock continuation.
        cont.`this$0`.unlock(cont.owner)
      }
      3 -> {
        input as Throwable?
        (capture as Call<*>).cancel()
      }
      4 -> {
        input as Throwable?
        (capture as Call<*>).cancel()
      }
      5 -> {
        input as Throwable?
        (capture as Call<*>).cancel()
      }
      else -> throw NullPointerException()
    }
  }
}
