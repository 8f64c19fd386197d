// Stand-in for simple-stack's History (com.zhuinden:simple-stack, not served by any registry).
package com.zhuinden.simplestack;

import java.util.ArrayList;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** An unmodifiable list of navigation keys; the last key is the top. */
public final class History<T> extends AbstractList<T> {

    private final List<T> keys;

    private History(List<T> keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
    }

    public static <T> History<T> single(T key) {
        return new History<>(Collections.singletonList(key));
    }

    public static <T> History<T> from(List<? extends T> keys) {
        return new History<T>(new ArrayList<T>(keys));
    }

    public static Builder builderFrom(List<?> keys) {
        return new Builder().addAll(keys);
    }

    /** The key at offset from the top: 0 is the top, 1 the one below it. */
    @SuppressWarnings("unchecked")
    public <K> K fromTop(int offset) {
        int size = keys.size();
        if (offset < 0 || offset >= size) {
            throw new IllegalArgumentException("No key at offset " + offset + " from the top of " + keys);
        }
        return (K) keys.get(size - 1 - offset);
    }

    @Override
    public T get(int index) {
        return keys.get(index);
    }

    @Override
    public int size() {
        return keys.size();
    }

    public static final class Builder {

        private final List<Object> keys = new ArrayList<>();

        private Builder() {
        }

        public Builder add(Object key) {
            if (key == null) {
                throw new IllegalArgumentException("A key cannot be null");
            }
            keys.add(key);
            return this;
        }

        public Builder addAll(Collection<?> keys) {
            for (Object key : keys) {
                add(key);
            }
            return this;
        }

        public Builder removeLast() {
            if (keys.isEmpty()) {
                throw new IllegalStateException("Cannot remove a key from an empty builder");
            }
            keys.remove(keys.size() - 1);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> History<T> build() {
            return new History<>((List<T>) (List<?>) keys);
        }
    }
}
