/*
 * Abstract callbacks for a request's outcome: a result with its HTTP code and success flag, a
 * general error, or a social-login error.
 */
package com.garlerex.connector.sdk.network

abstract class ConnectorCallback {
        abstract fun onResult(
                urlPath: String, xmlNode: String, httpResponseCode: Int, success: Boolean, result: String
        )

        /**
         * Unlike onResult, urlPath may be null here.
         */
        abstract fun onError(
                urlPath: String?, xmlNode: String, httpResponseCode: Int, errorMsg: String
        )

        abstract fun onSocialLoginError(
                urlPath: String?, xmlNode: String, httpResponseCode: Int, errorMsg: String
        )
}
