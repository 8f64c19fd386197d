package de.torvonia.ma.abp.tos

/**
 * Depends only on the repository, whose save replaces entries by fileName.
 */
open class DefaultAcceptFileUseCase(
    private val acceptableFileRepository: AcceptableFileRepository
)
