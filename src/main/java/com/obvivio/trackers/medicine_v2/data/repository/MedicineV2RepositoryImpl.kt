package com.obvivio.trackers.medicine_v2.data.repository

import app.medicine.AllMedicineSchedulesV2
import app.medicine.MedicineLogV2
import app.medicine.MedicineScheduleV2
import app.medicine.MedicineV2
import app.medicine.api.WeekdaySchedule
import app.medicine.api2.CreateMedicineRequest
import app.medicine.api2.DoseLogApiModel
import app.medicine.api2.FrequencyRequest
import app.medicine.api2.MedicineApi as MedicineV2Api
import app.medicine.api2.MedicineV2ApiModel
import app.medicine.api2.UpdateDoseStatusRequest
import app.medicine.api2.UpdateMedicineReminderRequest
import app.medicine.model.MedicineUnit
import app.medicine2.CalendarDateState
import app.medicine2.MedicineActionResult
import app.medicine2.MedicineRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine.data.MedicineTimings
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine_v2.domain.model.DoseLogStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import medicine.cache.CachedDoseLog
import medicine.cache.CachedMedicine
import medicine.cache.CachedMedicineUnit
import medicine.cache.MedicineCacheDao
import medicine.reminder.MedicineScheduler
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Medicine V2 data: the server (MedicineV2Api) is the source of truth, the Room cache
 * (MedicineCacheDao) answers the screens, and the sync tokens live in MedicineTrackerPreference.
 * Frequencies are the server's day map ("1" = Monday ... "7" = Sunday to intake minutes), the same
 * shape the V1 tracker reads through WeekdaySchedule.
 */
