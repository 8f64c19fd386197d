/*
 * Provides the Garlerex connector as a Single. getCredentials loads the insurer's tarif id,
 * fetches the matching police record, preferring the cached one, and maps it to credentials.
 * getGarlerexConnector then builds the connector and fetches its token. accessToken is set only
 * once that chain has run.
 */
package de.torvonia.ma.abp.tracker.garlerex

import android.content.Context
import com.garlerex.connector.sdk.CoreConnector
import com.garlerex.connector.sdk.logger.Logger
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsOfGarlerex
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsUseCase
import io.reactivex.Single

class GarlerexCoreConnectorImpl(
        val context : Context,
        val credentialsUseCase: CredentialsUseCase,
        val policeRepository: PoliceRepository,
        val customization: Customization,
        val environment: Environment) : GarlerexCoreConnector {

    init {
        if (environment.buildConstants.debug) {
            // enable debug logging of the Garlerex SDK
            Logger.enable(true)
        }
    }

    /**
     * Reading this before a getGarlerexConnector chain has succeeded throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accessToken: String

    override fun getGarlerexConnector(): Single<CoreConnector> =
            getCredentials().map(GarlerexConnectorMapper(this))

    fun getCredentials(): Single<CredentialsOfGarlerex> {
        // A missing customization or tarif id throws IllegalStateException at once, before any
        // Single is returned.
        val tarifId = this.customization.loadInsurerCustomization()?.tarifId ?:
        error("Required value was null.")

        return Single.just(tarifId)
                .flatMap { policeRepository.getPolicePreferringCachedVersion(it) }
                .map(CredentialsMapper(this))
    }
}
