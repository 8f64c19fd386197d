package de.torvonia.ma.abp.newsstore

import com.squareup.moshi.Types
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.time.Instant

/** News items survive the JSON model store, including the open end of their visibility. */
@RunWith(AppTestRunner::class)
class NewsItemStoreTest {

    private fun store() = ModelStoreFactory().createStore<List<NewsItem>>(
        PlainStorage(RuntimeEnvironment.getApplication().filesDir, "news-store"),
        Types.newParameterizedType(List::class.java, NewsItem::class.java))

    @Test
    fun savedNewsAreReadBackWithTheirVisibility() {
        val welcome = NewsItem("WELCOME", "Hi", validFrom = Instant.parse("2024-01-01T00:00:00Z"),
            type = NewsItem.NewsType.WELCOME, isNew = true)
        val old = NewsItem("FIT1", validUntil = Instant.parse("2024-02-01T00:00:00Z"), type = NewsItem.NewsType.FIT, isNew = true)

        NewsItemRepository(store()).save(listOf(welcome, old)).blockingAwait()
        val reloaded = NewsItemRepository(store())

        assertEquals(listOf(welcome, old), reloaded.all)
        assertEquals(Instant.MAX, reloaded.all[0].validUntil)
        assertEquals(1, reloaded.observeUnreadNewsCount().blockingFirst())
    }
}
