/*
 * Saves a copy of the given file with accepted set to true.
 */
package de.torvonia.ma.abp.tos

open class DefaultAcceptFileUseCase(
    val acceptableFileRepository: AcceptableFileRepository
) {
    fun accept(acceptableFile: AcceptableFile) = acceptableFileRepository.save(acceptableFile.copy(accepted = true))
}
