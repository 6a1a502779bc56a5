/*
 * Keeps medicine data in a local database and exchanges it with a remote medicine API, offering
 * both Rx and coroutine entry points. A list of medicine units is read from the app config
 * preferences at construction, reloaded whenever the "app_config_data" key changes, and posted to
 * a LiveData on each reload. Local log edits flag the log as unsynced, write it through the log
 * DAO, and then ask the log sync controller for a sync. Server replies for medicines pass through
 * persistSchedule, which also sets the onboarding-shown flag. A stored all-medicine sync token of
 * "0" marks that no medicine pull has happened yet.
 */
package com.obvivio.trackers.medicine.data

import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.featureflags2.FeatureFlagPreferences
import app.medicine.api.MedicineModel
import app.medicine.api.MedicineModelsPayload
import app.medicine.api.MedicineRecord
import app.medicine.api.MedicineRecordsPayload
import app.medicine.api.MedicineSyncPayload
import app.medicine.model.MedicineFormState
import app.medicine.model.MedicineLogSyncData
import app.medicine.model.MedicineTimingsState
import app.medicine.model.MedicineUnit
import com.obvivio.basic.R
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.AppConfigPreference
import com.obvivio.base.utils.AppPreferences
import com.obvivio.trackers.medicine.data.api.MedicineLogSyncApiController
import com.obvivio.trackers.medicine.data.database.MedicineTrackerDatabase
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineLog
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import medicine.api.MedicineApi
import medicine.api.MedicineInfoConfig
import medicine.api.MedicineKeyNames
import medicine.reminder.MedicineRepository
import medicine.reminder.MedicineReminderScheduler
import medicine.reminder.MedicineScheduler

/**
 * Repository for medicines and medicine logs, backed by the local database and the medicine tracker API.
 */
