/*
 * Creates the HTTP request manager offered as IRequestManager. It uses the scope's Context,
 * CredentialHolder and SchedulerProvider, with connect and read/write timeouts read from the same
 * integer resources the parser setup uses.
 */
package de.torvonia.ma.abp.odata.client

import android.content.Context

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.odata.client.http.HttpRequestManager
import de.torvonia.ma.abp.odata.client.http.IRequestManager

import java.util.concurrent.TimeUnit
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideRequestManagerContextCredentialHolderSchedulerProviderMagnetFactory: InstanceFactory<Any>() {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = IRequestManager::class.java
    }

    override fun create(scope: Scope): Any {
        val scopeImplementation = scope as MagnetScope
        val context = scopeImplementation.getSingle(Context::class.java, "")
        val credentialHolder = scopeImplementation.getSingle(CredentialHolder::class.java, "")
        val schedulerProvider = scopeImplementation.getSingle(SchedulerProvider::class.java, "")
        // The reachability value becomes the connect timeout, and the general network value
        // becomes the read/write timeout.
        val reachabilityTimeout = context.resources.getInteger(R.integer.network_reachability_timeout_ms)
        val timeout = context.resources.getInteger(R.integer.network_timeout_ms)

        // TimeUnit conversion truncates toward whole seconds: 1500 ms becomes 1, and any value
        // under 1000 becomes 0, so sub-second precision from the resources is lost here, although
        // the parser keeps it.
        return HttpRequestManager(
            context = context,
            credentialHolder = credentialHolder,
            schedulerProvider = schedulerProvider,
            connectTimeoutSeconds = TimeUnit.MILLISECONDS.toSeconds(reachabilityTimeout.toLong()),
            readWriteTimeoutSeconds = TimeUnit.MILLISECONDS.toSeconds(timeout.toLong())
            )
    }
}
