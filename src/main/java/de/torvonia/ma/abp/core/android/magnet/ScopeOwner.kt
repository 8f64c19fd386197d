package de.torvonia.ma.abp.core.android.magnet

import magnet.Scope

/** Owns a Magnet scope that children (sub-scopes, fragments, views) take their dependencies from. */
interface ScopeOwner {
    val scope: Scope
}
