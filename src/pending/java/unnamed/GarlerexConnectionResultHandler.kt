/*
 * Turns a tracker connection callback result into a GarlerexWebViewResult for the captured fitness
 * tracker id and sends it back through the view model's go-back use case. Id 0 handles a
 * connection attempt and id 1 a disconnection.
 */
package unnamed

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImpl
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectionCallbackResult
import kotlin.jvm.internal.Lambda

/**
 * viewModel and fitnessTrackerId are cast on each call, so they must hold a GarlerexViewModelImpl
 * and a FitnessTrackerId.
 */
class ConnectionResultHAndler(
  @JvmField val id: Int,
  @JvmField val viewModel: Any?,
  @JvmField val fitnessTrackerId: Any?) :

                   Lambda<Any?>(1),
                   Function1<Any?, Any?> {

  override operator fun invoke(input: Any?): Any? {
    return when (id) {
      0 -> {
        val connectionResult = input as ConnectionCallbackResult
        val result: GarlerexWebViewResult =
            if ((connectionResult as? ConnectionCallbackResult.Result)?.message == "Connection was canceled") {
              GarlerexWebViewResult.ConnectionCancelled(fitnessTrackerId as FitnessTrackerId, true)
            } else {
              GarlerexWebViewResult.Connected(fitnessTrackerId as FitnessTrackerId)
            }
        (viewModel as GarlerexViewModelImpl).goBackWithResultUseCase.goBack(result)
      }
      1 -> {
        // The callback result is only type-checked, so a disconnection is always reported whatever
        // it contains.
        input as ConnectionCallbackResult
        (viewModel as GarlerexViewModelImpl).goBackWithResultUseCase
            .goBack(GarlerexWebViewResult.Disconnected(fitnessTrackerId as FitnessTrackerId))
      }
      else -> throw NullPointerException()
    }
  }
}
