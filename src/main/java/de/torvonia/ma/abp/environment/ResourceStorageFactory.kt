/*
 * Open class that only holds an Android Context for its users.
 */
package de.torvonia.ma.abp.environment

import android.content.Context

open class ResourceStorageFactory(val context:Context)
