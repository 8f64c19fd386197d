/*
 * Base Application that owns the root Magnet scope and passes lifecycle events on to app
 * extensions. onCreate resolves AppExtension.Delegate from the scope, stores it, and calls
 * onCreate on each extension. onTrimMemory relays the level to the same list, so it relies on
 * onCreate having set extensions first.
 */
package de.torvonia.ma.abp.core.android.magnet

import android.app.Application

import magnet.Scope
import magnet.internal.MagnetScope

import dorreren.AppExtension
import unnamed.MagnetScopeFactory

abstract class BaseMagnetApplication : Application(), ScopeOwner {

    // The root scope binds this application as Application and Context, its Resources, and the "application" limit.
    override val scope: Scope by lazy(MagnetScopeFactory(0, this))
    lateinit var extensions: AppExtension.Delegate

    override fun onCreate() {
        super.onCreate()

        (scope as MagnetScope)
            .getSingle(AppExtension.Delegate::class.java, "")
            .let {
                extensions = it

                extensions.appExtensions.forEach { it.onCreate() }
            }
    }

    override fun onTrimMemory(level: Int) {
        extensions.appExtensions.forEach { it.onTrimMemory(level) }

        super.onTrimMemory(level)
    }
}
