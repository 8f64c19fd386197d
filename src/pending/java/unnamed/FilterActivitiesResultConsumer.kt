/*
 * Receives a filtered activities list and hands it on by id. Id 0 caches it on the use case as its
 * last result. Id 1 turns it into a fresh overview view state and publishes it through the view
 * model's state subject.
 */
package unnamed

import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.activities.GetFilteredActivitiesDtoListUseCaseImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewState
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization

import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class FilterActivitiesResultConsumer<T>(val id: Int, val captured: Any?) : Consumer<List<*>> {
   // The element type is the one of the receiving property
   override fun accept(activities: List<*>) {
      when(id) {
      0-> 
			{
         (captured as GetFilteredActivitiesDtoListUseCaseImpl).lastActivitiesDto = activities as List<Nothing>
      }
      1-> 
			{
         val viewModel = captured as ActivitiesOverviewViewModelImpl
         val stateSubject: BehaviorSubject<ActivitiesOverviewViewState> = viewModel.stateSubject
         val customization: InsurerCustomization? = viewModel.customization.loadInsurerCustomization()
         // QR code support defaults to false when no insurer customization loads, and the filter
         // selection is reset to a new default state.
         val viewState = ActivitiesOverviewViewState(activities as List<Nothing>, customization?.isQrCodeEnabled ?: false, FilterActivitiesSelectionState())
         stateSubject.onNext(viewState)
      }
      else -> 
			throw NullPointerException()
      }
   }
}
