package de.torvonia.ma.abp.odata.model.collection.ext

import de.torvonia.ma.abp.odata.model.collection.generated.StatusLevel

object StatusLevelUtils {
    /** The level with the given id; a missing level throws NoSuchElementException. */
    @JvmStatic
    fun <T : StatusLevel> getStatusLevel(statusLevels: List<T>, levelId: Int?): T =
        statusLevels.first { it.levelID == levelId }
}
