/*
 * Data holder pairing a query string with one of three Type values.
 */
package de.torvonia.ma.abp.core.android.ui.ext

data class EditTextFlow(val query : String, val type : Type){
    enum class Type{
        BEFORE,
        AFTER,
        ON
    }
}
