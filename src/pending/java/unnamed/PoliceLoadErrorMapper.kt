/*
 * Maps a Throwable to a Single that fails, so it can replace the error in a Single chain while the
 * stream still ends in failure. Case 0 and case 1 differ only in which errors get converted to
 * PoliceNotLoadableException.
 */
package unnamed

import de.torvonia.ma.abp.bonusaccount.usecase.exception.PoliceNotLoadableException
import de.torvonia.ma.abp.legacy.compatibility.ListRequestException

import io.reactivex.Single
import io.reactivex.functions.Function

class PoliceLoadErrorMapper(private val caseId: Int) : Function<Throwable, Single<Any>> {

    override fun apply(throwable: Throwable): Single<Any> {
        when (caseId) {
            // Every error of any type is replaced here. Only its message is kept, and that message
            // may be null.
            0 -> return Single.error(PoliceNotLoadableException(throwable.message))
            // Only list request failures are wrapped, anything else is passed on unchanged
            1 -> {
                val finalThrowable: Throwable
                if (throwable is ListRequestException) {
                    finalThrowable = PoliceNotLoadableException(throwable.message)
                } else {
                    finalThrowable = throwable
                }
                return Single.error(finalThrowable)
            }
            else -> throw NullPointerException()
        }
    }

    companion object {

        val INSTANCE0 = PoliceLoadErrorMapper(0)

        val INSTANCE1 = PoliceLoadErrorMapper(1)
    }
}
