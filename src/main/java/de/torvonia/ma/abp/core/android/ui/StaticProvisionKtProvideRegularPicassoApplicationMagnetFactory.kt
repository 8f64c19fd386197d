/*
 * create casts the scope to MagnetScope, fetches the single Application bound under the empty
 * qualifier and passes it to Picasso.Builder with no further options; type reports Picasso as what
 * this factory provides.
 */
package de.torvonia.ma.abp.core.android.ui

import android.app.Application
import com.squareup.picasso.Picasso
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

/**
 *  Magnet factory providing a default Picasso instance for the application.
 */
public class StaticProvisionKtProvideRegularPicassoApplicationMagnetFactory : InstanceFactory<Any>() {
    companion object {
        @JvmStatic
        val type: Class<*> get() = Picasso::class.java
    }

    public override fun create(scope: Scope): Any {
        val param0: Application = (scope as MagnetScope).getSingle(Application::class.java, "")
        val instance = Picasso.Builder(param0).build()
        return instance
    }
}
