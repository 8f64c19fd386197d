/*
 * Runs the user status check only after a successful registration; any other result passes through
 * unchanged.
 */
package de.torvonia.ma.abp.onboarding.login

import io.reactivex.Single

class CheckUserStatusMapper(
    private val loginUseCase: LoginUseCase,
) : (LoginResult) -> Single<LoginResult> {

    override fun invoke(loginResult: LoginResult): Single<LoginResult> {
        // Errors skip the status check entirely.
        if (loginResult != LoginResult.Success) {
            return Single.just(loginResult)
        }

        return loginUseCase.checkUserStatusUseCase.checkUserStatus()
    }
}
