/*
 * Publishes a lifecycle owner of type T through a BehaviorSubject that starts as Absent; with
 * reads the latest value once, throws IllegalStateException while it is Absent, and otherwise
 * hands the owner, cast unchecked to T, to work.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.BehaviorSubject

abstract class LifecycleOwnerAware<T : LifecycleOwner> {

    val subject = BehaviorSubject.createDefault<Instance>(Instance.Absent)

    sealed class Instance {
        object Absent : Instance()
        class Exists<T>(val instance: T) : Instance()
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> with(work: (T) -> R): R {
        val threadSafeInstance = subject.value
        return if (threadSafeInstance == null || threadSafeInstance is Instance.Absent)
            throw IllegalStateException("no instance present")
        else work(
            (threadSafeInstance as Instance.Exists<*>).instance as T
        )
    }
}
