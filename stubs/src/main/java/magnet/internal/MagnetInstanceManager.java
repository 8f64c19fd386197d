// Stand-in for the Magnet DI runtime's MagnetInstanceManager (de.halfbit:magnet, not served by any
// registry): holds the factories that magnet.internal.MagnetIndexer registers.
package magnet.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import magnet.Scope;

public final class MagnetInstanceManager {

    private InstanceFactory<?>[] factories = new InstanceFactory<?>[0];
    private Map<Class, Object> index = new HashMap<>();

    /**
     * Takes the factory array and the index into it: each type maps to a Range, or to a map from
     * classifier to Range when the type has more than one classifier.
     */
    public void register(InstanceFactory<?>[] factories, Map<Class, Object> index) {
        this.factories = factories;
        this.index = index;
    }

    /** The one factory for type and classifier, null for none; more than one is an error. */
    public <T> InstanceFactory<T> getFilteredInstanceFactory(Class<T> type, String classifier, Scope scope) {
        List<InstanceFactory<T>> found = getManyInstanceFactories(type, classifier, scope);
        if (found.isEmpty()) {
            return null;
        }
        if (found.size() > 1) {
            throw new IllegalStateException(String.format(
                "More than one factory for %s (classifier: '%s'); ask for many instead", type, classifier));
        }
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<InstanceFactory<T>> getManyInstanceFactories(Class<T> type, String classifier, Scope scope) {
        Range range = getRange(type, classifier);
        if (range == null) {
            return Collections.emptyList();
        }
        List<InstanceFactory<T>> found = new ArrayList<>(range.getCount());
        for (int i = range.getFrom(); i < range.getFrom() + range.getCount(); i++) {
            found.add((InstanceFactory<T>) factories[i]);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private Range getRange(Class<?> type, String classifier) {
        Object indexed = index.get(type);
        if (indexed instanceof Range) {
            Range range = (Range) indexed;
            return range.getClassifier().equals(classifier) ? range : null;
        }
        if (indexed instanceof Map) {
            return ((Map<String, Range>) indexed).get(classifier);
        }
        return null;
    }
}
