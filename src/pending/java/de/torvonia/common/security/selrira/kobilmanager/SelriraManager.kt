/*
 * Serves the KobilApi calls by passing each one, with its arguments, to the one Selrira component
 * responsible for it, holding no state of its own. It also acts as a lifecycle observer and relays
 * every lifecycle callback to the master controller delegate.
 */
package de.torvonia.common.security.selrira.kobilmanager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.KobilApi
import config.ServerConfiguration
import de.torvonia.common.security.selrira.kobilmanager.domain.mastercontroller.MasterControllerLifecycleDelegate
import handler.CertificateManager
import handler.PinManager
import handler.SessionStore
import pin.Pin
import session.CardSessionManager
import session.ReaderManager
import session.TokenProvider
import user.Username

/**
 * An implementation of [KobilApi] that hands each call to the matching Selrira component
 * and forwards lifecycle events to the [MasterControllerLifecycleDelegate].
 */
class SelriraManager(
    private val sessionStore: SessionStore,
    private val tokenProvider: TokenProvider,
    private val pinManager: PinManager,
    private val certificateManager: CertificateManager,
    private val cardSessionManager: CardSessionManager,
    private val readerManager: ReaderManager,
    private val lifecycleDelegate: MasterControllerLifecycleDelegate
) : KobilApi, DefaultLifecycleObserver {

    /**
     * The configuration goes only to the session store; no other component is told here.
     */
    override suspend fun update(serverConfiguration: ServerConfiguration) {
        sessionStore.update(serverConfiguration)
    }

    /**
     * The single-expression form returns whatever the pin manager returns.
     */
    override suspend fun setPin(username: Username, pin: Pin) = pinManager.setPin(username, pin)

    override suspend fun terminate(username: Username) = cardSessionManager.terminate(username)

    override suspend fun validatePin(username: Username) = certificateManager.validatePin(username)

    override suspend fun getToken() = tokenProvider.getToken()

    /**
     * The block body discards any result from the reader manager and returns Unit.
     */
    override suspend fun release(username: Username) {
        readerManager.release(username)
    }

    /**
     * The delegate overrides only onStart and onStop, so this and the other non-start/stop
     * forwards reach empty default methods.
     */
    override fun onCreate(owner: LifecycleOwner) {
        lifecycleDelegate.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        lifecycleDelegate.onPause(owner)
    }

    /**
     * The delegate already watches the process lifecycle from its own constructor, so a start
     * forwarded here resumes the controller again on top of that.
     */
    override fun onStart(owner: LifecycleOwner) {
        lifecycleDelegate.onStart(owner)
    }
    override fun onStop(owner: LifecycleOwner) {
        lifecycleDelegate.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        lifecycleDelegate.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleDelegate.onDestroy(owner)
    }
}
