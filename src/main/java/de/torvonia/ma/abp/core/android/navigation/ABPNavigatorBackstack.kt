package de.torvonia.ma.abp.core.android.navigation

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import io.reactivex.Completable
import java.lang.ref.WeakReference

/** The app's navigator: every move first passes the navigation interceptors. */
interface ABPNavigatorBackstack {
    fun goBack(): Completable
    fun goTo(screen: Screen): Completable
    fun isAbleToGoBack(): Boolean
    fun replaceTop(screen: Screen): Completable
    fun setNewBackstack(screens: List<Screen>): Completable
}

/** Holds the navigator of the current host activity, set once its navigation is configured. */
interface ABPNavigatorBackstackHolder {
    val value: WeakReference<ABPNavigatorBackstack>
}

interface MutableABPNavigatorBackstackHolder : ABPNavigatorBackstackHolder {
    override var value: WeakReference<ABPNavigatorBackstack>
}

class ABPNavigatorBackstackHolderImpl : MutableABPNavigatorBackstackHolder {
    override var value: WeakReference<ABPNavigatorBackstack> = WeakReference(null)
}
