/*
 * Checks device support on every run, then, if not yet initialized, encodes the app version into
 * six bytes and calls sdk.init. A status other than OK is turned into an exception through
 * toException.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstCookieCleaning
import com.selrira.midapp.ast.api.enums.AstStatus
import com.selrira.midapp.ast.sdk.AstSdkFactory
import io.reactivex.functions.Action

class SelriraManagerInitAction(private val manager: SelriraManager) : Action {

    override fun run() {
        if (!AstSdkFactory.isDeviceSupported(manager.context)) {
            throw SelriraErrorException.DeviceNotSupportedError
        }

        if (!manager.initialized) {
            // The version is passed as major and minor byte followed by the four bytes of the patch number.
            val leadingZeros = "^0+(?!$)".toRegex()
            // Example: "1.02.0345_debug" drops the suffix and splits into 1, 02 and 0345. Leading
            // zeros are stripped, with a lone "0" kept, which yields the bytes 1, 2, 0, 0, 1, 89,
            // the last four being the big-endian bytes of 345.
            val versionParts = manager.appVersion.split("_")[0].split("\\.".toRegex()).toTypedArray()
            // Major and minor must fit a signed byte (0 to 127), and at least three dot-separated
            // parts are needed; otherwise parsing throws.
            val major = versionParts[0].replaceFirst(leadingZeros, "").toByte()
            val minor = versionParts[1].replaceFirst(leadingZeros, "").toByte()
            val patch = versionParts[2].replaceFirst(leadingZeros, "").toInt()
            val status = manager.sdk.init(
                manager.localization,
                byteArrayOf(
                    major,
                    minor,
                    (patch ushr 24).toByte(),
                    (patch ushr 16).toByte(),
                    (patch ushr 8).toByte(),
                    patch.toByte()
                ),
                manager.appName,
                AstCookieCleaning.WITHOUT_COOKIE_CLEANING
            )
            if (status != AstStatus.OK) {
                throw manager.toException(status)
            }
            manager.initialized = true
        }
    }
}
