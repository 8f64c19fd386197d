package com.selrira.webviewproxy

import android.os.Debug
import android.webkit.WebView

class NativeProxy {

    companion object {
        init {
            if (Debug.isDebuggerConnected()) {
                System.exit(-1)
            }
        }
    }

    init {
        if (Debug.isDebuggerConnected()) {
            System.exit(-1)
        }
    }

    /**
     * Get version
     */
    external fun getVersion(): String

    /**
     * Get version number
     */
    external fun getVersionNumber(): String

    external fun cp1(url: String)

    external fun cp11(key: String, cookie: String)

    external fun getCp6(): ByteArray

    external fun getCp7(): Int

    external fun cp9()

    external fun cp12(encryptedCookies: String): String

    external fun cp2(domain: String?)

    external fun cp3(webView: WebView?)

    external fun cp4(webView: WebView?)

    external fun cp5(domain: String?): Boolean

}
