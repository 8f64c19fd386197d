/*
 * Implements an RxJava Function that passes each ActivityValidationResult to
 * handleValidationResult on an ActivityDetailsViewModelImpl and returns that call's value
 * unchanged. Id 0 expects capture to be the check-date lambda object and reaches the view model
 * through its viewModel field. Id 1 expects the view model itself, and other ids throw
 * NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.activities.ActivityValidationResult
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImplActionCheckDateLambda

import io.reactivex.functions.Function

/**
 * Forwards a validation result to the activity details view model; [id] selects
 * how the view model is reached from [capture].
 */
public class ActivityDetailsValidationMapper(
  @JvmField val id: Int,
  @JvmField val capture: Any?
) : Function<ActivityValidationResult, Any> {
  public override fun apply(result: ActivityValidationResult): Any {
    when (id) {
      0 -> {
        // A capture of the wrong type fails here with ClassCastException.
        val checkDate: ActivityDetailsViewModelImplActionCheckDateLambda =
            capture as ActivityDetailsViewModelImplActionCheckDateLambda
        return checkDate.viewModel.handleValidationResult(result)
      }
      1 -> {
        val viewModel: ActivityDetailsViewModelImpl =
            capture as ActivityDetailsViewModelImpl
        return viewModel.handleValidationResult(result)
      }
      else -> throw NullPointerException()
    }
  }
}
