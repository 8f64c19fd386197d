/*
 * Decides which Completable runs when the user leaves a screen in a given direction. The captured
 * object is that screen's view model: an ActivityDetailsViewModelImpl for caseId 0, an
 * ActivityReviewViewModelImpl for caseId 1. Other ids throw NullPointerException, and a mismatched
 * type throws ClassCastException.
 */
package unnamed

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewModelImpl
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor

import io.reactivex.Completable
import io.reactivex.functions.Function

class NavigateAwayMapper(private val caseId: Int, private val captured: Any) :
    Function<NavigateAwayInterceptor.Direction, Completable> {

    override fun apply(direction: NavigateAwayInterceptor.Direction): Completable {
        return when (caseId) {
            0 -> {
                val viewModel = captured as ActivityDetailsViewModelImpl
                // andThen subscribes to navigateAway only after the photo removal completes, so an
                // error during removal ends the chain and no navigation happens.
                viewModel.removeTempCameraPhoto().andThen(viewModel.navigateAway(direction))
            }
            1 -> {
                val viewModel = captured as ActivityReviewViewModelImpl
                // Up and Back both pop the backstack the same way. BottomTab switches to the tab
                // carried by the direction.
                when (direction) {
                    is NavigateAwayInterceptor.Direction.Up -> (viewModel.abpNavigatorBackstack as ABPNavigatorBackstackImpl).goBack()
                    is NavigateAwayInterceptor.Direction.Back -> (viewModel.abpNavigatorBackstack as ABPNavigatorBackstackImpl).goBack()
                    is NavigateAwayInterceptor.Direction.BottomTab -> viewModel.bottomBarNavigator.navigateTo(direction.tab)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
