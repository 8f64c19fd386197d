package de.torvonia.ma.abp.newsstore

import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant

/**
 * The news list: kept in the news store and published through the subject on every change.
 */
open class NewsItemRepository(val newsStore: DefaultModelStore<List<NewsItem>>) {

    val subject: BehaviorSubject<List<NewsItem>> by lazy {
        BehaviorSubject.createDefault(newsStore.load() ?: emptyList())
    }

    val all: List<NewsItem>
        get() = subject.value ?: emptyList()

    /**
     * Items with a stored entryId replace the stored one in place; the others are appended.
     */
    fun save(items: List<NewsItem>): Completable = changeList { list ->
        list.map { old -> items.firstOrNull { it.entryId == old.entryId } ?: old } +
            items.filter { new -> list.none { it.entryId == new.entryId } }
    }

    fun changeList(change: (List<NewsItem>) -> List<NewsItem>): Completable = Completable.fromAction {
        synchronized(this) {
            val newList = change(all)
            newsStore.save(newList)
            subject.onNext(newList)
        }
    }

    fun hideMaintenanceNewsItems(): Completable = changeList { list ->
        list.onEach { if (it.type == NewsItem.NewsType.WARTUNG) it.isDeleted = true }
    }

    /**
     * Counts the new items visible at the time of each change.
     */
    fun observeUnreadNewsCount(): Observable<Int> =
        subject.map { list -> list.count { it.isNew && it.isVisibleNow(Instant.now()) } }

    /**
     * On app reset the stored news are deleted and the published list emptied.
     */
    class AppResetCallback(private val repository: NewsItemRepository) : AppReset.Callback() {
        override fun onAppReset(): Completable =
            Completable.fromAction { repository.newsStore.delete() }
                .andThen(Completable.fromAction { repository.subject.onNext(arrayListOf()) })
    }
}
