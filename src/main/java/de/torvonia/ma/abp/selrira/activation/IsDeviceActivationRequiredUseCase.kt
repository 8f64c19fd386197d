package de.torvonia.ma.abp.selrira.activation

import com.selrira.midapp.ast.api.enums.AstStatus
import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.common.selrira.SelriraManager
import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.credentials.Credentials
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

open class IsDeviceActivationRequiredUseCase @Inject constructor(
    val selriraManager: SelriraManagerInterface,
    private val getCurrentLoginUseCase: GetCurrentLoginUseCase
) {

    fun isDeviceActivationRequired(): Single<Boolean> {
        return getCurrentLoginUseCase.getCurrentLogin()
            .map { credentials: Credentials.LoginAndPassword ->
                val login = credentials.login
                // The cast requires the injected instance to be the concrete SelriraManager; any
                // other implementation fails here and the Single errors with ClassCastException.
                val manager = selriraManager as SelriraManager
                // The user id is set before the initialized check, so it is updated even when the
                // error below is thrown.
                manager.sdkListener.userId = login.toUpperCase(Locale.GERMANY)
                if (!manager.initialized) {
                    throw SelriraErrorException.WrongImplError(
                        AstStatus.UNINITIALIZED.name,
                        message = "AstSdk not initialised!"
                    )
                }
                val sdkListener = manager.sdkListener
                // Required if the SDK demands it or the user is not among the activated users
                if (sdkListener.activationOfDeviceOrAppRequired) {
                    true
                } else {
                    val activatedUsers = sdkListener.activatedUsers
                    // Uses the same German-locale upper-casing as the user id above. A null list
                    // counts as not required.
                    activatedUsers != null && !activatedUsers.contains(login.toUpperCase(Locale.GERMANY))
                }
            }
    }
}
