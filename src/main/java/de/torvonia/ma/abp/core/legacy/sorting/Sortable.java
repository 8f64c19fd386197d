package de.torvonia.ma.abp.core.legacy.sorting;

/**
 * An item that gives a comparable value for each of its sort keys.
 */
public interface Sortable<T> {
    T getSortValue(String key);
}