@StabilityInferred(parameters = 0)
class MedicineTrackerRepositoryImpl(
    private val medicineTrackerPreference: MedicineTrackerPreference,
    private val faPreference: FeatureFlagPreferences,
    private val medicineTrackerDatabase: MedicineTrackerDatabase,
    private val medicineTrackerApi: MedicineApi,
    private val appConfigPreference: AppConfigPreference,
    private val medicineLogSyncApiController: MedicineLogSyncApiController
) : MedicineRepository {

    /**
     * The cached list returned by getMedicineEntries; the preference listener replaces it, so
     * readers always get the most recently loaded list.
     */
    private var scheduleItems: List<MedicineUnit> = MedicineScheduler.getMedicineUnits(appConfigPreference)
    private val medicineDao = medicineTrackerDatabase.getMedicineDao()
    private val medicineLogDao = medicineTrackerDatabase.getMedicineLogDao()
    /**
     * postValue allows the first and later updates to come from any thread; the listener posts to
     * this same instance.
     */
    private val itemsLiveData = MutableLiveData<List<MedicineUnit>>().apply {
        postValue(scheduleItems)
    }

    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly, so an inline
     * lambda could be collected and stop firing; keys other than "app_config_data" are ignored.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "app_config_data" -> {
                scheduleItems = MedicineScheduler.getMedicineUnits(appConfigPreference)
                itemsLiveData.postValue(scheduleItems)
            }
        }
    }

    /**
     * Registration happens at construction, so only config changes after this point refresh
     * scheduleItems and itemsLiveData.
     */
    init {
        appConfigPreference.prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun getMedicineEntries(): List<MedicineUnit> {
        return scheduleItems
    }

    /**
     * Tracking is reported while the onboarding-shown flag is false, so a call to
     * saveObShown(true) in persistSchedule makes this return false.
     */
    override fun isTracking(): Boolean {
        return medicineTrackerPreference.isObShown().not()
    }

    /**
     * Delegates to isProfileComplete, which reads only the go-premium-screen feature flag, so the
     * profile argument does not change the result.
     */
    override fun isProfileEligible(baseProfile: AppPreferences): Boolean {
        return isProfileComplete(baseProfile)
    }

    override fun isEnabled(): Boolean {
        return faPreference.medicineReminder
    }

    override fun isTrackerEnabled(): Boolean {
        return faPreference.medicineTracker
    }

    override fun isProfileComplete(profile: AppPreferences): Boolean {
        return faPreference.medicineGoPremiumScreen
    }

    /**
     * Builds the two frequency options when the Single is subscribed; stored logs play no part in
     * the result.
     */
    override fun getHistory(): Single<List<MedicineFormState>> {
        return Single.fromCallable {
            buildFrequencyOptions()
        }
    }

    /**
     * The log object is built right away at call time, but it is inserted and synced only once the
     * Completable is subscribed.
     */
    override fun addPrescription(medicine: Medicine, prescriptionDate: Calendar, quantity: Double): Completable {
        val log = MedicineScheduler.createMedicineLog(medicine, prescriptionDate, quantity)
        return insertMedicineLog(log)
    }

    /** Coroutine helper to get medicine by ID */
    override suspend fun getMedicineById(id: Long): Medicine? {
        return medicineDao.getMedicineByIdSuspend(id)
    }

    override suspend fun loadAllMedicines(): List<Medicine> {
        return medicineDao.getActiveMedicinesSuspend()
    }

    /**
     * Sends the medicine as a single model. If the reply's records list is empty, first() throws,
     * and the Single reports an error before persistSchedule runs.
     */
    override fun getMedicineStatus(medicine: Medicine): Single<MedicineSyncPayload> {
        val models = MedicineModelsPayload(listOf(MedicineModel(medicine)))
        return medicineTrackerApi.putModels(models)
            .doOnSuccess { response ->
                val serverId = response.records.first().id
                persistSchedule(response)
            }
    }

    override fun getDailySummary(dateStr: String): Single<MedicineTimingsState> {
        AppLogger.debug("getScheduledMedicineData", "dateStr: $dateStr")
        // fromCallable does no threading itself, so the database reads run on whichever scheduler
        // the caller subscribes on.
        return Single.fromCallable {
            MedicineScheduler.getDailySchedule(
                dateStr,
                medicineTrackerPreference,
                medicineDao,
                medicineLogDao
            )
        }
    }

    override fun getAllMedicines(): Single<List<Medicine>> {
        return Single.fromCallable {
            medicineTrackerDatabase.getMedicineDao().getActiveMedicines()
        }
    }

    /** Live observable stream */
    override fun observeMedicines(): LiveData<List<MedicineUnit>> {
        return itemsLiveData
    }

    /**
     * Same persistence path as getMedicineStatus, but it sends a record payload through
     * putRecords; deleteMedicine reuses it to push the deleted flag.
     */
    override fun getScheduleFor(medicine: Medicine): Single<MedicineSyncPayload> {
        val medicineRecord = MedicineRecord(medicine)
        val payload = MedicineRecordsPayload(listOf(medicineRecord))
        return medicineTrackerApi.putRecords(payload).doOnSuccess {
            persistSchedule(it)
        }
    }

    /**
     * On subscription this builds a request from the stored token and logs, sends it through
     * trackLogs, then saves the returned logs. Reminders are refreshed only when saveSyncedLogs
     * returns true, and syncData is passed on either way.
     */
    override fun getLatestLog(): Single<MedicineLogSyncData> {
        return Single.fromCallable {
            MedicineScheduler.buildSyncRequest(medicineTrackerPreference, medicineLogDao)
        }.flatMap {
            medicineTrackerApi.trackLogs(it)
        }.map { syncData ->
            if (MedicineScheduler.saveSyncedLogs(medicineTrackerPreference, medicineLogDao, syncData.syncToken, syncData.logs)) {
                MedicineReminderScheduler.refreshReminders(this)
            }
            syncData
        }
    }

    /**
     * Asks for the single config key "medicine_info_config" and returns the API result unchanged.
     */
    override suspend fun getSummary(): MedicineInfoConfig {
        val keyNames = MedicineKeyNames(
            keyNames = listOf(
                "medicine_info_config"
            )
        )
        val injectableMedicineInfo = medicineTrackerApi.saveKeyNames(keyNames)
        return injectableMedicineInfo
    }

    /**
     * Pulls medicines after the stored sync token, inserts them, and stores the new token before
     * completing; ignoreElement drops the payload itself.
     */
    override fun clearAll(): Completable  {
        val medicineSyncToken = medicineTrackerPreference.getAllMedicineSyncToken()
        return medicineTrackerApi.fetchMedicine(medicineSyncToken).doOnSuccess { syncPayload ->
            val medicines = syncPayload.records.map { Medicine(it) }
            medicineDao.insert(medicines)
            medicineTrackerPreference.saveAllMedicineSyncToken(syncPayload.syncToken)
            // hasMedicines treats "0" as no sync yet, so this branch runs only on the first pull.
            // An empty records list stores false for the onboarding flag, which leaves isTracking
            // true.
            if(medicineSyncToken == "0") { // first time OB sync
                medicineTrackerPreference.saveObShown(medicines.isNotEmpty())
                BaseApplication.getInstance().sendAction("com.obvivio.USER_ACTION_MEDICINE_OB_DONE", null)
            }
        }.ignoreElement()
    }

    /**
     * The log is flagged unsynced before the update, so the sync requested afterwards picks it up.
     */
    override fun saveMedicineLog(medicineLog: MedicineLog): Completable {
        return Completable.fromAction {
            medicineLog.isSynced = false
            medicineLogDao.update(medicineLog)
        }.doOnComplete {
            triggerSync()
        }
    }

    /**
     * A soft delete: the row stays with isDeleted set and is left unsynced, so the deletion
     * reaches the server on the next sync.
     */
    fun markLogAsDone(medicineLog: MedicineLog): Completable {
        return Completable.fromAction {
            medicineLog.isDeleted = true
            medicineLog.isSynced = false
            medicineLogDao.update(medicineLog)
        }.doOnComplete {
            triggerSync()
        }
    }

    /**
     * The caller's object is changed at call time, so the flag stays set even if the returned
     * Completable is never subscribed or the request fails.
     */
    override fun deleteMedicine(medicine: Medicine): Completable {
        medicine.apply {
            isDeleted = true
        }
        return getScheduleFor(medicine).ignoreElement()
    }

    override fun isSetupComplete(): Boolean {
        return hasMedicines()
    }

    /**
     * Returns true once any medicine pull has stored a token other than "0".
     */
    override fun hasMedicines(): Boolean {
        return medicineTrackerPreference.getAllMedicineSyncToken() != "0"
    }

    override fun hasLogsBetween(startDate: Date, endDate: Date): Single<Boolean> {
        return Single.fromCallable {
            // The check is strictly more than three: four logs in the range give true, and three
            // give false.
            medicineTrackerDatabase.getMedicineLogDao().getLogsBetween(startDate, endDate).size > 3
        }
    }

    /**
     * When there is a log, markLogAsDone makes its own sync request first, then another request is
     * made and the event is recorded. Without a log, the event is recorded right away at call time
     * and an already-completed Completable is returned.
     */
    override fun scheduleDose(medicineSchedule: MedicineSchedule, dateString: String): Completable {
        return medicineSchedule.medicineLog?.let {
            markLogAsDone(it)
                .doOnComplete {
                    medicineLogSyncApiController.request(true)
                    medicineTrackerPreference.markEventDone(medicineSchedule, dateString)
                }
        } ?: run {
            medicineTrackerPreference.markEventDone(medicineSchedule, dateString)
            return Completable.complete()
        }
    }

    /**
     * Reuses getDailySummary and reduces its state to a pair of counts through
     * countTakenSchedules.
     */
    override fun getCountsForDate(dateStr: String): Single<Pair<Int, Int>> {
        return getDailySummary(dateStr).map {
            MedicineScheduler.countTakenSchedules(it)
        }
    }

    /**
     * The sync request is made only after the insert succeeds, and both run only on subscription.
     */
    fun insertMedicineLog(medicineLog: MedicineLog): Completable {
        return Completable.fromAction {
            medicineLogDao.insert(medicineLog)
        }.doOnComplete {
            triggerSync()
        }
    }

    /**
     * Every local log write in this class ends by calling this, passing true to the controller.
     */
    fun triggerSync() {
        medicineLogSyncApiController.request(true)
    }

    /**
     * The string resources are read through the application instance. The order here, every-day
     * then specific-day, is the order callers receive.
     */
    private fun buildFrequencyOptions(): List<MedicineFormState> {
        val context = BaseApplication.getInstance()
        return ArrayList<MedicineFormState>().apply {
            add(MedicineFormState().apply {
                name = context.getString(R.string.everyDay)
                frequency = FrequencyType.EVERY_DAY
            })
            add(MedicineFormState().apply {
                name = context.getString(R.string.specificDay)
                frequency = FrequencyType.SPECIFIC_DAY
            })
        }
    }

    /**
     * Every successful putModels or putRecords reply passes through here, so each one also marks
     * onboarding as shown.
     */
    private fun persistSchedule(syncData: MedicineSyncPayload) {
        MedicineScheduler.saveAllMedicinesFromResponse(medicineTrackerPreference, medicineDao, syncData)
        medicineTrackerPreference.saveObShown(true)
    }
}
