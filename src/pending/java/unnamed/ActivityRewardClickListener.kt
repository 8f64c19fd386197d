/*
 * Handles the two navigation buttons of the activity reward screen. Each click sends a navigation
 * action to the captured fragment's view model, id 0 for the overview and id 1 for the bonus
 * account, and passes the result to that fragment's subscribeTo. Capture must be an
 * ActivityRewardFragment, and other ids throw NullPointerException.
 */
package unnamed

import android.view.View
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardFragment
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewAction

/**
 * Click listener of the activity reward screen; [id] selects the navigation target.
 */
public class ActivityRewardClickListener(
  @JvmField val id: Int,
  @JvmField val capture: Any?
) : View.OnClickListener {
  public override fun onClick(v: View?) {
    when (id) {
      0 -> {
        val fragment: ActivityRewardFragment = capture as ActivityRewardFragment
        val result = fragment.viewModel.onAction(ActivityRewardViewAction.NavigateToOverview)
        fragment.subscribeTo(result)
      }
      1 -> {
        val fragment: ActivityRewardFragment = capture as ActivityRewardFragment
        val result = fragment.viewModel.onAction(ActivityRewardViewAction.NavigateToBonusAccount)
        fragment.subscribeTo(result)
      }
      else -> throw NullPointerException()
    }
  }
}
