/*
 * Registers the RFC 3339 adapter on a Moshi builder, so Date values read and write as RFC 3339
 * strings.
 */
package de.torvonia.ma.abp.selrira

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import java.util.Date

object MoshiDateAdapterConfigurer : (Moshi.Builder) -> Moshi.Builder {

    override fun invoke(builder: Moshi.Builder): Moshi.Builder {
        builder.add(Date::class.java, Rfc3339DateJsonAdapter())
        return builder
    }

}
