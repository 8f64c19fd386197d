package de.torvonia.ma.abp.tos

import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase

/**
 * Combines customization file lookup with the stored acceptance state.
 */
open class DefaultGetUnacceptedFileUseCase(
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    private val acceptableFileRepository: AcceptableFileRepository
)
