/*
 * Performs one of two actions chosen by handlerId. Case 0 extracts a zip read from the instance
 * stream into the arg1 directory; it skips ignored files and rejects entries that resolve outside
 * that directory, and arg2 decides whether existing files are removed first. Case 1 classifies a
 * typed tax id and pushes matching states to the view model's view-state and tax-id subjects. Any
 * other handlerId throws.
 */
package unnamed

import de.torvonia.common.bundle.persistence.BundlePersistenceHelper
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImpl
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState
import io.reactivex.functions.Action
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import timber.log.Timber

class TaxIdAndZipAction(
    private val handlerId: Int,
    private val instance: Any?,
    private val arg1: Any?,
    private val arg2: Boolean
) : Action{
    override fun run() {
        when(handlerId){
            0->{
                // use closes the ZipInputStream, and with it the passed InputStream, also when an
                // entry is rejected.
                ZipInputStream(instance as InputStream).use { zip ->
                        val destDir = arg1 as File
                        // The sequence ends when nextEntry returns null, so every entry is visited
                        // once in archive order.
                        generateSequence { zip.nextEntry }
                            .forEach { zipEntry ->
                                val entryDestination = File(destDir, zipEntry.name)

                                // Check if the ignored File is contained in the entryPathName
                                if (BundlePersistenceHelper.MAC_OS_IGNORED_FILES.any { ignoedFile -> entryDestination.absolutePath.contains(ignoedFile) }) {
                                    return@forEach
                                }

                                // Reject entries that would end up outside of the destination folder
                                val destPath = destDir.canonicalPath
                                val entryPath = entryDestination.canonicalPath
                                // The separator suffix prevents plain prefix matches. With destDir
                                // /data/out, the entry ../x resolves to /data/x and ../out2/f
                                // resolves to /data/out2/f, and both fail, while a/b resolves to
                                // /data/out/a/b and passes.
                                if (entryPath != destPath && !entryPath.startsWith(destPath + File.separator)) {
                                    throw SecurityException("Zip entry is outside of the target directory: ${zipEntry.name}")
                                }

                                Timber.v("--> Unzipping ${zipEntry.name}")

                                // When arg2 is true, the target is deleted recursively before
                                // writing, so an earlier directory or file of the same name is
                                // replaced.
                                if (arg2) {
                                    entryDestination.deleteRecursively()
                                }

                                if (zipEntry.name.endsWith(File.separator)) {
                                    entryDestination.mkdirs()
                                } else {
                                    BundlePersistenceHelper.createParentFolderIfNeeded(destDir, zipEntry.name)

                                    FileOutputStream(entryDestination).use { output ->
                                        val buffer = ByteArray(1024)
                                        // read returns -1 at the end of the current entry, not of
                                        // the archive, so each loop copies exactly one entry in
                                        // 1024-byte chunks.
                                        var length = zip.read(buffer)
                                        while (length != -1) {
                                            output.write(buffer, 0, length)
                                            length = zip.read(buffer)
                                        }

                                        output.flush()
                                    }
                                }

                            }

                    }
            }
            1->{
                val viewModel = (instance as TaxIdViewModelImpl)
                val taxId = arg1 as String
                val value = viewModel.taxIdInformation.value
                // The previous id comes from the server-loaded value when one is set; otherwise
                // the new input counts as its own previous value.
                val oldTaxId = if (value is TaxIdState.TaxIdSet) value.taxIdLoadedFromServer else taxId

                if(taxId.isNotEmpty()) {
                    // Only exactly 14 characters count as a complete id; "123", for example,
                    // yields EnteringTaxId. arg2 chooses whether the entered state shows the
                    // change marker or the entered id.
                    if(taxId.length == 14) {
                        if(arg2) viewModel.stateSubject.onNext(TaxIdViewState.TaxIdSet.EnteredTaxId(taxId, false, showChanged = true))
                        else viewModel.stateSubject.onNext(TaxIdViewState.TaxIdSet.EnteredTaxId(taxId, showEnteredTaxId = true, false))
                        viewModel.taxIdInformation.onNext(TaxIdState.TaxIdSet.EnteredTaxId(taxId, oldTaxId))
                    }
                    else {
                        viewModel.stateSubject.onNext(TaxIdViewState.TaxIdSet.EnteringTaxId(taxId))
                        viewModel.taxIdInformation.onNext(TaxIdState.TaxIdSet.EnteringTaxId(taxId, oldTaxId))
                    }
                } else {
                    viewModel.stateSubject.onNext(TaxIdViewState.TaxIdSet.EmptyTaxId)
                    viewModel.taxIdInformation.onNext(TaxIdState.TaxIdSet.EmptyTaxId(oldTaxId))
                }
            }
            else -> throw NullPointerException()
        }
    }
}
