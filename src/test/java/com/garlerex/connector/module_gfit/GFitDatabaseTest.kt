package com.garlerex.connector.module_gfit

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.database.room.data.UserEntity
import com.garlerex.connector.module_gfit.database.room.database.GFitDatabase
import de.torvonia.ma.abp.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class GFitDatabaseTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GFitDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun grantedTypesAreKeptPerAccessToken() {
        val dao = db.UserEntityDAO()
        dao.insert(UserEntity("token", listOf(GFitDataType.TYPE_STEP_COUNT_DELTA, GFitDataType.TYPE_SLEEP_SEGMENT)))

        assertEquals(listOf(GFitDataType.TYPE_STEP_COUNT_DELTA, GFitDataType.TYPE_SLEEP_SEGMENT), dao.find("token")!!.dataTypes)
        assertNull(dao.find("other"))

        dao.update(UserEntity("token", listOf(GFitDataType.TYPE_WEIGHT)))
        assertEquals(listOf(GFitDataType.TYPE_WEIGHT), dao.find("token")!!.dataTypes)

        dao.delete(dao.find("token")!!)
        assertNull(dao.find("token"))
    }

    @Test
    fun callbacksHearOfTheDatabasesCreation() {
        var created = false
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GFitDatabase::class.java)
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) { created = true }
            }).build().openHelper.writableDatabase

        assertTrue(created)
    }
}
