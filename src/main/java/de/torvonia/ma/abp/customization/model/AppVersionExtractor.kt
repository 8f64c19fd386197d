/*
 * Holds an Android Context; the class is open, so subclasses can extend it.
 */
package de.torvonia.ma.abp.customization.model

import android.content.Context

open class AppVersionExtractor(val context: Context)
