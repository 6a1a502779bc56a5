package app.quaririo

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.binding3.CarouselLayoutBinding
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoaderListenerTest {

    @Test
    fun aFinishedCountdownReportsTheLoaderHiddenOnce() {
        val root = LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.carousel_layout, null)
        var hidden = 0
        LoaderListener(CarouselLayoutBinding.bind(root), object : QuariRioHelper.LoaderTimer.HideListener {
            override fun onHidden() { hidden++ }
        }).onFinish()
        assertEquals(1, hidden)
    }
}
