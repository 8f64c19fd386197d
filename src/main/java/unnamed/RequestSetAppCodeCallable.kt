/*
 * Validates an app code and its repetition for either the change or the definition use case; both
 * branches are identical apart from the use-case type. The codes are checked against the
 * customization's password policy only when determineCurrentState returns true. Otherwise
 * NO_INTERNET_CONNECTION is returned without looking at the codes.
 */
package unnamed

import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase
import de.torvonia.ma.abp.app.code.usecase.AppCodeDefinitionUseCase

import java.util.concurrent.Callable

// Checks the entered app codes against the password policy, or reports a missing internet connection.
class RequestSetAppCodeCallable(
    val id: Int,
    val useCase: Any,
    val appCode: Any,
    val repeatedAppCode: Any,
) : Callable<Any> {
    /**
     * appCode and repeatedAppCode must be CharArrays. The result is whatever checkAppCode returns,
     * or NO_INTERNET_CONNECTION.
     */
    override fun call(): Any =
        when (id) {
            0 -> {
                val changeUseCase = useCase as AppCodeChangeUseCase
                if (changeUseCase.networkManager.determineCurrentState()) {
                    // A null passwordPolicy throws IllegalStateException, but only after the
                    // connectivity check has passed. An offline call never reads the policy.
                    changeUseCase.appCodeUtils.checkAppCode(
                        appCode as CharArray,
                        repeatedAppCode as CharArray,
                        changeUseCase.customization.passwordPolicy ?: throw IllegalStateException("Required value was null."),
                    )
                } else {
                    AppCodeRequirementsCheckResult.NO_INTERNET_CONNECTION
                }
            }
            1 -> {
                val definitionUseCase = useCase as AppCodeDefinitionUseCase
                if (definitionUseCase.networkManager.determineCurrentState()) {
                    definitionUseCase.appCodeUtils.checkAppCode(
                        appCode as CharArray,
                        repeatedAppCode as CharArray,
                        definitionUseCase.customization.passwordPolicy ?: throw IllegalStateException("Required value was null."),
                    )
                } else {
                    AppCodeRequirementsCheckResult.NO_INTERNET_CONNECTION
                }
            }
            else -> throw NullPointerException()
        }
}
