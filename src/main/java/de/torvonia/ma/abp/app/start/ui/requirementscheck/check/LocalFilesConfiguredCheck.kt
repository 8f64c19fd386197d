/*
 * Decides at app start whether the user must be sent to the local-files acceptance screen, and
 * names that screen as the destination. isInteractionRequired zips three independent Single
 * results into one flag. promptResult returns a fixed destination and reads none of that state.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.utils.LocalFilesConfiguredStateUseCaseImpl

import io.reactivex.Single

class LocalFilesConfiguredCheck(
    private val localFilesConfiguredStateUseCase: LocalFilesConfiguredStateUseCaseImpl,
    private val checkAppCodeUseCase: CheckAppCodeUseCase
) : Check() {

    override val id = ID.LOCAL_FILES_CONFIGURED

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        // The screen arguments and NEW_HISTORY are constant, so the result does not depend on the
        // state checked in isInteractionRequired.
        return Single.just(OnBoardingModule.AcceptLocalFiles(true, false) to NavDirection.NEW_HISTORY)
    }

    public override fun isInteractionRequired(): Single<Boolean> {
        // requires interaction if...
        return Single.zip(
            // (application code is set AND
            checkAppCodeUseCase.isAppCodeSet(),
            // storage is NOT locked AND
            checkAppCodeUseCase.isStorageLocked().map { !it },
            // local files are NOT configured)
            Single.fromCallable { localFilesConfiguredStateUseCase.isLocalFilesConfigured }.map { !it }
        ) { appCodeSet, storageNotLocked, localFilesNotConfigured ->
            (appCodeSet && storageNotLocked && localFilesNotConfigured)
        }
    }

}
