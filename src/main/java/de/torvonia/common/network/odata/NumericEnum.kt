package de.torvonia.common.network.odata

import com.squareup.moshi.JsonQualifier

/**
 * JSON qualifier marking an enum whose value is read from its numeric representation.
 */
@JsonQualifier
@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class NumericEnum(val name: Int)
