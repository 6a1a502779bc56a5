package app.tracking.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obvivio.cgm.data.db.StepsDatabase
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepsDataDaoTest {

    @Test
    fun findLatestOnAnEmptyTableIsNull() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), StepsDatabase::class.java)
            .allowMainThreadQueries().build()
        try {
            assertNull(db.stepsSummaryDao.findLatest())
        } finally {
            db.close()
        }
    }
}
