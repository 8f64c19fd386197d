/*
 * Zero-argument actions that pick their work by id and act on the single captured object, which
 * must be the view model type each branch casts to. The bonus-account branches either push a state
 * update or build an error banner, and the fitness branches reset the selected tracker. Each
 * branch's result goes back to the caller unchanged.
 */
package unnamed

import de.torvonia.ma.abp.bonusaccount.ui.R.string
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImpl
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImpl
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.`FitnessAppConfigurationViewModelImpl$actionConfirmDisconnection$2`
import io.reactivex.Completable
import kotlin.jvm.internal.Lambda

class ActionRunner(@JvmField val id: Int, @JvmField val capture: Any?) : Lambda<Any>(0), Function0<Any> {
  override operator fun invoke(): Any {
    return when (id) {
      0 -> { (capture as BonusAccountViewModelImpl).updateState(StateUpdateLambdas.`INSTANCE$1`) }
      1 -> { (capture as BonusAccountViewModelImpl).updateState(StateUpdateLambdas.`INSTANCE$4`) }
      2 -> {
        val viewModel = capture as BonusAccountViewModelImpl
        // The banner text is read from resources at once, but showing the banner is deferred,
        // because Completable.fromAction runs its action only when the returned Completable is
        // subscribed.
        val bannerEvent = BannerEvent.ActivateBanner(
            viewModel.resources.getString(string.error_backend_offline_banner_text),
            BannerType.Error(),
            BannerEventType.BonusAccountLocalBannerError)
        Completable.fromAction(ActionLambdas(50, viewModel, bannerEvent))
      }
      3 -> { (capture as BonusAccountViewModelImpl).updateState(StateUpdateLambdas.`INSTANCE$6`) }
      4 -> {
        (capture as `FitnessAppConfigurationViewModelImpl$actionConfirmDisconnection$2`).`this$0`
            .resetSelectedTracker()
      }
      5 -> { (capture as FitnessAppConfigurationViewModelImpl).resetSelectedTracker() }
      else -> throw NullPointerException()
    }
  }
}
