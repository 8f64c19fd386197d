/*
 * Handles the closing of the ratings prompt. It records the user's decision with RatingsManager
 * and, for RATE_NOW only, opens the Play Store link as an external activity. Both steps are
 * returned as one Completable for the caller to subscribe.
 */
package de.torvonia.ma.abp.ratings.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.ratings.RatingsManager
import de.torvonia.ma.abp.ratings.UserDecision
import io.reactivex.Completable

class DefaultRatingsViewModel(
    private val context: Context,
    private val ratingsManager: RatingsManager,
    private val navigatorBackstack: ABPNavigatorBackstack
) : RatingsViewModel() {
    override fun onAction(action: RatingsAction.PromptClosed): Completable {
        val userDecision = action.userDecision

        // fromAction defers the recording until subscription, so nothing is recorded unless the
        // returned Completable is subscribed.
        val markDecision = Completable.fromAction {
            ratingsManager.onPromptShowed(userDecision)
        }

        val goToPlayStore = if(userDecision == UserDecision.RATE_NOW) {
            val uri: Uri = Uri.parse(context.getString(R.string.ca_playstore_link))
            val i = Intent(Intent.ACTION_VIEW, uri)
            navigatorBackstack.goTo(NavigationModule.ExternalActivity(i))
        } else {
            Completable.complete()
        }

        // andThen starts navigation only after the recording completes, so an exception from
        // onPromptShowed ends the chain with an error and the store is never opened.
        return markDecision.andThen(goToPlayStore)
    }
}
