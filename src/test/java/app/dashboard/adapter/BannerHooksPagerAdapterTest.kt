package app.dashboard.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.card.MaterialCardView
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.BannerHookData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerHooksPagerAdapterTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)

    @Test
    fun aBannerWhoseColorDoesNotParseGetsTheDefaultCardColor() {
        val adapter = BannerHooksPagerAdapter(context)
        adapter.setHookData(listOf(BannerHookData(backgroundColor = "not a color")))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        val card = holder.itemView.findViewById<MaterialCardView>(R.id.cardInner)
        assertEquals(ContextCompat.getColor(context, R.color.hookBackgroundDefault), card.cardBackgroundColor.defaultColor)
    }
}
