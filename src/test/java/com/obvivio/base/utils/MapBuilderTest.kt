package com.obvivio.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MapBuilderTest {

    @Test
    fun buildsTheEntriesPut() {
        val map = MapBuilder.create<String, Any>(2).put("screen", "diary").put("count", 3).build()
        assertEquals(mapOf("screen" to "diary", "count" to 3), map)
    }

    @Test
    fun withoutTypeArgumentsItBuildsEventAttributes() {
        val attributes: Map<String, Any?> = MapBuilder.create(2).put("user_action", "click").put("position", 2).build()
        assertEquals(mapOf("user_action" to "click", "position" to 2), attributes)
    }

    @Test
    fun anEmptyBuilderGivesTheSharedEmptyMap() {
        assertSame(java.util.Collections.emptyMap<String, Any>(), MapBuilder.create<String, Any>(0).build())
    }

    @Test
    fun theBuiltMapRefusesChanges() {
        val map = MapBuilder.create<String, Int>(1).put("a", 1).build() as MutableMap<String, Int>
        val refused = runCatching { map["b"] = 2 }.exceptionOrNull()
        assertTrue(refused is UnsupportedOperationException)
    }
}
