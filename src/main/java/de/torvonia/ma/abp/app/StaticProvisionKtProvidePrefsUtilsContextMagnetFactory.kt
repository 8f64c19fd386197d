/*
 * Magnet factory for PrefsUtils. getType reports the produced class, and each create call builds a
 * new PrefsUtils from the scope's single Context. The scope must be a MagnetScope, because it is
 * cast without a check.
 */
package de.torvonia.ma.abp.app

import android.content.Context
import de.torvonia.ma.abp.app.util.PrefsUtils
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

internal class StaticProvisionKtProvidePrefsUtilsContextMagnetFactory : InstanceFactory<Any>() {
    companion object {
        @JvmStatic
        fun getType(): Class<*> {
            return PrefsUtils::class.java
        }
    }
    override fun create (scope: Scope): Any? {
        val context = (scope as MagnetScope).getSingle(Context::class.java, "")
        return PrefsUtils(context)
    }
}
