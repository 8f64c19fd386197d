/*
 * Pairs an access token with its stored GFitDataType list.
 */
package com.garlerex.connector.module_gfit.database.room.data

import com.garlerex.connector.module_gfit.data.GFitDataType

class UserEntity(var accessToken: String, var dataTypes: List<GFitDataType>)
