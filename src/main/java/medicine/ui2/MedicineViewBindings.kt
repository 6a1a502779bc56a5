/*
 * Fills medicine views from Medicine and MedicineSchedule models: unit titles, names, dosage text,
 * thumbnails, times and an overdue or upcoming status. Unit-based text and images look up a
 * MedicineUnit through MedicineScheduler by a unit id. When nothing is found, they show empty text
 * or pass a null image URL. Each function is static with a short JVM name for Java or layout
 * callers. The two setName overloads differ only by their second parameter type. The functions
 * keep no state and need no call order.
 */
package medicine.ui2

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.R
import androidx.core.content.ContextCompat
import com.obvivio.basic.R.color as ColorRes
import com.obvivio.basic.R.dimen as DimenRes
import com.obvivio.basic.R.string as StringRes2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import medicine.reminder.MedicineScheduler
import app.medicine.model.MedicineUnit
import java.util.Date

object MedicineViewBindings {

    @JvmStatic
    @JvmName("setTitle")
    fun setMedicineTitle(titleText: TextView, medicine: Medicine) {
        // The title is the capitalised name of the medicine's default unit, not the medicine's own
        // name. A missing unit passes null to stringCapitalize.
        var unit: MedicineUnit? = null
        val unitId = medicine.defaultUnitId
        val scheduler = MedicineScheduler
        unit = scheduler.getMedicineUnit(unitId)
        titleText.text = HtmlUtils.stringCapitalize(unit?.unitName)
    }

    @JvmStatic
    @JvmName("setName")
    fun setMedicineName(nameText: TextView, medicine: Medicine) {
        nameText.text = medicine.name
    }

    @JvmStatic
    @JvmName("setName")
    fun setCapitalizedName(nameText: TextView, medicineName: String) {
        nameText.text = HtmlUtils.stringCapitalize(medicineName)
    }

    @JvmStatic
    @JvmName("setDosage")
    fun setDosage(medicineQuantitiy: TextView, medicine: Medicine) {
        // A null quantity gives setText(null), which a TextView shows as empty text.
        medicineQuantitiy.setText(medicine.quantity?.toString())
    }

    @JvmStatic
    @JvmName("loadImageSmall")
    fun loadMedicineImageSmall(imageView: ImageView, medicine: Medicine) {
        var unit: MedicineUnit? = null
        val unitId = medicine.defaultUnitId
        val scheduler = MedicineScheduler
        unit = scheduler.getMedicineUnit(unitId)
        val imageUrl = unit?.imageUrl
        // Pixel size comes from the small dimension resource, or 0 if the context has no
        // resources.
        val imageSize = imageView.context.resources?.getDimensionPixelSize(
            DimenRes.imageSizeSmall
        ) ?: 0
        scheduler.loadThumbImage(
            imageView.context,
            imageView,
            imageUrl,
            medicine.name, imageSize
        )
    }

    @JvmStatic
    @JvmName("loadImageLarge")
    fun loadMedicineImageLarge(imageView: ImageView, medicine: Medicine) {
        var unit: MedicineUnit? = null
        val unitId = medicine.defaultUnitId
        val scheduler = MedicineScheduler
        unit = scheduler.getMedicineUnit(unitId)
        val imageUrl = unit?.imageUrl
        // Same lookup as the small variant, differing only in the large dimension resource.
        val imageSize = imageView.context.resources?.getDimensionPixelSize(
            DimenRes.imageSizeLarge
        ) ?: 0
        scheduler.loadThumbImage(
            imageView.context,
            imageView,
            imageUrl,
            medicine.name,
            imageSize
        )
    }

    @JvmStatic
    @JvmName("setDate")
    fun setTimeText(tvTime: TextView, time: Date) {
        // The Date is turned into a Calendar before formatting as an AM/PM time string.
        tvTime.text = DateUtils2.getTimeFormattedStringAMPM(DateUtils2.getCalendar(time))
    }

    @JvmStatic
    @JvmName("setDetails")
    fun setScheduleDetails(medicineDosage: TextView, medicineSchedule: MedicineSchedule) {
        // Stays empty when no unit name resolves, so the view ends up with blank text rather than
        // a partial string.
        var doseAndName = ""
        val log = medicineSchedule.medicineLog
        // Without a log entry only the default unit's name is shown. Once logged, the logged
        // quantity and the log's own unit id are used instead.
        if (log == null) {
            val scheduler = MedicineScheduler
            val defaultUnitId = medicineSchedule.medicine.defaultUnitId
            val unit = scheduler.getMedicineUnit(defaultUnitId)
            val unitName = unit?.unitName
            if (unitName != null) {
                doseAndName = unitName
            }
        } else {
            val scheduler = MedicineScheduler
            val unitName = scheduler.getMedicineUnit(log.unitId)?.unitName
            if (unitName != null) {
                // Removes every ".00" from the formatted text, so a quantity rendered as 2.00 with
                // unit tablets shows as 2 tablets.
                doseAndName = medicineDosage.context.getString(StringRes2.doseAndName, log.quantity, unitName).replace(".00", "")
            }
        }
        medicineDosage.text = doseAndName
    }

    @JvmStatic
    @JvmName("setStatus")
    fun setScheduleStatus(scheduleStatus: TextView, medicineSchedule: MedicineSchedule) {
        val context = scheduleStatus.context
        // Overdue is judged against the clock at bind time; the status does not change later
        // unless the view is bound again.
        val isOverdue = MedicineScheduler
            .isOverdue(medicineSchedule, System.currentTimeMillis())
        if (isOverdue) {
            // Overdue takes its colour from the AppCompat colorError theme attribute.
            scheduleStatus.text = context.getText(StringRes2.statusOverdue)
            // Theme attribute colour, or the fallback colour when the theme does not define it
            val value = TypedValue()
            scheduleStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (context.theme.resolveAttribute(R.attr.colorError, value, true)) value.resourceId
                    else ColorRes.fallbackError
                )
            )
        } else {
            scheduleStatus.text = context.getText(StringRes2.statusUpcoming)
            val value = TypedValue()
            // Upcoming uses the framework colorAccent attribute, with its own fallback colour, the
            // same way as the overdue branch.
            scheduleStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) value.resourceId
                    else ColorRes.fallbackAccent
                )
            )
        }
    }
}
