/*
 * Groups ApiCredentials with policeId, username and password into one data class value.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

import de.torvonia.ma.abp.tracker.garlerex.ApiCredentials

data class CredentialsOfGarlerex(
    val apiCredentials: ApiCredentials,
    val policeId: String,
    val username: String,
    val password: String,
)
