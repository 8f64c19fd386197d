package de.torvonia.ma.abp.core.legacy;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the event-bus pattern
 */

public class EventBus {

    /**
     * A PublishSubject replays nothing, so subscribers see only events emitted after they
     * subscribe.
     */
    public PublishSubject<Object> subject = PublishSubject.create();
    public final Map<Object, CompositeDisposable> observers = new HashMap<>();

    /**
     * Initializes the event-bus and subscribes the given action to it.
     * The subscription is kept together with the owner's other subscriptions.
     *
     * @param action The action which receives the events
     * @param owner  Key under which the subscription is kept; the bus itself if null
     */
    public EventBus(Consumer<Object> action, Object owner) {
        // Field initializers have already run, so subject is non-null here.
        subscribe(owner, action);
    }


    /**
     * Subscribes an action to the event-bus.
     * The subscription is kept together with the owner's other subscriptions.
     *
     * @param owner  Key under which the subscription is kept; the bus itself if null
     * @param action The action which receives the events
     */
    public void subscribe(Object owner, Consumer<Object> action) {
        Observable<Object> local = subject;
        // A null subject marks the bus as closed. The field is public and mutable.
        if (local == null) {
            throw new IllegalStateException("event bus already closed");
        }
        // An error reaching the subject goes to the RxJava global error handler as
        // OnErrorNotImplementedException.
        Disposable disposable = local.subscribe(
                action,
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
        // A null owner files the subscription under the bus itself.
        Object finalOwner = (owner == null) ? EventBus.this : owner;
        // HashMap is unsynchronized, so concurrent subscribe calls need outside locking.
        CompositeDisposable disposables = observers.get(finalOwner);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            observers.put(finalOwner, disposables);
        }
        // Disposing an owner's CompositeDisposable cancels all of its subscriptions at once.
        // Nothing here removes map entries.
        disposables.add(disposable);
    }

}
