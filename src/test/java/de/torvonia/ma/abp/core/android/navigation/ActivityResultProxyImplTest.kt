package de.torvonia.ma.abp.core.android.navigation

import android.content.Intent
import android.util.SparseArray
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import io.reactivex.Completable
import io.reactivex.subjects.AsyncSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ActivityResultProxyImplTest {

    private val started = mutableListOf<Screen>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.fromAction { started += screen }
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
    }

    @Test
    fun resultReachesTheStarterAndAReconnectOnlyOnce() {
        val proxy = ActivityResultProxyImpl(SparseArray<AsyncSubject<ActivityResult>>(), navigator)
        val observer = proxy.startAndObserverResult(ExternalActivity(Intent("x"), 7))!!.test()
        assertEquals(1, started.size)

        proxy.onActivityResult(7, 1, null)

        observer.assertValue(ActivityResult(7, 1, null)).assertComplete()
        // The result waits for a reconnect, which takes it away.
        proxy.observeActivityResult(7)!!.test().assertValue(ActivityResult(7, 1, null))
        assertNull(proxy.observeActivityResult(7))
    }
}
