package browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens web addresses outside the app.
 */
object BrowserUtil {

    /**
     * Shows the uri in the device's browser; false when no app can show it.
     */
    fun openUri(activity: Activity, uri: Uri): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
