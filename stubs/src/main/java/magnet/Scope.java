// Stand-in for the Magnet DI runtime's Scope (de.halfbit:magnet, not served by any registry):
// the members the app calls, implemented by magnet.internal.MagnetScope.
package magnet;

import java.util.List;

/** A container of instances; lookups fall back to the parent scopes. */
public interface Scope {

    <T> T getSingle(Class<T> type);

    /** The one instance of type under classifier; throws when there is none. */
    <T> T getSingle(Class<T> type, String classifier);

    /** Like getSingle, but null when neither a bound instance nor a factory is found. */
    <T> T getOptional(Class<T> type, String classifier);

    /** One instance from every factory registered for type under classifier. */
    <T> List<T> getMany(Class<T> type, String classifier);

    <T> Scope bind(Class<T> type, T instance);

    <T> Scope bind(Class<T> type, T instance, String classifier);

    /** Marks this scope as the home of instances whose factories name one of these limits. */
    Scope limit(String... limits);

    Scope createSubscope();
}
