package de.torvonia.ma.abp.tos

import android.content.Context
import com.squareup.moshi.Moshi
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.TermsConditionsFile
import de.torvonia.ma.abp.modelstore.DefaultModelStore

open class AcceptableFileRepository(
    val acceptableFilesStore: DefaultModelStore<Set<AcceptableFile>>,
    val customization: Customization,
    val context: Context
) {
    /**
     * Runs on every construction but acts only while the legacy preference key exists, so after
     * the migration it does nothing.
     */
    init {
        //
        // We may need to migrate the existing acceptable state to the new model format.
        //
        // For this, we check if these are some remaining "acceptable files" at the old location
        //
        // If that's the case, we migrate the data to the new (more complex) format and delete the old state
        //
        val preferences =
            context.getSharedPreferences("de.sys.aok.heldenbonus.app.prefs", Context.MODE_PRIVATE)
        val acceptableFilesState = preferences
            .getStringSet("acceptable_files_state", null)

        if (acceptableFilesState != null) {
            val legacyAdapter = Moshi.Builder().build().adapter(LegacyAcceptableFile::class.java)
            val oldFormatFiles = acceptableFilesState
                .map { requireNotNull(legacyAdapter.fromJson(it)) }
                .filter { it.fileName.endsWith(".html") }
                .map {
                    // A slash marks an insurer file, and only the last segment is kept, e.g.
                    // "a/b/terms.html" becomes "terms.html".
                    val source =
                        if (it.fileName.contains("/")) Source.INSURER else Source.ROOT

                    val fileName = when (source) {
                        Source.ROOT -> it.fileName
                        Source.INSURER -> it.fileName.substringAfterLast(("/"))
                    }

                    AcceptableFile(
                        name = it.name,
                        fileName = fileName,
                        version = it.version,
                        source = source,
                        accepted = it.accepted
                    )
                }

            //Initialize new format on disk
            this.acceptableFilesStore.save(oldFormatFiles.toSet())

            //Finally delete old format
            preferences.edit().remove("acceptable_files_state").apply()
        }
    }

    fun getAll(): Set<AcceptableFile> {
        val currentState = acceptableFilesStore.load() ?: emptySet()

        //
        // We need to think about potential conflicts because
        // the insurer customization may override the root AND the other way around
        //

        val rootConfiguration = customization.loadRootConfiguration()
        // Stored entries not listed by either configuration are dropped on save; lookups match by
        // fileName only, ignoring source.
        val rootFiles = rootConfiguration
            ?.termsConditions
            ?.map { rootAcceptableFile ->
                merge(
                    rootAcceptableFile,
                    currentState.find { it.fileName == rootAcceptableFile.fileName },
                    Source.ROOT
                )
            } ?: emptyList()

        val insurerCustomization =
            customization.loadInsurerCustomization()

        val insurerFiles = insurerCustomization
            ?.termsConditions
            ?.map { insurerAcceptableFile ->
                merge(
                    insurerAcceptableFile,
                    currentState.find { it.fileName == insurerAcceptableFile.fileName },
                    Source.INSURER
                )
            } ?: emptyList()

        // The result may hold a root and an insurer entry with the same fileName.
        val newState = rootFiles + insurerFiles
        acceptableFilesStore.save(newState.toSet())

        //Just in case that the current state changed, reload the new state
        return acceptableFilesStore.load() ?: emptySet()
    }

    private fun merge(
        customizationFile: TermsConditionsFile,
        acceptableFile: AcceptableFile?,
        source: Source
    ): AcceptableFile {
        if(acceptableFile == null) {
            return AcceptableFile(
                name = customizationFile.name,
                fileName = customizationFile.fileName,
                version = customizationFile.version,
                source = source,
                accepted = false
            )
        }

        // Callers pass an entry found by the same fileName, so this only guards other uses.
        if (customizationFile.fileName != acceptableFile.fileName) throw IllegalArgumentException("Acceptable file names must match")

        // Example: accepted at version 2 but configured version 3 gives false; the stored version
        // then becomes 3.
        val isStillValid = acceptableFile.accepted && (acceptableFile.version >= customizationFile.version)

        return acceptableFile.copy(
            name = customizationFile.name,
            version = customizationFile.version,
            source = source,
            accepted = isStillValid
        )
    }

    fun save(acceptableFile: AcceptableFile) {
        // getAll rewrites the store first, and the replace removes every entry with this fileName
        // whatever its source.
        val newState = getAll().toMutableSet()
        newState.removeIf { it.fileName == acceptableFile.fileName }
        newState.add(acceptableFile)

        acceptableFilesStore.save(newState)
    }
}
