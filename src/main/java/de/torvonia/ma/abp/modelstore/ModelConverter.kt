/*
 * Holds the Moshi adapter that DefaultModelStore uses to read and write T.
 */
package de.torvonia.ma.abp.modelstore

import com.squareup.moshi.JsonAdapter

class ModelConverter<T> (val jsonAdapter: JsonAdapter<T>)
