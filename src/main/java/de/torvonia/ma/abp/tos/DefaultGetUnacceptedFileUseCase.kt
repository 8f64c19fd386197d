/*
 * Holds a customization-file use case and the acceptable-file repository, and declares no methods.
 */
package de.torvonia.ma.abp.tos

import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase

open class DefaultGetUnacceptedFileUseCase(
    val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    val acceptableFileRepository: AcceptableFileRepository
)
