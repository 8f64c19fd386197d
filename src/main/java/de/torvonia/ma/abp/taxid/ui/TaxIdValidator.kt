package de.torvonia.ma.abp.taxid.ui

internal open class TaxIdValidator {
    companion object {
        @JvmField
        val TAX_ID_SPACE_CHAR_INDEXES: List<Int> = listOf(2, 6, 10)
    }

    /**
     * This method is used to format the user input for the e-taxId correctly by adding the
     * required space characters after user input.
     *
     * @param stringBuilder is the builder used to add the space characters.
     * @param charPositions is a list with indexes of the chars in which space characters
     * must be added.
     */
    fun insertSpaces(stringBuilder: StringBuilder, charPositions: List<Int>): String {
        // Indexes apply to the builder as it grows, so they must be ascending and count earlier
        // spaces: "12345678901" with 2, 6, 10 gives "12 345 678 901". Any index past the current
        // length throws.
        charPositions.forEach {
            stringBuilder.insert(it, ' ')
        }
        return stringBuilder.toString()
    }
}
