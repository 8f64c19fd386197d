/*
 * Translates exceptions from the Selrira library into this module's LibraryError subtypes, keeping
 * the original as the cause. The result is always a failed Single, so it is used in place of the
 * error and never emits a value.
 */
package de.torvonia.ma.abp.selrira

import de.torvonia.common.selrira.SelriraAlertException
import de.torvonia.common.selrira.SelriraErrorException

import io.reactivex.Single
import io.reactivex.functions.Function

object LibraryErrorMapper : Function<Throwable, Single<Any>> {

    override fun apply(t: Throwable): Single<Any> {
        // The package is written out because this module's SelriraException has the same simple
        // name.
        if (t is de.torvonia.common.selrira.SelriraException) {
            // The four alert types and UserLockedError all collapse into UserLockedError; for
            // example, a MaxNumberOfDevicesExceededAlert surfaces as UserLockedError. Any library
            // exception not listed, such as IllegalStateError, becomes OtherError.
            val error = when (t) {
                is SelriraErrorException.NetworkError -> SelriraException.LibraryError.NetworkError(t)
                is SelriraErrorException.UserLockedError,
                is SelriraAlertException.RetryCounterExceededAlert,
                is SelriraAlertException.CertificateLockedAlert,
                is SelriraAlertException.MaxNumberOfDevicesExceededAlert,
                is SelriraAlertException.UserLockedAlert -> SelriraException.LibraryError.UserLockedError(t)
                is SelriraErrorException.ActivationCodeInvalidError -> SelriraException.LibraryError.ActivationCodeInvalidError(t)
                is SelriraErrorException.ActivationCodeExpiredError -> SelriraException.LibraryError.ActivationCodeExpiredError(t)
                is SelriraErrorException.AppVersionUnsupportedError -> SelriraException.LibraryError.UnknownApplicationVersionError(t)
                is SelriraAlertException.WrongRegistrationUserAlert -> SelriraException.LibraryError.WrongRegistrationUserError(t)
                is SelriraErrorException.UnknownCertificateError -> SelriraException.LibraryError.UnknownCertificateError(t)
                else -> SelriraException.LibraryError.OtherError(t)
            }
            return Single.error(error)
        }
        // Errors that are not library exceptions pass through unchanged. This includes this
        // module's own SelriraException, so its subtypes are never wrapped a second time.
        return Single.error(t)
    }

}
