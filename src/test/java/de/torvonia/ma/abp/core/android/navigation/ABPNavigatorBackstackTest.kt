package de.torvonia.ma.abp.core.android.navigation

import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.NavigationCore
import com.zhuinden.simplestack.StateChanger
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.core.android.navigation.interceptor.FilterSameNavStateResultInterceptor
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** goTo puts a screen on top of the history (so back returns), replaceTop swaps only the top one. */
@RunWith(AppTestRunner::class)
class ABPNavigatorBackstackTest {

    @Test
    fun goToAddsOnTopAndReplaceTopSwapsTheTop() {
        val backstack = Backstack()
        backstack.core = NavigationCore(listOf(ActivationModule.PromptActivation)).also { it.backstack = backstack }
        backstack.core.setStateChanger(StateChanger { _, done -> done.stateChangeComplete() }, 0)
        val trampoline = object : SchedulerProvider {
            override fun computation() = Schedulers.trampoline()
            override fun io() = Schedulers.trampoline()
            override fun main() = Schedulers.trampoline()
        }
        val navigator = ABPNavigatorBackstackImpl(backstack, listOf(FilterSameNavStateResultInterceptor(backstack)), trampoline, ExecutionUtilsImpl(trampoline))

        navigator.goTo(ActivationModule.CodeSentByPost).blockingAwait()
        navigator.replaceTop(ActivationModule.ActivateDevice).blockingAwait()
        assertEquals(listOf(ActivationModule.PromptActivation, ActivationModule.ActivateDevice), backstack.getHistory<Any>().toList())
        navigator.goBack().blockingAwait()
        assertEquals(listOf(ActivationModule.PromptActivation), backstack.getHistory<Any>().toList())
    }
}