class MedicineV2RepositoryImpl(
    private val v2Api: MedicineV2Api,
    private val cacheDao: MedicineCacheDao,
    private val preference: MedicineTrackerPreference,
) : MedicineRepository {

    private val gson = Gson()

    /** The first run moves the V1 medicines to the V2 server once, then fills the cache. */
    override suspend fun isFirstRun(): Boolean {
        if (preference.isMigrationDone()) return false
        v2Api.migrateMedicines()
        preference.saveMigrationDone(true)
        getMedicines(sync = true)
        return true
    }

    override fun hasMedicines(): Boolean =
        runBlocking(Dispatchers.IO) { cacheDao.getActiveMedicines().isNotEmpty() }

    override suspend fun hasDoseOnDate(dateStr: String): Boolean {
        val day = DateUtils2.getCalendar(dateStr)
        return cacheDao.getActiveMedicines().any { intakesOn(it.startDate, it.endDate, it.frequencyJson, day).isNotEmpty() }
    }

    override suspend fun insertMedicine(medicine: MedicineV2): Long {
        val response = v2Api.createMedicine(
            CreateMedicineRequest(
                medicineName = medicine.medicineName,
                unitId = medicine.unitId,
                doseStrength = medicine.doseStrength,
                unitsPerIntake = medicine.quantity ?: 1.0,
                numOfDoses = frequencyMap(medicine.frequency).values.maxOfOrNull { it.size } ?: 0,
                frequency = FrequencyRequest(medicine.frequencyType.type, frequencyMap(medicine.frequency)),
                startDate = formatDay(medicine.scheduleStartDate ?: Date()),
                endDate = medicine.scheduleEndDate?.let { formatDay(it) },
                isReminderEnabled = medicine.isReminderOn,
            )
        )
        cacheDao.insertMedicine(response.medicine.toCached())
        cacheSyncedDoseLogs(response.medicine.id, response.logs)
        return response.medicine.id
    }

    /** The day's doses of the given medicines, grouped by morning, afternoon and evening. */
    override suspend fun getDailySchedule(
        dateStr: String,
        medicinesList: List<MedicineV2>
    ): AllMedicineSchedulesV2 {
        val day = DateUtils2.getCalendar(dateStr)
        val dayStart = DateUtils2.getStartOfDay(day.time)
        val schedules = ArrayList<MedicineScheduleV2>()
        for (medicine in medicinesList) {
            val start = medicine.scheduleStartDate?.let { formatDay(it) }
            val end = medicine.scheduleEndDate?.let { formatDay(it) }
            val logs = cacheDao.getDoseLogsForMedicine(medicine.medicineId)
                .filter { it.prescriptionDate.take(10) == dateStr.take(10) }
            intakesOn(start, end, medicine.frequency, day).forEachIndexed { index, minutes ->
                val time = Date(dayStart.time + minutes * 60_000L)
                val log = logs.firstOrNull { it.doseNumber == index + 1 }
                schedules.add(MedicineScheduleV2(medicine, time, log?.toMedicineLog(medicine, time)))
            }
        }
        schedules.sortBy { it.prescriptionTime.time }
        val timings = MedicineTimings.values().mapNotNull { timing ->
            val inTiming = schedules.filter { minutesOfDay(it.prescriptionTime) in timing.startTime..timing.endTime }
            if (inTiming.isEmpty()) null else AllMedicineSchedulesV2.TimingSection(timing.name, inTiming)
        }
        return AllMedicineSchedulesV2(timings)
    }

    override suspend fun getMedicines(sync: Boolean): List<MedicineV2> {
        if (sync) {
            val response = v2Api.getMedicines(preference.getApiSyncToken())
            cacheDao.insertMedicines(response.medicines.map { it.toCached() })
            response.syncToken?.takeIf { it.isNotBlank() }?.let { preference.saveApiSyncToken(it) }
        }
        return cacheDao.getActiveMedicines().map { it.toMedicine() }
    }

    override suspend fun getDateState(dateStr: String): CalendarDateState {
        val day = dateStr.take(10)
        val logs = cacheDao.getActiveMedicines()
            .flatMap { cacheDao.getDoseLogsForMedicine(it.id) }
            .filter { it.prescriptionDate.take(10) == day }
        val statuses = logs.map { DoseLogStatus.fromValue(it.status) }
        return CalendarDateState(
            hasTakenDose = statuses.any { it == DoseLogStatus.TAKEN },
            hasAttention = statuses.any { it == DoseLogStatus.MISSED },
        )
    }

    override suspend fun getMedicine(medicineId: Long): MedicineV2 {
        cacheDao.getMedicine(medicineId)?.let { return it.toMedicine() }
        val medicine = v2Api.getMedicineDetail(medicineId).medicine.toCached()
        cacheDao.insertMedicine(medicine)
        return medicine.toMedicine()
    }

    override suspend fun setReminderEnabled(medicineId: Long, enabled: Boolean): Boolean =
        try {
            val success = v2Api.updateReminder(UpdateMedicineReminderRequest(medicineId, enabled)).success
            if (success) cacheDao.updateReminderFlag(medicineId, enabled)
            success
        } catch (e: Exception) {
            false
        }

    /** The medicine units from the server, cached; the cached ones when the server can't answer. */
    override suspend fun getDoseLogs(): List<MedicineUnit> {
        try {
            val units = v2Api.getMedicineUnits().medicineUnits
            cacheDao.clearUnitCache()
            cacheDao.insertUnits(units.map { CachedMedicineUnit(it.id, it.name, it.imageUrl, it.isDeleted) })
        } catch (e: Exception) {
            // the cached units stand
        }
        return getActiveDoseLogs()
    }

    override suspend fun getMedicineReminders(medicineId: Long): List<DoseLogApiModel> {
        try {
            val response = v2Api.getDoseLogs(medicineId, preference.getDoseLogSyncToken(medicineId), null)
            cacheSyncedDoseLogs(medicineId, response.logs)
            response.syncToken?.takeIf { it.isNotBlank() }?.let { preference.saveDoseLogSyncToken(medicineId, it) }
        } catch (e: Exception) {
            // the cached logs stand
        }
        return cacheDao.getDoseLogsForMedicine(medicineId).map { it.toDoseLog() }
    }

    override suspend fun getActiveDoseLogs(): List<MedicineUnit> =
        cacheDao.getActiveUnits().map { MedicineUnit(it.imageUrl, it.isDeleted, it.id, it.name) }

    override suspend fun updateDoseLog(
        medicineId: Long,
        logId: Long,
        status: DoseLogStatus,
        takenTime: Long,
        dosageStrength: String?
    ): MedicineActionResult =
        try {
            val timeTaken = formatTime(Date(takenTime))
            v2Api.updateDoseStatus(UpdateDoseStatusRequest(logId, status.value, timeTaken, dosageStrength))
            cacheDao.getDoseLogsForMedicine(medicineId).firstOrNull { it.remoteLogId == logId }?.let {
                cacheDao.insertDoseLog(
                    it.copy(status = status.value, timeTaken = timeTaken, doseStrength = dosageStrength ?: it.doseStrength, syncStatus = SYNCED)
                )
            }
            MedicineActionResult.Success
        } catch (e: HttpException) {
            MedicineActionResult.Failure(e.code(), e.message())
        } catch (e: Exception) {
            MedicineActionResult.Failure(message = e.message)
        }

    override suspend fun deleteMedicine(medicineId: Long) {
        v2Api.deleteMedicine(medicineId)
        cacheDao.deleteMedicine(medicineId)
        cacheDao.deleteDoseLogsForMedicine(medicineId)
    }

    override suspend fun deleteMedicines(medicineIds: List<Long>) {
        medicineIds.forEach { deleteMedicine(it) }
    }

    private suspend fun cacheSyncedDoseLogs(medicineId: Long, logs: List<DoseLogApiModel>) {
        for (log in logs) {
            cacheDao.deleteDoseLog(medicineId, log.id)
            cacheDao.insertDoseLog(
                CachedDoseLog(
                    medicineId = log.medicineId,
                    doseNumber = log.doseNumber,
                    prescriptionDate = log.prescriptionDate.orEmpty(),
                    timeTaken = log.timeTaken,
                    status = log.status,
                    doseStrength = log.doseStrength,
                    syncStatus = SYNCED,
                    remoteLogId = log.id,
                )
            )
        }
    }

    private fun frequencyMap(frequency: String?): Map<String, List<Int>> {
        if (frequency.isNullOrEmpty()) return emptyMap()
        return gson.fromJson(frequency, object : TypeToken<Map<String, List<Int>>>() {}.type)
    }

    /** Intake minutes of the day, when the day is inside the medicine's start and end dates. */
    private fun intakesOn(startDate: String?, endDate: String?, frequency: String?, day: Calendar): List<Int> {
        val dayStr = formatDay(day.time)
        if (startDate != null && dayStr < startDate.take(10)) return emptyList()
        if (endDate != null && dayStr > endDate.take(10)) return emptyList()
        if (frequency.isNullOrEmpty()) return emptyList()
        val schedule = WeekdaySchedule.parse(frequency)
        val intakes = listOf(
            schedule.dayOneIntakes, schedule.dayTwoIntakes, schedule.dayThreeIntakes, schedule.dayFourIntakes,
            schedule.dayFiveIntakes, schedule.daySixIntakes, schedule.daySevenIntakes,
        )
        return intakes[MedicineScheduler.calendarDayToCode(day.get(Calendar.DAY_OF_WEEK)).toInt() - 1].sorted()
    }

    private fun minutesOfDay(date: Date): Int {
        val calendar = DateUtils2.getCalendar(date)
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    private fun formatDay(date: Date): String = SimpleDateFormat(DAY_FORMAT, Locale.US).format(date)

    private fun formatTime(date: Date): String = SimpleDateFormat(TIME_FORMAT, Locale.US).format(date)

    private fun parseDay(date: String?): Date? =
        date?.takeIf { it.length >= 10 }?.let { SimpleDateFormat(DAY_FORMAT, Locale.US).parse(it.take(10)) }

    private fun MedicineV2ApiModel.toCached(): CachedMedicine = CachedMedicine(
        id = id,
        name = name,
        unitId = unit.id,
        unitName = unit.name,
        unitImageUrl = unit.imageUrl,
        doseStrength = doseStrength,
        unitsPerIntake = unitsPerIntake,
        numOfDoses = numOfDoses,
        frequencyType = frequency.frequencyType,
        frequencyJson = gson.toJson(frequency.frequency),
        startDate = startDate,
        endDate = endDate,
        isDeleted = isDeleted,
        createdAt = createdAt,
        updatedAt = updatedAt,
        syncStatus = SYNCED,
        isReminderOn = isReminderEnabled,
    )

    private fun CachedMedicine.toMedicine(): MedicineV2 = MedicineV2(
        medicineId = id,
        medicineName = name,
        unitId = unitId,
        isVerified = true,
        isDeleted = isDeleted,
        scheduleId = null,
        scheduleStartDate = parseDay(startDate),
        scheduleEndDate = parseDay(endDate),
        frequencyType = FrequencyType.fromType(frequencyType),
        frequency = frequencyJson,
        isReminderOn = isReminderOn,
        doseStrength = doseStrength,
        quantity = unitsPerIntake,
        infoIdentifier = null,
    )

    private fun CachedDoseLog.toDoseLog(): DoseLogApiModel = DoseLogApiModel(
        id = remoteLogId ?: localId,
        medicineId = medicineId,
        doseNumber = doseNumber,
        prescriptionDate = prescriptionDate,
        timeTaken = timeTaken,
        status = status,
        doseStrength = doseStrength,
    )

    private fun CachedDoseLog.toMedicineLog(medicine: MedicineV2, prescriptionTime: Date): MedicineLogV2 {
        val taken = timeTaken?.let { runCatching { SimpleDateFormat(TIME_FORMAT, Locale.US).parse(it) }.getOrNull() }
        return MedicineLogV2(
            autoIncrementId = localId.toInt(),
            localId = localId.toString(),
            deviceId = null,
            serverId = remoteLogId,
            medicineId = medicineId,
            unitId = medicine.unitId,
            quantity = medicine.quantity ?: 1.0,
            prescriptionDate = prescriptionTime,
            takenDate = taken ?: prescriptionTime,
            isDeleted = false,
            isSynced = syncStatus == SYNCED,
            status = status,
        )
    }

    private companion object {
        const val SYNCED = "synced"
        const val DAY_FORMAT = "yyyy-MM-dd"
        const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
