package de.torvonia.ma.abp.selrira.preferences

import de.torvonia.ma.abp.modelstore.DefaultModelStore

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

open class SelriraPreferences constructor(val modelStore: DefaultModelStore<PreferenceData>) {

    /**
     * Loaded on first access only; when nothing is stored, the default is saved first so the store
     * and the subject start out equal.
     */
    val subject: BehaviorSubject<PreferenceData> by lazy {
        val savedOrNull = modelStore.load()
        val saved = if (savedOrNull == null) {
            val initial = DEFAULT_STATE
            modelStore.save(initial)
            initial
        } else {
            savedOrNull
        }
        BehaviorSubject.createDefault(saved)
    }

    /**
     * Get the current [SelriraState].
     *
     * @return Completes with the current [SelriraState].
     */
    fun getSelriraState(): Single<SelriraState> = subject.take(1).singleOrError().map { it.selriraState }

    /**
     * Set the current [SelriraState].
     *
     * @param state The [SelriraState] to be persisted.
     * @return Completes when the [state] is persisted.
     */
    fun setSelriraState(state: SelriraState): Completable = subject
        .take(1)
        .map { oldPreferenceData ->
            oldPreferenceData to oldPreferenceData.copy(selriraState = state)
        }
        .filter { (old, new) -> old != new }
        .doOnNext { (_, new) ->
            modelStore.save(new)
            // The save runs before the emit, so subscribers only see a state whose save returned;
            // an unchanged state skips both steps.
            subject.onNext(new)
        }
        .ignoreElements()

    /** Forgets the stored state; readers see the default state again. */
    fun clearPreferences() {
        modelStore.delete()
        subject.onNext(DEFAULT_STATE)
    }

    companion object {
        private val DEFAULT_STATE = PreferenceData(selriraState = SelriraState.NONE)
    }
}
