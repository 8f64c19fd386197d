// Stand-in for the Magnet DI runtime's MagnetScope (de.halfbit:magnet, not served by any registry):
// scopes with parents, bound and created instances kept per scope by the factories' scoping and
// limits, sibling types.
package magnet.internal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import magnet.Scope;
import magnet.Scoping;

public final class MagnetScope implements Scope {

    private final MagnetScope parent;
    private final MagnetInstanceManager instanceManager;
    private final int depth;
    private final Object lock;
    private final Set<String> limits = new HashSet<>();
    /** Instances kept in this scope, by classifier and type. */
    private final Map<String, List<Kept>> instances = new HashMap<>();
    /** Instances being created from this scope; each collects the depth of its dependencies. */
    private final ArrayDeque<int[]> creating = new ArrayDeque<>();

    public MagnetScope(MagnetScope parent, MagnetInstanceManager instanceManager) {
        this.parent = parent;
        this.instanceManager = instanceManager;
        this.depth = parent == null ? 0 : parent.depth + 1;
        this.lock = parent == null ? new Object() : parent.lock;
    }

    public MagnetInstanceManager getInstanceManager() {
        return instanceManager;
    }

    /** The app never disposes a scope, so every scope stays usable. */
    public void checkNotDisposed() {
    }

    @Override
    public <T> T getSingle(Class<T> type) {
        return getSingle(type, "");
    }

    @Override
    public <T> T getSingle(Class<T> type, String classifier) {
        T instance = getOptional(type, classifier);
        if (instance == null) {
            throw new IllegalStateException(String.format(
                "Instance of type %s (classifier: '%s') was not found in scopes", type.getName(), classifier));
        }
        return instance;
    }

    @Override
    public <T> T getOptional(Class<T> type, String classifier) {
        InstanceFactory<T> factory = instanceManager.getFilteredInstanceFactory(type, classifier, this);
        return findOrInjectOptional(type, classifier, factory, 0);
    }

    @Override
    public <T> List<T> getMany(Class<T> type, String classifier) {
        return getManyObjects(type, classifier);
    }

    public <T> List<T> getManyObjects(Class<T> type, String classifier) {
        List<InstanceFactory<T>> factories = instanceManager.getManyInstanceFactories(type, classifier, this);
        List<T> result = new ArrayList<>(factories.size());
        for (InstanceFactory<T> factory : factories) {
            T instance = findOrInjectOptional(type, classifier, factory, 0);
            if (instance != null) {
                result.add(instance);
            }
        }
        return result;
    }

    /**
     * The instance of type and classifier kept in this scope or a parent (bound, or made by this
     * factory), else a new one from the factory kept where its scoping and limit say; null when
     * there is neither. The depth argument is not used by this stand-in.
     */
    @SuppressWarnings("unchecked")
    public <T> T findOrInjectOptional(Class<T> type, String classifier, InstanceFactory<T> factory, int depth) {
        synchronized (lock) {
            String key = key(type, classifier);
            Class<?> factoryType = factory == null ? null : factory.getClass();
            for (MagnetScope scope = this; scope != null; scope = scope.parent) {
                Kept kept = scope.findKept(key, factoryType);
                if (kept != null) {
                    dependencyAt(scope.depth);
                    return (T) kept.instance;
                }
            }
            if (factory == null) {
                return null;
            }

            int[] dependencyDepth = {0};
            creating.push(dependencyDepth);
            T instance;
            try {
                instance = factory.create(this);
            } finally {
                creating.pop();
            }
            if (instance == null) {
                return null;
            }

            Scoping scoping = factory.getScoping();
            if (scoping == Scoping.UNSCOPED) {
                // not kept; whoever asked depends on what it depends on
                dependencyAt(dependencyDepth[0]);
                return instance;
            }
            MagnetScope target = scoping == Scoping.DIRECT ? this : ancestorAt(dependencyDepth[0]);
            String limit = factory.getLimit();
            if (limit != null && !limit.isEmpty()) {
                MagnetScope limited = findLimited(limit);
                if (limited == null) {
                    throw new IllegalStateException(String.format(
                        "No scope with limit '%s' for %s (classifier: '%s')", limit, type.getName(), classifier));
                }
                // kept in the limited scope, or deeper where a dependency lives shorter
                target = scoping == Scoping.DIRECT || limited.depth >= target.depth ? limited : target;
            }
            target.keep(key, factoryType, instance);
            Class[] siblings = factory.getSiblingTypes();
            if (siblings != null) {
                for (int i = 0; i + 1 < siblings.length; i += 2) {
                    target.keep(key(siblings[i], classifier), siblings[i + 1], instance);
                }
            }
            dependencyAt(target.depth);
            return instance;
        }
    }

    @Override
    public <T> Scope bind(Class<T> type, T instance) {
        return bind(type, instance, "");
    }

    @Override
    public <T> Scope bind(Class<T> type, T instance, String classifier) {
        synchronized (lock) {
            String key = key(type, classifier);
            if (findKept(key, null) != null) {
                throw new IllegalStateException(String.format(
                    "Instance of type %s (classifier: '%s') is already bound in this scope", type.getName(), classifier));
            }
            keep(key, null, instance);
        }
        return this;
    }

    @Override
    public Scope limit(String... limits) {
        synchronized (lock) {
            for (String limit : limits) {
                this.limits.add(limit);
            }
        }
        return this;
    }

    @Override
    public Scope createSubscope() {
        return new MagnetScope(this, instanceManager);
    }

    private static String key(Class<?> type, String classifier) {
        return classifier + "@" + type.getName();
    }

    /** A bound instance, or one made by the given factory class (any, when that is null). */
    private Kept findKept(String key, Class<?> factoryType) {
        List<Kept> list = instances.get(key);
        if (list == null) {
            return null;
        }
        for (Kept kept : list) {
            if (factoryType == null || kept.factoryType == null || kept.factoryType == factoryType) {
                return kept;
            }
        }
        return null;
    }

    private void keep(String key, Class<?> factoryType, Object instance) {
        List<Kept> list = instances.get(key);
        if (list == null) {
            list = new ArrayList<>(1);
            instances.put(key, list);
        }
        list.add(new Kept(factoryType, instance));
    }

    private void dependencyAt(int scopeDepth) {
        int[] current = creating.peek();
        if (current != null && current[0] < scopeDepth) {
            current[0] = scopeDepth;
        }
    }

    private MagnetScope ancestorAt(int targetDepth) {
        MagnetScope scope = this;
        while (scope.depth > targetDepth) {
            scope = scope.parent;
        }
        return scope;
    }

    private MagnetScope findLimited(String limit) {
        for (MagnetScope scope = this; scope != null; scope = scope.parent) {
            if (scope.limits.contains(limit)) {
                return scope;
            }
        }
        return null;
    }

    private static final class Kept {
        final Class<?> factoryType;
        final Object instance;

        Kept(Class<?> factoryType, Object instance) {
            this.factoryType = factoryType;
            this.instance = instance;
        }
    }
}
