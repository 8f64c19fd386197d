/*
 * Holds a three-part resource name, validated on construction, whose identifier joins the parts
 * with hyphens.
 */
package de.torvonia.common.core

data class ResourceName(val projectName: String, val module: String, val useCase: String) {

    companion object {
        private val camelCase = Regex("([a-z]+[A-Z]+\\w+)+")
        private val singleLowerCaseWord = Regex("[a-z]+")
    }

    /**
     * Each part must be one lowercase word or match the camel-case pattern, else check throws
     * IllegalStateException.
     */
    init {
        check (listOf(projectName, module, useCase)
            .all { el -> el matches singleLowerCaseWord || el matches camelCase }) {
            "Use camel-case for projectName, module and useCase in $projectName-$module-$useCase"
        }
    }

    val identifier = "$projectName-$module-$useCase"

}
