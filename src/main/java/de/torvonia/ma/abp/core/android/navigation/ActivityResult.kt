/*
 * Immutable value for one activity result: its request code, result code and optional Intent data.
 */
package de.torvonia.ma.abp.core.android.navigation

import android.content.Intent

data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
