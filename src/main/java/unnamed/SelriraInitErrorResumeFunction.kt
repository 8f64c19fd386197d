/*
 * Maps an error from a Completable into the Completable that replaces it, for use as an
 * error-resume function. The variant picks the handling: 0 wraps every error in
 * BundlePersistenceHelper.BundleProcessingException, and 1 swallows one specific library error and
 * re-emits all others. The companion holds one shared instance per variant.
 */
package unnamed

import de.torvonia.common.bundle.persistence.BundlePersistenceHelper
import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.ma.abp.selrira.SelriraException

import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

import timber.log.Timber

class SelriraInitErrorResumeFunction(private val variant: Int) : Function<Throwable, Completable> {

    override fun apply(t: Throwable): Completable {
        return when (variant) {
            // Bundle persistence
            0 -> {
                Completable.error(
                    BundlePersistenceHelper.BundleProcessingException(t)
                )
            }
            // Selrira errors: an internal library error is logged and ignored
            1 -> {
                val cause = t.cause
                val causeIsInternalError =
                    cause is SelriraErrorException.IllegalStateError && cause.errorStatus == "INTERNAL_ERROR"
                // Both checks must hold: t must be an OtherError, and its cause must be an
                // IllegalStateError with status INTERNAL_ERROR. Any other throwable, including one
                // with a null cause, is re-emitted unchanged.
                if (t is SelriraException.LibraryError.OtherError && causeIsInternalError) {
                    Timber.e(t)
                    CompletableEmpty.INSTANCE
                } else {
                    Completable.error(t)
                }
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val BUNDLE_PERSIST = SelriraInitErrorResumeFunction(0)

        @JvmField
        val SELRIRA_INITIALIZE = SelriraInitErrorResumeFunction(1)
    }
}
