package de.torvonia.ma.abp.app.code.usecase

import io.reactivex.functions.Function

/**
 * Maps the unlock result
 * true -> ok
 * false -> not ok
 */
object UnlockResultMapper : Function<Boolean, EnterAppCodeResult> {
    /**
     * The when is exhaustive over Boolean, so each unlock result maps to exactly one value.
     */
    override fun apply(isSuccess: Boolean): EnterAppCodeResult =
        when (isSuccess) {
            true -> EnterAppCodeResult.APP_CODE_OK
            false -> EnterAppCodeResult.APP_CODE_FALSE
        }
}
