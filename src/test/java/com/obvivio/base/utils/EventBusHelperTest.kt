package com.obvivio.base.utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBusHelperTest {

    class Counter {
        var received = 0

        @Subscribe
        fun onEvent(event: String) {
            received++
        }
    }

    private val counter = Counter()

    @After
    fun tearDown() {
        EventBusHelper.unregister(counter)
    }

    @Test
    fun registeringTwiceDeliversEachEventOnce() {
        EventBusHelper.register(counter)
        EventBusHelper.register(counter)
        EventBus.getDefault().post("logged")
        assertEquals(1, counter.received)
    }

    @Test
    fun unregisteringStopsDeliveryAndIsHarmlessWhenRepeated() {
        EventBusHelper.register(counter)
        EventBusHelper.unregister(counter)
        EventBusHelper.unregister(counter)
        assertFalse(EventBus.getDefault().isRegistered(counter))
        EventBus.getDefault().post("logged")
        assertEquals(0, counter.received)
    }

    @Test
    fun aStickyEventIsReadUntilRemoved() {
        EventBus.getDefault().postSticky("last")
        assertEquals("last", EventBusHelper.getInstance(String::class.java))
        assertEquals("last", EventBusHelper.getFactoryInstance(String::class.java))
        assertTrue(EventBusHelper.getInstance(String::class.java) == null)
    }
}
