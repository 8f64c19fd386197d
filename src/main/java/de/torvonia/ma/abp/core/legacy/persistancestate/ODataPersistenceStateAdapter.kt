/*
 * Runs the clear-cache callbacks on the IO scheduler, one run at a time, and reports progress as
 * StateEvents over an EventBus. A single shared adapter holds a lock flag and the bus. A call made
 * while a run is in progress only adds its listener to the existing bus and returns. The observer
 * publishes state 0 on subscribe, then state 1 on completion or an error event on failure, and
 * then clears the lock. Listeners tear the bus down on state 1 or 2, so the next run starts with a
 * fresh bus.
 */
package de.torvonia.ma.abp.core.legacy.persistancestate

import android.content.Context

import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.core.ClearCacheRequested
import de.torvonia.ma.abp.core.legacy.EventBus
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager.StateEvent

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ODataPersistenceStateAdapter private constructor(val lockState: LockState,
                                                       var eventBus: EventBus?) {

    constructor() : this(LockState(), null)

    /**
     * A mutable flag object that also serves as the monitor guarding it.
     */
    class LockState {
        var locked: Boolean = false
    }

    companion object {
        /**
         * All calls to cleanupAsynchronously share this one lock and bus.
         */
        private val sharedAdapter = ODataPersistenceStateAdapter()

        @JvmStatic
        fun cleanupAsynchronously(context: Context) {
            val adapter = sharedAdapter
            // Events that are not StateEvents are ignored.
            val listener = Consumer<Any> { ev ->
                if (ev !is StateEvent) return@Consumer
                when (ev.currentState) {
                    // States 1 and 2 end a run. The first listener to see one disposes every
                    // observer, completes the subject and nulls the bus. Later listeners find
                    // eventBus null and do nothing.
                    1, 2 -> {
                        adapter.eventBus?.let { bus ->
                            bus.observers.values.forEach(Disposable::dispose)
                            bus.observers.clear()
                            bus.subject.onComplete()
                            bus.subject = null
                            adapter.eventBus = null
                        }
                    }
                }
            }
            // The flag is checked and set under the monitor, so only one caller starts a run. A
            // concurrent caller joins the running one instead.
            synchronized(adapter.lockState) {
                if (adapter.lockState.locked) {
                    if (null != adapter.eventBus) {
                        adapter.eventBus!!.subscribe(null, listener)
                    }
                    return
                }
                adapter.lockState.locked = true
            }
            // The caller that starts the run either creates a bus with its listener or adds the
            // listener to a bus still left from an earlier run.
            if (null == adapter.eventBus) {
                adapter.eventBus = EventBus(listener, null)
            } else {
                adapter.eventBus!!.subscribe(null, listener)
            }
            // The create body blocks until the callbacks finish, so subscribeOn moves that work to
            // IO, while observeOn delivers the completion and error events on the main thread.
            Completable.create { emitter ->
                try {
                    // Any exception thrown while running the callbacks is routed to onError
                    // instead of onComplete.
                    context.getScope()
                        .getSingle(ClearCacheRequested::class.java, "")
                        .executeClearCacheCallbacks()
                        .blockingAwait()
                } catch (ex: Exception) {
                    emitter.onError(ex)
                    return@create
                }
                emitter.onComplete()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CompletableObserver {
                    // Clearing the flag lets the next call start a new run.
                    private fun finish() {
                        synchronized(adapter.lockState) {
                            adapter.lockState.locked = false
                        }
                    }

                    private fun publishState(state: Int) {
                        adapter.eventBus?.let { bus ->
                            val event = StateEvent(state)
                            // Throws if the bus is still set but a listener's teardown has already
                            // nulled its subject.
                            val subject = bus.subject ?: throw IllegalStateException("event bus already closed")
                            subject.onNext(event)
                        }
                    }

                    // Publishing state 1 can trigger the listeners' teardown before the lock is
                    // released.
                    override fun onComplete() {
                        publishState(1)
                        finish()
                    }

                    override fun onError(ex: Throwable) {
                        adapter.eventBus?.let { bus ->
                            val event = StateEvent(ex)
                            val subject = bus.subject ?: throw IllegalStateException("event bus already closed")
                            subject.onNext(event)
                        }
                        finish()
                    }

                    // Marks the start of the run before any result arrives.
                    override fun onSubscribe(d: Disposable) {
                        publishState(0)
                    }
                })
        }
    }
}
