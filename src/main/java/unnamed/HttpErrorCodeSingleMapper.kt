/*
 * Wraps a throwable in a successful Single that holds an ActivityCheckOrSubmissionError with
 * whatever HTTP code getHttpErrorCodeIfPossible extracts. This lets an error in an Rx chain
 * continue as a normal emitted value. The two shared instances differ only in id and run identical
 * branch bodies.
 */
package unnamed

import de.torvonia.ma.abp.activities.ActivityValidationResult.ActivityCheckOrSubmissionError
import de.torvonia.ma.abp.core.android.ui.webview.getHttpErrorCodeIfPossible

import io.reactivex.Single
import io.reactivex.functions.Function

// Maps a throwable to a single check-or-submission error carrying its HTTP error code, if any.
class HttpErrorCodeSingleMapper(
    val id: Int,
) : Function<Any, Any> {
    /**
     * The input must be a Throwable, or the cast throws ClassCastException. Any id other than 0 or
     * 1 throws NullPointerException.
     */
    override fun apply(input: Any): Any =
        when (id) {
            0 -> {
                val throwable = input as Throwable
                Single.just(ActivityCheckOrSubmissionError(throwable.getHttpErrorCodeIfPossible()))
            }
            1 -> {
                val throwable = input as Throwable
                Single.just(ActivityCheckOrSubmissionError(throwable.getHttpErrorCodeIfPossible()))
            }
            else -> throw NullPointerException()
        }

    companion object {
        @JvmField
        val INSTANCE: HttpErrorCodeSingleMapper = HttpErrorCodeSingleMapper(0)

        @JvmField
        val INSTANCE1: HttpErrorCodeSingleMapper = HttpErrorCodeSingleMapper(1)
    }
}
