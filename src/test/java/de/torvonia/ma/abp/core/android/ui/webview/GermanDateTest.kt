package de.torvonia.ma.abp.core.android.ui.webview

import de.torvonia.ma.abp.customization.model.Maintenance
import java.time.Instant
import java.time.LocalDate
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Days and maintenance windows are taken in German time, whatever the device zone. */
class GermanDateTest {

    private fun at(utc: String) = Date.from(Instant.parse(utc))

    @Test
    fun daysStartAndEndInBerlin() {
        assertEquals(Instant.parse("2024-02-29T23:00:00Z"), Instant.parse("2024-03-01T12:00:00Z").atStartOfDay())
        assertEquals(Instant.parse("2024-06-30T22:00:00Z"), Instant.parse("2024-07-01T12:00:00Z").atStartOfDay())
        assertEquals(LocalDate.of(2024, 3, 2), at("2024-03-01T23:30:00Z").toLocalDate())
    }

    @Test
    fun maintenanceIsActiveOnlyInsideItsBerlinWindow() {
        val maintenance = Maintenance(active = 1, from = "01.03.2024 22:00", to = "02.03.2024 06:00")

        assertTrue(maintenance.isActiveToday(at("2024-03-01T22:30:00Z")))
        assertFalse(maintenance.isActiveToday(at("2024-03-02T05:30:00Z")))
        assertFalse(maintenance.copy(active = 0).isActiveToday(at("2024-03-01T22:30:00Z")))
    }
}
