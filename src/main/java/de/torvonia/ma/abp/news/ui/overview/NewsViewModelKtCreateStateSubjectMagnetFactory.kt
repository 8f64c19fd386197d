/*
 * Supplies the state subject, seeded with an empty state so the first observer gets a value at
 * once and stateSubject.value starts out non-null.
 */
package de.torvonia.ma.abp.news.ui.overview

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class NewsViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<NewsViewState>>() {

    override fun getLimit(): String {
        return "fragment"
    }

    override fun create(scope: Scope): BehaviorSubject<NewsViewState> {
        return BehaviorSubject.createDefault(NewsViewState(newsItems = null, itemToDelete = null))
    }
}
