package de.torvonia.ma.abp.core.android.magnet

import android.app.Application

import magnet.Magnet
import magnet.Scope
import magnet.internal.MagnetScope

import dorreren.AppExtension

abstract class BaseMagnetApplication : Application(), ScopeOwner {

    override val scope: Scope by lazy {
        // Binding this Application in the root scope lets factories request it.
        Magnet.createRootScope().apply { bind(Application::class.java, this@BaseMagnetApplication) }
    }
    lateinit var extensions: AppExtension.Delegate

    override fun onCreate() {
        super.onCreate()

        (scope as MagnetScope)
            .getSingle(AppExtension.Delegate::class.java, "")
            .let {
                extensions = it

                // Extensions get onCreate only after super.onCreate has run.
                extensions.appExtensions.forEach { it.onCreate() }
            }
    }

    override fun onTrimMemory(level: Int) {
        // Extensions are told about the trim before the superclass handles it.
        extensions.appExtensions.forEach { it.onTrimMemory(level) }

        super.onTrimMemory(level)
    }
}
