/*
 * Declares a session resolver holding a token, health data store and date, adding no members.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthDataStore
import java.util.Date

class FloorsClimbedResolver internal constructor(
        val accessToken: String,
        val healthDataStore: HealthDataStore,
        val date: Date
) : SessionResolver()
