/*
 * A background task that deletes the stored user entity with the given id. It returns Unit when a
 * row was found and deleted, and null when no such user exists.
 */
package com.garlerex.connector.module_gfit.service

internal class UserDeleter(
    private val manager: GFitDBManager,
    private val userId: String
): () -> Unit? {
    override fun invoke(): Unit? {
        val entity = manager.database.UserEntityDAO().find(userId)
        if (entity != null) {
            manager.database.UserEntityDAO().delete(entity)
            return Unit
        } else {
            return null
        }
    }
}
