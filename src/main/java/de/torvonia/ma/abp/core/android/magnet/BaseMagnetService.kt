package de.torvonia.ma.abp.core.android.magnet

import android.app.Service
import de.torvonia.ma.abp.bankselection.getScope
import magnet.Scope

/** A Service with its own Magnet scope, a child of the application's scope that binds the service. */
abstract class BaseMagnetService : Service(), ScopeOwner {

    override val scope: Scope by lazy {
        applicationContext.getScope().createSubscope().apply { bind(Service::class.java, this@BaseMagnetService) }
    }
}
