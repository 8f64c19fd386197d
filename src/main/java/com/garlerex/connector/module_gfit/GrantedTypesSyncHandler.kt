/*
 * Given credentials, this handler makes sure the shared GarlerexDataService state (context, access
 * token and network client) is set, then schedules one background epoch registration for each
 * granted epoch type. Set-up runs only when at least one of the three static fields is null. It
 * assigns context, then token, then client, because the client constructor reads the first two. If
 * set-up fails, the method returns before scheduling anything, but fields assigned before the
 * failure keep their values.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.commons.rx.doInBackground
import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.GFitDataReader
import com.garlerex.connector.module_gfit.service.GFitSyncDataManager
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger

internal class GrantedTypesSyncHandler(private val manager: GFitSyncDataManager) : (KeychainAssistant) -> Unit {
            override fun invoke(credentials: KeychainAssistant) {
                // Set up the data service first if it has not been initialised yet
                if (GarlerexDataService.client == null || GarlerexDataService.accessToken == null ||
                    GarlerexDataService.context == null
                ) {
                    val applicationContext = this.manager.context.applicationContext
                    val source: Source = Source.GFIT_NATIVE
                    // initialized becomes true only after the client is built. A
                    // NoCredentialsException, or the NullPointerException from a null access
                    // token, is caught below and stops the method before any registration.
                    var initialized = false
                    try {
                        GarlerexDataService.context = applicationContext
                        GarlerexDataService.accessToken = credentials.getAccessToken()!!
                        val appId = credentials.getAppId()
                        val appSecret = credentials.getAppSecret()
                        GarlerexDataService.client = ServiceNetworkClient(
                            GarlerexDataService.context!!,
                            source,
                            GarlerexDataService.accessToken!!,
                            appId,
                            appSecret
                        )
                        initialized = true
                    } catch (e: NoCredentialsException) {
                        Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
                    } catch (e: NullPointerException) {
                        Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
                    }
                    if (!initialized) {
                        return
                    }
                }
                val context = this.manager.context.applicationContext
                // Each granted type gets its own doInBackground pair: GFitDataReader.DelayAction
                // as the job and an EpochRegistrationAction holding the type, application context
                // and credentials. An empty list schedules nothing.
                val grantedEpochTypes = GFitClient.grantedEpochTypes
                for (grantedEpochType in grantedEpochTypes) {
                    doInBackground(
                        GFitDataReader.DelayAction,
                        GFitDataReader.EpochRegistrationAction(
                            grantedEpochType,
                            context,
                            credentials
                        )
                    )
                }
            }
        }
