package com.obvivio.common_ui.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonRowAdaptersTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private class Rows(private val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }

        override fun getItemCount() = items.size
    }

    private fun layout(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 480, 1600)
    }

    @Test
    fun aListShowsItsLoaderRowAtTheEndUntilTheLoaderIsTurnedOff() {
        val loader = CommonProgressAdapter(tag = "loader")
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ConcatAdapter(Rows(listOf("first", "second")), loader)
        }
        layout(list)
        assertEquals(3, list.childCount)
        assertEquals("loader", list.getChildAt(2).tag)

        loader.setEnabled(false)
        layout(list)
        assertEquals(2, list.childCount)
        assertFalse((0 until list.childCount).any { list.getChildAt(it).tag == "loader" })
    }

    @Test
    fun dividerAndLoaderHoldOneRowWhenEnabledAndNoneWhenDisabled() {
        assertEquals(1, CommonDividerAdapter().itemCount)
        assertEquals(0, CommonDividerAdapter(enabled = false).itemCount)
        assertEquals(1, CommonProgressAdapter().itemCount)
        val progress = CommonProgressAdapter(enabled = false)
        assertEquals(0, progress.itemCount)
        progress.setEnabled(true)
        assertEquals(1, progress.itemCount)
    }

    @Test
    fun dividerPaintsItsColourOnNewAndBoundRowsOnlyWhenOneIsSet() {
        val parent = FrameLayout(context)
        val plain = CommonDividerAdapter(tag = "divider")
        val plainHolder = plain.onCreateViewHolder(parent, 0)
        assertEquals("divider", plainHolder.itemView.tag)
        val before = plainHolder.itemView.background
        plain.onBindViewHolder(plainHolder, 0)
        assertTrue(plainHolder.itemView.background === before)

        val coloured = CommonDividerAdapter().apply { backgroundColor = Color.RED }
        val holder = coloured.onCreateViewHolder(parent, 0)
        assertNull(holder.itemView.tag)
        assertEquals(Color.RED, (holder.itemView.background as ColorDrawable).color)

        coloured.backgroundColor = Color.BLUE
        coloured.onBindViewHolder(holder, 0)
        assertEquals(Color.BLUE, (holder.itemView.background as ColorDrawable).color)
    }
}
