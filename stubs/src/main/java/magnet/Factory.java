// Stand-in for the Magnet DI runtime's Factory (de.halfbit:magnet, not served by any registry).
package magnet;

/** Creates an instance in a custom way, building it through the given instantiator. */
public interface Factory<T> {

    T create(Scope scope, Class<T> type, String classifier, Scoping scoping, Instantiator<T> instantiator);

    /** Builds the instance itself from the scope (implemented by the generated factories). */
    interface Instantiator<T> {
        T instantiate(Scope scope);
    }
}
