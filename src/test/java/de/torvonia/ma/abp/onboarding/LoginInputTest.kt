package de.torvonia.ma.abp.onboarding

import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.onboarding.loginregistration.login.EyeColor
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewAction.OnLoginOrPasswordStateChanged
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewEffect.ConfigureButtonAndError
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy
import sun.misc.Unsafe

/** The login button is enabled only when user name and password are both filled in; the eye icon is grey without a password. */
class LoginInputTest {

    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe

    // Collaborators the field checks never reach.
    private inline fun <reified T> untouched(): T = if (T::class.java.isInterface)
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not reached") } as T
    else unsafe.allocateInstance(T::class.java) as T

    @Test
    fun loginButtonNeedsBothFields() {
        val viewModel = DefaultLoginViewModel(untouched(), untouched(), untouched(), untouched())
        val effects = viewModel.observeEffects().test()

        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = true, isPasswordEmpty = true)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = true, isPasswordEmpty = false)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = true)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = false)).blockingAwait()

        assertEquals(
            listOf(false to EyeColor.GREY, false to EyeColor.GREEN, false to EyeColor.GREY, true to EyeColor.GREEN),
            effects.values().map { (it as ConfigureButtonAndError).let { e -> e.loginButtonEnabled to e.eyeIconColor } })
    }
}
