/*
 * Each create call builds a new immutable formatter with a two-digit day and month and a
 * four-digit year separated by dots; type reports DateTimeFormatter as the provided type.
 */
package de.torvonia.ma.abp.core.android.ui

import magnet.Scope
import magnet.internal.InstanceFactory
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 *  Magnet factory providing a German date-only formatter.
 */
public class StaticProvisionKtProvideGermanDateOnlyFormatterMagnetFactory : InstanceFactory<Any>() {
    companion object {
        @JvmStatic
        val type: Class<*> get() = DateTimeFormatter::class.java
    }

    public override fun create(scope: Scope): Any {
        val instance = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)
        return instance
    }
}
