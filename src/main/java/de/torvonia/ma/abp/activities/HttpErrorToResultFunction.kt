/*
 * Turns a stream error into a one-element list holding ActivityCheckOrSubmissionError with the
 * code getHttpErrorCodeIfPossible derives, so validation emits a result instead of failing.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.android.ui.webview.getHttpErrorCodeIfPossible

import io.reactivex.Single
import io.reactivex.functions.Function

internal object HttpErrorToResultFunction : Function<Throwable, Any> {
    override fun apply(throwable: Throwable) =
        Single.just(
            listOf(
                ActivityValidationResult.ActivityCheckOrSubmissionError(
                    throwable.getHttpErrorCodeIfPossible()
                )
            )
        )
}
