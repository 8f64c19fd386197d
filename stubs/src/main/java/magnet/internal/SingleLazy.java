// Stand-in for the Magnet DI runtime's SingleLazy (de.halfbit:magnet, not served by any registry).
package magnet.internal;

import kotlin.Lazy;
import magnet.Scope;

/** Looks the single instance up in the scope on first access, then keeps it. */
public final class SingleLazy<T> implements Lazy<T> {

    private final Scope scope;
    private final Class<T> type;
    private final String classifier;
    private volatile boolean initialized;
    private T value;

    public SingleLazy(Scope scope, Class<T> type, String classifier) {
        this.scope = scope;
        this.type = type;
        this.classifier = classifier;
    }

    @Override
    public T getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = scope.getSingle(type, classifier);
                    initialized = true;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
