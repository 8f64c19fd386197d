/*
 * Maps vault identifiers to weakly held vaults, so caching never keeps a vault alive. Both get and
 * set first drop every entry whose vault has been collected.
 */
package com.sybase.persistence;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * DataVault Cache Collection
 */
public final class DataVaultCache<T extends DataVault> {

    public final Map<String, WeakReference<T>> cache = new HashMap<>();

    public T get(String id) {
        removeStaleEntries();

        final WeakReference<T> result = cache.get(id);
        if (null == result) {
            return null;
        }
        final T vault = result.get();
        // The reference was cleared after the purge above, so the dead entry is removed and null
        // returned.
        if (null == vault) {
            cache.remove(id);
        }

        return vault;
    }

    public final void removeStaleEntries() {
        // Cleanup closed vaults from the cache.
        final Iterator<Map.Entry<String, WeakReference<T>>> i = cache.entrySet().iterator();
        while (i.hasNext()) {
            if (i.next().getValue().get() == null) {
                i.remove();
            }
        }
    }

    public void set(String id, T vault) {
        removeStaleEntries();
        // Passing null removes the identifier instead of storing an empty reference.
        if (vault != null) {
            cache.put(id, new WeakReference<T>(vault));
        } else {
            cache.remove(id);
        }
    }
}
