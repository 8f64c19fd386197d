/*
 * Holds a list result and whether it came from cache.
 */
package de.torvonia.ma.abp.odata.client.ext

data class ListResponse<T>(val data: List<T>, val wasFromCache: Boolean)
