/*
 * Models each outcome the biometric app-code flow publishes: an encrypted code as a string, a
 * decrypted code as chars, an authentication error with a type and optional message, and a generic
 * crypto failure.
 */
package de.torvonia.ma.abp.biometric

sealed class AuthResult {
    data class AppCodeEncryptionSuccess(val value: String) : AuthResult()
    data class AppCodeDecryptionSuccess(val value: CharArray) : AuthResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppCodeDecryptionSuccess) return false

            // A data class would compare arrays by reference, so the results are compared and
            // hashed by content instead; two results holding the same characters are therefore
            // equal and have matching hash codes.
            return value.contentEquals(other.value)
        }

        override fun hashCode(): Int {
            return value.contentHashCode()
        }
    }
    object AppCodeEncryptionAuthSuccess : AuthResult()
    data class AuthenticationError(val errorType: ErrorType, val errorMessage: String? = null) : AuthResult()
    object GenericCryptoError : AuthResult()

    enum class ErrorType {
        ERROR_AUTH_FAILED,
        ERROR_LOCKOUT,
        ERROR_LOCKOUT_PERMANENT,
        ERROR_USER_CANCELED,
        ERROR_SYSTEM_CANCELED,
        ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT,
        ERROR_NO_BIOMETRICS_ENROLLED
    }
}
