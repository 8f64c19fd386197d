/*
 * A background task that upserts a user's granted Google Fit data types. When the id is not found
 * it inserts a new UserEntity; otherwise it overwrites dataTypes on the existing entity and
 * updates it. The stored list is therefore always replaced, never merged.
 */
package com.garlerex.connector.module_gfit.service

import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.database.room.data.UserEntity

internal class UserSaver(
    private val manager: GFitDBManager,
    private val userId: String,
    private val values: List<GFitDataType>
) : () -> Unit {

    override fun invoke() {
        val entity = manager.database.UserEntityDAO().find(userId)
        if (entity == null) {
            manager.database.UserEntityDAO().insert(UserEntity(userId, values))
        } else {
            entity.dataTypes = values
            manager.database.UserEntityDAO().update(entity)
        }
    }
}
