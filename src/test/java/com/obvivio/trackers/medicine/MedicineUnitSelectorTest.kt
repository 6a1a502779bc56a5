package com.obvivio.trackers.medicine

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.trackers.medicine.data.MedicineTrackerRepositoryImpl
import com.obvivio.trackers.medicine.presentation.activities.MedicineUnitSelectorActivity
import app.featureflags2.FeatureFlagPreferences
import medicine.reminder.MedicineRepository
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The medicine unit picker lists the app config's units (deleted ones left out) and returns the tapped one. */
@RunWith(RobolectricTestRunner::class)
class MedicineUnitSelectorTest {

    @Test
    fun listsConfiguredUnitsAndReturnsTheTappedOne() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // Koin's medicine repository (a single kept for the process) listens to the config store of the app that first
        // asked for it: made anew on this test's app, as on a fresh install.
        val koin = GlobalContext.get()
        koin.declare<MedicineRepository>(MedicineTrackerRepositoryImpl(koin.get(), FeatureFlagPreferences.instance,
            koin.get(), koin.get(), BaseApplication.getInstance().appConfigPreference(), koin.get()))
        BaseApplication.getInstance().appConfigPreference().setAppConfigData(
            """{"medicine_config":{"medicine_units":[{"id":3,"name":"tablet"},{"id":4,"name":"drops","is_deleted":true},{"id":5,"name":"syrup"}]}}"""
        ).commitChanges()

        val activity = Robolectric.buildActivity(MedicineUnitSelectorActivity::class.java,
            MedicineUnitSelectorActivity.createIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.listRecyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(2, adapter.itemCount)

        val row = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(row, 1)
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(5L, shadowOf(activity).resultIntent.getLongExtra("medicine_unit_id", -1))
    }
}
