package de.torvonia.ma.abp.tracker.garlerex.googlefit

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import javax.inject.Inject

class GarlerexGoogleFitFitnessTracker @Inject constructor(
    val googleFitConnection: Lazy<GoogleFitConnection>,
    val schedulerProvider: SchedulerProvider,
) {

    /**
     * Hands the Google sign-in result of the authorization screen to the connector, which answers
     * the pending connect request.
     */
    fun handleGoogleAuthIntent(requestCode: Int, resultCode: Int, data: Intent?) {
        googleFitConnection.value.gFitConnector.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
    }

    companion object {
        /**
         * One shared instance, so its stack trace comes from class initialisation.
         */
        private val CONNECT_FAILED = Throwable("Connected error")
    }
}
