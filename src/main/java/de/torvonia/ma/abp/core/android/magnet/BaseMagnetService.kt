package de.torvonia.ma.abp.core.android.magnet

import android.app.Service

import magnet.Scope
import unnamed.MagnetScopeFactory

/** A service with its own scope under the application's (MagnetScopeFactory kind 1). */
abstract class BaseMagnetService : Service(), ScopeOwner {

    override val scope: Scope by lazy(MagnetScopeFactory(1, this))
}
