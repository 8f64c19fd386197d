/*
 * Creates a Magnet Scope for an owner, chosen by kind. Kind 0 builds a root MagnetScope with no
 * parent. It binds the application object as Application, as Context and its resources as
 * Resources, each under the empty name. Kind 1 takes the scope of the service's application
 * context and opens a subscope that adds only the Service binding.
 */
package unnamed

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.res.Resources
import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.core.android.magnet.BaseMagnetApplication
import de.torvonia.ma.abp.core.android.magnet.BaseMagnetService
import magnet.Scope
import magnet.internal.InternalFactory
import magnet.internal.MagnetScope

class MagnetScopeFactory(
    @JvmField val kind: Int, @JvmField val owner: Any?
) : Function0<Scope> {
    override operator fun invoke(): Scope = when (kind) {
        // root scope of the application
        0 -> MagnetScope(
                null, InternalFactory.INSTANCE_MANAGER
            ).also { it: MagnetScope ->

                it.bind(Application::class.java, owner as BaseMagnetApplication, "")
                it.bind(Context::class.java, owner, "")
                it.bind(Resources::class.java, owner.resources, "")
                it.limit("application")
            }
        // subscope of the application scope for a service
        1 -> {
            // Kind 1 relies on getScope returning a MagnetScope; any other Scope type makes the
            // cast throw ClassCastException.
            val applicationContext = (owner as BaseMagnetService).applicationContext
            (applicationContext.getScope() as MagnetScope).createSubscope().also { subScope: Scope ->

                subScope.bind(Service::class.java, owner, "")
            }
        }
        else ->
            throw NullPointerException()
    }
}
