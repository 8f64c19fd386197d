package de.torvonia.ma.abp.news

import com.squareup.moshi.Types
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.NewsModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.news.ui.overview.NewsViewAction
import de.torvonia.ma.abp.news.ui.overview.NewsViewModelImpl
import de.torvonia.ma.abp.news.ui.overview.NewsViewState
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.time.Instant

/** Opening a new item marks it read: the unread count falls and the details screen is reached. */
@RunWith(AppTestRunner::class)
class NewsOverviewTest {

    private val screens = mutableListOf<Screen>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.fromAction { screens += screen }
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
    }

    private val repository = NewsItemRepository(ModelStoreFactory().createStore(
        PlainStorage(RuntimeEnvironment.getApplication().filesDir, "news-overview"),
        Types.newParameterizedType(List::class.java, NewsItem::class.java)))

    private fun viewModel() = NewsViewModelImpl(PublishSubject.create(),
        BehaviorSubject.createDefault(NewsViewState(null, null)), CompositeDisposable(), navigator,
        repository, DefaultSchedulerProvider(), object : TimeProvider {
            override fun getCurrentTimeMS() = System.currentTimeMillis()
        })

    @Test
    fun openingANewItemLowersTheUnreadCount() {
        val fresh = NewsItem("FIT1", "Steps", type = NewsItem.NewsType.FIT, isNew = true)
        repository.save(listOf(fresh, NewsItem("FIT2", type = NewsItem.NewsType.FIT, isNew = true))).blockingAwait()
        val viewModel = viewModel()
        assertEquals(2, repository.observeUnreadNewsCount().blockingFirst())

        viewModel.onAction(NewsViewAction.GoToNewsDetails(fresh)).blockingAwait()

        assertEquals(1, repository.observeUnreadNewsCount().blockingFirst())
        assertEquals(listOf<Screen>(NewsModule.NewsDetails(fresh)), screens)
    }

    @Test
    fun theOverviewListsOnlyItemsVisibleNow() {
        val shown = NewsItem("FIT1", type = NewsItem.NewsType.FIT)
        repository.save(listOf(shown, NewsItem("FIT2", type = NewsItem.NewsType.FIT, isDeleted = true),
            NewsItem("FIT3", type = NewsItem.NewsType.FIT, validUntil = Instant.now().minusSeconds(60)))).blockingAwait()
        val viewModel = viewModel()

        viewModel.observeNewsList()

        assertEquals(listOf(shown), viewModel.observeState().blockingFirst().newsItems)
    }
}
