/*
 * Steps run after a dashboard load that create or update news items, one step per id, each using a
 * use case reached through the captured DashboardUseCaseImpl. The DashboardDto argument is only
 * cast and never read, so each step depends on repository and helper state, not on the dashboard
 * content. Each step returns the resulting Rx work or its delegate's result.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.dashboard.DashboardDto
import de.torvonia.ma.abp.dashboard.DashboardUseCaseImpl
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.R.string
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.jvm.internal.Lambda

class DashboardNewsCreationLambda(@JvmField val id: Int, @JvmField val dashboardUseCase: Any?) : Lambda<Any?>(1),
  Function1<Any?, Any?> {
  override operator fun invoke(input: Any?): Any? {
    return when (id) {
      0 -> {
        input as DashboardDto?
        val createWelcomeNewsUseCase = (dashboardUseCase as DashboardUseCaseImpl).createWelcomeNewsUseCase
        // All stored news are read to check for an existing welcome item; an empty repository
        // therefore leads to the welcome news being created.
        val all = createWelcomeNewsUseCase.newsItemRepository.getAll()
        // The welcome news is only saved while none exists yet
        if (all.none { it.type == NewsItem.NewsType.WELCOME }) {
          val customization = createWelcomeNewsUseCase.customization.loadInsurerCustomization()
          // The item uses the WELCOME type name as its key, the localized header and the insurer's
          // welcome text, which stays null when no customization is loaded.
          createWelcomeNewsUseCase.newsItemRepository.save(listOf(NewsItem(
              NewsItem.NewsType.WELCOME.name,
              createWelcomeNewsUseCase.resources.getString(string.mes_welcome_header),
              customization?.welcomeText,
              date = createWelcomeNewsUseCase.timeProvider.getCurrentInstant(),
              type = NewsItem.NewsType.WELCOME,
              isVisible = true)))
        } else {
          Completable.complete()
        }
      }
      1 -> {
        input as DashboardDto?
        val createMaintenanceNewsUseCase = (dashboardUseCase as DashboardUseCaseImpl).createMaintenanceNewsUseCase
        val info = createMaintenanceNewsUseCase.infoHelper.getMaintenanceInfo()
        // When maintenance info is present, the news item is built lazily inside
        // Single.fromCallable and then handled by the flatMapCompletable step; when there is none,
        // existing maintenance items are hidden instead.
        if (info != null) {
          Single.fromCallable(CallableLambdas(0, createMaintenanceNewsUseCase, info))
              .flatMapCompletable(CompletableFunctionLambdas(1, createMaintenanceNewsUseCase))
        } else {
          createMaintenanceNewsUseCase.newsItemRepository.hideMaintenanceNewsItems()
        }
      }
      2 -> {
        input as DashboardDto?
        (dashboardUseCase as DashboardUseCaseImpl).createNewYearNewsUseCase.createAndSaveNewYearNewsIfNecessary()
      }
      3 -> {
        input as DashboardDto?
        (dashboardUseCase as DashboardUseCaseImpl).createNewStatusLevelNewsUseCase
            .createAndSaveNewStatusLevelNewsIfNecessary()
      }
      else -> throw NullPointerException()
    }
  }
}
