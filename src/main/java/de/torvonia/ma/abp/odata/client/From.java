package de.torvonia.ma.abp.odata.client;

/**
 * Where RequestHelper reads a list from: the server, the offline cache, or the retry of a failed
 * read from the other one.
 */
public enum From {
    SERVER,
    CACHE,
    RETRY_FROM_SERVER,
    RETRY_FROM_CACHE
}
