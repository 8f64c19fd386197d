/*
 * An open class that only holds an Environment, which subclasses can extend.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

import de.torvonia.ma.abp.environment.Environment

open class CredentialsUseCase(
    val environment: Environment,
)
