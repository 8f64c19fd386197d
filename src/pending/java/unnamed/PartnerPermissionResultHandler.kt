/*
 * Maps an integer result code to a Boolean that is true only for 0 and passes it to a view model
 * step through flatMapCompletable. Id 0 targets the partner details view model and id 1 the
 * partner list view model.
 */
package unnamed

import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelImpl
import io.reactivex.Single
import kotlin.jvm.internal.Lambda

class PartnerPermissionResultHandler(@JvmField val id: Int, @JvmField val viewModel: Any?) : Lambda<Any?>(1),
  Function1<Any?, Any?> {
  override operator fun invoke(input: Any?): Any? {
    return when (id) {
      0 -> {
        val result = input as Int
        val detailsViewModel = viewModel as PartnerDetailsViewModelImpl
        // The Boolean is computed before Single.just wraps it, so a code of 0 emits true and a
        // code of 1 emits false.
        Single.just(result == 0)
            .flatMapCompletable(ViewModelFunctionLambdas(12, detailsViewModel))
      }
      1 -> {
        val result = input as Int
        val listViewModel = viewModel as PartnerListViewModelImpl
        Single.just(result == 0)
            .flatMapCompletable(ViewModelFunctionLambdas(14, listViewModel))
      }
      else -> throw NullPointerException()
    }
  }
}
