/*
 * Opens a URI from the launching intent in a browser and finishes with a result code once the user
 * comes back. onCreate finishes at once with an error code when the URI is missing or
 * BrowserUtil.openUri returns false. The saved authenticationStarted flag lets onResume tell the
 * first resume apart from the return. Every exit goes through finishWithResult.
 */
package de.torvonia.common.features.bonus.fitness.app.ui.ui.fitnessappconfiguration

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import browser.BrowserUtil
import timber.log.Timber

/**
 * This activity is used when an UX flow requires launching a Web Browser and navigation back to the original application.
 */
internal class GarlerexWebActivity : AppCompatActivity() {

    /**
     * Logs the code's name, or its number if it has none, then returns it with an empty Intent, so
     * callers get only the code and no extra data.
     */
    fun finishWithResult(resultCode: Int) {
        val resultName = when (resultCode) {
            RESULT_OK -> "RESULT_OK"
            RESULT_CANCELED -> "RESULT_CANCELED"
            RESULT_ERROR_EMPTY_URI -> "RESULT_ERROR_EMPTY_URI"
            RESULT_ERROR_BROWSER_NOT_FOUND -> "RESULT_ERROR_BROWSER_NOT_FOUND"
            RESULT_GO_BACK -> "RESULT_GO_BACK"
            else -> resultCode.toString()
        }
        Timber.v("${javaClass.simpleName}: Finishing with result $resultName")
        setResult(resultCode, Intent())
        finish()
    }

    val targetUri: Uri
        get() {
            // Reads the current intent on every access, so after onNewIntent it sees the newest
            // URI; a missing extra yields Uri.EMPTY, which onCreate treats as an error.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(EXTRA_URI) as? Uri
            }
            return uri ?: Uri.EMPTY
        }

    private var authenticationStarted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the flag makes a recreated activity count its next resume as the user's return
        // rather than the first resume.
        authenticationStarted = savedInstanceState?.getBoolean(EXTRA_AUTHENTICATION_STARTED) == true
        if (targetUri == Uri.EMPTY) {
            finishWithResult(RESULT_ERROR_EMPTY_URI)
        } else {
            Timber.v("${javaClass.simpleName}: Launching browser with uri $targetUri")
            if (!BrowserUtil.openUri(this, targetUri)) {
                finishWithResult(RESULT_ERROR_BROWSER_NOT_FOUND)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // the first resume follows the browser launch, any later one means the user came back
        if (authenticationStarted) {
            finishWithResult(RESULT_GO_BACK)
        } else {
            authenticationStarted = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_AUTHENTICATION_STARTED, authenticationStarted)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val EXTRA_URI = "EXTRA_URI"
        const val EXTRA_AUTHENTICATION_STARTED = "EXTRA_AUTHENTICATION_STARTED"
        /**
         * 2, 3 and 4 stay clear of RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell
         * every outcome apart.
         */
        const val RESULT_ERROR_EMPTY_URI = 2
        const val RESULT_ERROR_BROWSER_NOT_FOUND = 3
        const val RESULT_GO_BACK = 4
    }
}
