package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeneratedBindingTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun inflatedBindingFindsTheViewsItsUsersSet() {
        val parent = FrameLayout(context)
        val binding = TextViewBinding.inflate(LayoutInflater.from(context), parent, true)
        assertEquals(1, parent.childCount)
        assertTrue(parent.getChildAt(0) === binding.root)
        binding.tvSlot.text = "10:30"
        assertEquals("10:30", binding.root.findViewById<android.widget.TextView>(binding.tvSlot.id).text.toString())
    }

    @Test
    fun bindingAViewWithoutTheLayoutsViewsNamesTheFirstMissingId() {
        try {
            TextViewBinding.bind(FrameLayout(context))
            fail("bind() accepted a view without the binding's views")
        } catch (e: NullPointerException) {
            assertTrue(e.message, e.message!!.startsWith("Missing required view with ID: "))
            assertTrue(e.message, e.message!!.endsWith("tvSlot"))
        }
    }
}
