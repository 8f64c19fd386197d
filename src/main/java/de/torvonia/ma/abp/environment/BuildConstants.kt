/*
 * Carries build-time metadata as one immutable value with generated equality and copy.
 */
package de.torvonia.ma.abp.environment

data class BuildConstants(
    val versionName: String,
    val versionCode: Int,
    val gitRevision: String,
    val debug: Boolean,
    val selriraAppName: String,
    val flavor: String,
)
