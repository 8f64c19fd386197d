package com.garlerex.connector.commons.db.room

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.garlerex.connector.commons.db.room.dao.DailyEntityDAO_Impl
import com.garlerex.connector.commons.db.room.dao.EpochEntityDAO_Impl
import com.garlerex.connector.commons.db.room.data.DailyEntity
import com.garlerex.connector.commons.db.room.data.EpochEntity
import com.garlerex.connector.commons.db.room.database.CommonsDatabase
import de.torvonia.ma.abp.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

@RunWith(AppTestRunner::class)
class CommonsDatabaseTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CommonsDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun dailyValuesAreKeptAndFoundByDayRangeAndType() {
        val dao = DailyEntityDAO_Impl(db)
        dao.addAll(listOf(
            DailyEntity("token", Date(1_000), 9, 1, 2, 7.5, null, null, null, null),
            DailyEntity("token", Date(5_000), 9, 1, 2, 8.0, null, null, null, null),
            DailyEntity("token", Date(1_000), 9, 4, 3, null, 1200L, null, null, null)))

        val found = dao.findBy(0, 2_000, 1)
        assertEquals(1, found.size)
        val value = found[0].toDailyValue()
        assertEquals(7.5, value.doubleValue!!, 0.0)
        assertNull(value.longValue)
        assertEquals(2, value.getValueType())

        dao.delete(found[0])
        assertEquals(2, dao.findAll().size)
    }

    @Test
    fun epochValuesAreKeptAndFoundByTimeRange() {
        val dao = EpochEntityDAO_Impl(db)
        dao.add(EpochEntity("token", Date(1_000), Date(2_000), 9, 1, 3, null, 42L, null, null, null))
        dao.add(EpochEntity("token", Date(3_000), Date(9_000), 9, 1, 3, null, 43L, null, null, null))

        val found = dao.findBy(0, 5_000)
        assertEquals(listOf(42L), found.map { it.longValue })
        assertEquals(Date(2_000), found[0].endTimestamp)
        dao.deleteAll()
        assertEquals(0, dao.findAll().size)
    }
}
