package com.obvivio.basic.helpers

import android.util.SparseArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sparse array adapter writes an array to JSON and reads the same keys and values back. */
@RunWith(RobolectricTestRunner::class)
class SparseArrayTypeAdapterTest {

    @Test
    fun `an array written to json reads back the same`() {
        val adapter = SparseArrayTypeAdapter(String::class.java)
        val array = SparseArray<String>().apply { put(1, "apple"); put(5, "pear") }

        val read = adapter.fromJson(adapter.toJson(array))

        assertEquals(2, read.size())
        assertEquals("apple", read.get(1))
        assertEquals("pear", read.get(5))
    }
}
