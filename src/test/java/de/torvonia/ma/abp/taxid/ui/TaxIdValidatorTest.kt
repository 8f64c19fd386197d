package de.torvonia.ma.abp.taxid.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/** The eleven-digit tax id is shown in the 14-character form that the tax id view accepts as complete. */
class TaxIdValidatorTest {

    @Test
    fun elevenDigitsGetTheirThreeSpaces() {
        val formatted = TaxIdValidator().insertSpaces(StringBuilder("12345678901"), TaxIdValidator.TAX_ID_SPACE_CHAR_INDEXES)

        assertEquals("12 345 678 901", formatted)
        assertEquals(14, formatted.length)
    }
}
