/*
 * Magnet factory that supplies a new RxJava CompositeDisposable for the CompositeDisposable type.
 */
package de.torvonia.ma.abp.core;

import io.reactivex.disposables.CompositeDisposable;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideCompositeDisposableMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return CompositeDisposable.class;
    }
    
    @Override
    public Object create(Scope scope) {
        return new CompositeDisposable();
    }

    /**
     * With UNSCOPED scoping, Magnet keeps no instance in a scope, so each request gets its own
     * CompositeDisposable.
     */
    @Override
    public Scoping getScoping() { return Scoping.UNSCOPED; }

}
