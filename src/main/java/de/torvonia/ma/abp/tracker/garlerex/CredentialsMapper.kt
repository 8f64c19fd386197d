/*
 * Builds Garlerex credentials from a Police record as an RxJava map step. It reads the record's
 * credential bytes as JSON with Moshi, and a feature flag picks the test or production API
 * credentials. A configured user token, or else the police id, becomes the user id.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.squareup.moshi.Moshi
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsOfGarlerex
import io.reactivex.functions.Function

internal class CredentialsMapper(private val impl: GarlerexCoreConnectorImpl) : Function<Police, CredentialsOfGarlerex> {

    override fun apply(police: Police): CredentialsOfGarlerex? {
        val credentialsUseCase = impl.credentialsUseCase

        val garlerexCredentialsJsonBytes = police.garlerexCredentials
        val moshi = Moshi.Builder().build()
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val garlerexCredentialsJson = String(garlerexCredentialsJsonBytes)
        val garlerexCredentials = moshi.adapter(GarlerexCredentials::class.java).fromJson(garlerexCredentialsJson)

        val credentials = if (credentialsUseCase.environment.isFeatureEnabled("garlerex-test-credentials"))
            garlerexCredentials?.testApiCredentials
        else
            garlerexCredentials?.prodApiCredentials
        // An empty configured token falls back to the police id without dashes, e.g. "ab-12"
        // becomes "ab12". A null police id leaves no token.
        val userToken: String? = credentialsUseCase.environment.configuration.garlerexUserToken.takeIf {
            it.isNotEmpty()
        } ?: police.policeID?.replace("-", "")

        // If the JSON, the chosen credentials or the token is missing, the mapper returns null
        // instead of throwing.
        return if (garlerexCredentials != null && credentials != null && userToken != null) {
            CredentialsOfGarlerex(
                    apiCredentials = credentials,
                    policeId = userToken,
                    username = garlerexCredentials.username,
                    password = garlerexCredentials.password)
        } else null
    }
}
