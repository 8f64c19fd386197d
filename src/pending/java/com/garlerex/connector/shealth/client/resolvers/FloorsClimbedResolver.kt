package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthDataStore
import java.util.Date

/**
 * Declares no members, so all of its behaviour comes from SessionResolver.
 */
class FloorsClimbedResolver internal constructor(
        private val accessToken: String,
        private val healthDataStore: HealthDataStore,
        private val date: Date
) : SessionResolver()
