package cgm.preferences

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CgmPreferencesTest {

    @Test
    fun sensorIdAndFirstSyncFlagAreStoredForTheNextReader() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val writer = CgmPreferences(context)
        assertNull(writer.getCurrentSensorId())
        assertFalse(writer.isOffsetFirstSyncStarted())

        writer.setCurrentSensorId("sensor-42")
        writer.markOffsetFirstSyncStarted()

        val reader = CgmPreferences(context)
        assertEquals("sensor-42", reader.getCurrentSensorId())
        assertTrue(reader.isOffsetFirstSyncStarted())

        writer.setCurrentSensorId(null)
        assertNull(CgmPreferences(context).getCurrentSensorId())
    }
}
