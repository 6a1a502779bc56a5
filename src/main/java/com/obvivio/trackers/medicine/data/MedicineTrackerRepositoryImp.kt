/*
 * Keeps a medicine tracker's local data in step with a remote API, using RxJava types so that
 * database and network work runs only when a caller subscribes. Medicines and dose logs are stored
 * through two DAOs taken from the database. Each log write clears its synced flag and then asks
 * the sync controller to start a sync; syncLogs sends the pending logs and applies the server's
 * answer. The sync token in preferences also marks onboarding: "0" means no medicines have been
 * fetched yet. Summaries come from app config at construction and are reloaded whenever that
 * preference key changes.
 */
package com.obvivio.trackers.medicine.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.persistence.AppConfigPreference
import com.obvivio.base.utils.BaseProfile
import com.obvivio.fa.FaPreference
import com.obvivio.trackers.medicine.data.api.MedicineLogSyncApiController
import com.obvivio.trackers.medicine.data.database.MedicineTrackerDatabase
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineLog
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import medicineservice.MedicineTrackerApi
import medicinenetwork.MedicineAddRequest
import medicinenetwork.MedicineAddRequestBody
import medicinenetwork.MedicineRequest
import medicinenetwork.MedicineResponse
import medicinenetwork.MedicineSaveRequest
import medicinedb.MedicineDao
import medicinedb.MedicineLogDao
import com.obvivio.basic.R
import medicinemodel.FrequencyOption
import medicinemodel.MedicineLogSummary
import medicinemodel.MedicineSummary
import medicinemodel.ScheduledMedicineData
import medicinedomain.MedicineReminderScheduler
import medicinedomain.MedicineTrackerHelper
import com.obvivio.trackers.medicine.data.MedicineTrackerRepository

class MedicineTrackerRepositoryImp : MedicineTrackerRepository {

    private val preference: MedicineTrackerPreference
    private val faPreference: FaPreference
    private val database: MedicineTrackerDatabase
    private val api: MedicineTrackerApi
    private val appConfig: AppConfigPreference
    private val syncApi: MedicineLogSyncApiController

    private val medicineDao: MedicineDao
    private val logDao: MedicineLogDao

    /**
     * Cached summaries that the preference listener replaces; getSummaries returns this value
     * without reading config again.
     */
    private var summaries: List<MedicineSummary>
    private val summariesLiveData = MutableLiveData<List<MedicineSummary>>()

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, and a listener
     * referenced nowhere else could be garbage collected and stop firing.
     */
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener

    constructor(
        preference: MedicineTrackerPreference,
        faPreference: FaPreference,
        database: MedicineTrackerDatabase,
        api: MedicineTrackerApi,
        appConfig: AppConfigPreference,
        syncApi: MedicineLogSyncApiController
    ) {
        this.preference = preference
        this.faPreference = faPreference
        this.database = database
        this.api = api
        this.appConfig = appConfig
        this.syncApi = syncApi

        summaries = MedicineTrackerHelper.getMedicineSummaries(appConfig)

        medicineDao = database.medicineDao()
        logDao = database.medicineLogDao()

        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        summariesLiveData.postValue(summaries)

        // Only the "app_config_data" key causes a reload; changes to any other key are ignored.
        preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if ("app_config_data" == key) {
                summaries = MedicineTrackerHelper.getMedicineSummaries(appConfig)
                summariesLiveData.postValue(summaries)
            }
        }
        appConfig.prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Shared by saveMedicine and addNewMedicine: after any successful response the helper stores
     * the result and the medicine-added flag is set to true.
     */
    private fun saveMedicineResult(it: MedicineResponse) {
        MedicineTrackerHelper.saveMedicineResponse(preference, medicineDao, it)
        preference.setMedicineAdded(true)
    }

    /**
     * Builds the two frequency choices, every day and specific day, with titles read from the
     * application's string resources.
     */
    private fun buildFrequencyOptions(): List<FrequencyOption> {
        val appCtx = BaseApplication.getInstance()
        val frequencyOptions = mutableListOf<FrequencyOption>()
        frequencyOptions.add(FrequencyOption().apply {
            setTitle(appCtx.getString(R.string.frequency_every_day))
            setFrequencyType(FrequencyType.EVERY_DAY)
        })
        frequencyOptions.add(FrequencyOption().apply {
            setTitle(appCtx.getString(R.string.frequency_specific_day))
            setFrequencyType(FrequencyType.SPECIFIC_DAY)
        })
        return frequencyOptions
    }

    /**
     * fromCallable defers reading the pending logs until subscription. flatMap sends them, and map
     * applies the returned logs and token and then passes the same response downstream. An error
     * at any step fails the Single and skips the later steps.
     */
    override fun syncLogs(): Single<MedicineLogSummary> {
        return Single.fromCallable {
            MedicineTrackerHelper.getPendingLogSummary(preference, logDao)
        }.flatMap {
            api.syncLogs(it)
        }.map {
            // Reschedule reminders when the synced logs changed local data
            if (MedicineTrackerHelper.applySyncedLogs(
                    preference,
                    logDao,
                    it.getLogs(),
                    it.getSyncToken()
                )
            ) {
                // Reminders are rescheduled only when applySyncedLogs returns true.
                MedicineReminderScheduler.scheduleReminders(this)
            }
            it
        }
    }

    override fun getSummaries(): List<MedicineSummary> {
        return summaries
    }

    /**
     * Clearing the synced flag before the update marks the log as changed locally, and the sync is
     * requested only after the DAO update completes.
     */
    override fun markLogSkipped(medicineLog: MedicineLog): Completable {
        return Completable.fromCallable {
            medicineLog.setSynced(false)
            logDao.update(medicineLog)
        }.doOnComplete {
            requestSync()
        }
    }

    override fun isOnboardingPending(): Boolean {
        // "0" is the same token value that fetchAllMedicines treats as the first fetch.
        return preference.getSyncToken() == "0"
    }

    override fun saveMedicine(medicine: Medicine): Single<MedicineResponse> {
        val request = listOf(MedicineRequest(medicine))
        val body = MedicineSaveRequest(request)
        return api.saveMedicines(body).doOnSuccess {
            saveMedicineResult(it)
        }
    }

    /**
     * The stored sync token is sent as the patient id. On success the medicines are inserted and
     * the token returned by the server replaces the stored one.
     */
    override fun fetchAllMedicines(): Completable {
        val patientId = preference.getSyncToken()
        return api.getMedicines(patientId).doOnSuccess {
            val medicines = it.getMedicines().map { m -> Medicine(m) }
            medicineDao.insert(medicines)

            preference.setSyncToken(it.getSyncToken())
            // First fetch: remember whether medicines exist and report onboarding done
            if ("0" == patientId) {
                preference.setMedicineAdded(medicines.isNotEmpty())
                BaseApplication.getInstance()
                    .handleAction("com.obvivio.USER_ACTION_MEDICINE_OB_DONE", null)
            }
        }.ignoreElement()
    }

    /**
     * The sync is requested only if the insert completes without an error.
     */
    fun saveLog(medicineLog: MedicineLog): Completable {
        return Completable.fromCallable {
            logDao.insert(medicineLog)
        }.doOnComplete {
            requestSync()
        }
    }

    override fun getSummariesLiveData(): LiveData<List<MedicineSummary>> {
        return summariesLiveData
    }

    override fun logDose(
        medicine: Medicine,
        prescriptionDate: Calendar,
        quantity: Double
    ): Completable {
        // The helper builds the log from the medicine, the prescription date and the quantity, and
        // saveLog then inserts it and requests a sync.
        return saveLog(MedicineTrackerHelper.createMedicineLog(medicine, prescriptionDate, quantity))
    }

    override fun getFrequencyOptions(): Single<List<FrequencyOption>> {
        return Single.fromCallable { buildFrequencyOptions() }
    }

    override fun isTrackerFeatureEnabled(): Boolean {
        return faPreference.isMedicineTracker
    }

    override fun hasEnoughLogsBetween(startDate: Date, endDate: Date): Single<Boolean> {
        return Single.fromCallable {
            // The count must be strictly greater than 3: three logs in the range give false and
            // four give true.
            database.medicineLogDao().getLogsBetween(startDate, endDate).size > 3
        }
    }

    override fun needsProfileSetup(): Boolean {
        return !preference.isProfileSetupDone()
    }

    override fun needsProfileUpdate(baseProfile: BaseProfile): Boolean {
        // Returns true when isProfileComplete returns true or when profile setup has not been
        // marked done. For example, a completed setup together with a false flag gives false.
        return isProfileComplete(baseProfile) || !preference.isProfileSetupDone()
    }

    override fun isSubscribed(): Boolean {
        return faPreference.isMedicineReminder
    }

    override fun isProfileComplete(profile: BaseProfile): Boolean {
        // The result is the isGoPremiumScreen flag alone; the profile argument plays no part in
        // it.
        return faPreference.isGoPremiumScreen
    }

    fun requestSync() {
        syncApi.startSync(true)
    }

    /**
     * With a log, the schedule is saved as taken only after the log update succeeds. Without a
     * log, it is saved right away, during this call rather than on subscription, and an
     * already-completed Completable is returned.
     */
    override fun markScheduleDone(medicineSchedule: MedicineSchedule, dateString: String): Completable {
        return medicineSchedule.getMedicineLog()?.let {
            markLogTaken(it).doOnComplete {
                requestSync()
                preference.saveScheduleTaken(medicineSchedule, dateString)
            }
        } ?: run {
            preference.saveScheduleTaken(medicineSchedule, dateString)
            Completable.complete()
        }
    }

    override fun getScheduledMedicineProgress(dateStr: String): Single<Pair<Int, Int>> {
        // Reuses getScheduledMedicineData and lets the helper reduce the data to a pair of
        // integers.
        return getScheduledMedicineData(dateStr).map {
            MedicineTrackerHelper.getProgress(it)
        }
    }

    override fun addNewMedicine(medicine: Medicine): Single<MedicineResponse> {
        val request = listOf(MedicineAddRequest(medicine))
        val body = MedicineAddRequestBody(request)
        return api.addMedicines(body).doOnSuccess {
            // first() throws on an empty medicine list, and an exception thrown inside doOnSuccess
            // turns the Single into an error before saveMedicineResult runs.
            val medicineId = it.getMedicines().first().getMedicineId()
            saveMedicineResult(it)
        }
    }

    override fun getAllMedicines(): Single<List<Medicine>> {
        return Single.fromCallable { database.medicineDao().getAllMedicines() }
    }

    override fun activateMedicine(medicine: Medicine): Completable {
        // The passed object is changed right away, before the returned Completable is subscribed,
        // so it stays active even if the save later fails.
        medicine.setActive(true)
        return saveMedicine(medicine).ignoreElement()
    }

    override fun getScheduledMedicineData(dateStr: String): Single<ScheduledMedicineData> {
        Logger.d("getScheduledMedicineData", "dateStr: $dateStr")
        return Single.fromCallable {
            MedicineTrackerHelper.getScheduledMedicineData(
                dateStr,
                preference,
                medicineDao,
                logDao
            )
        }
    }

    /**
     * Marks the log as taken and as unsynced in a single update, and the sync request follows only
     * after the update completes.
     */
    fun markLogTaken(medicineLog: MedicineLog): Completable {
        return Completable.fromCallable {
            medicineLog.setTaken(true)
            medicineLog.setSynced(false)
            logDao.update(medicineLog)
        }.doOnComplete {
            requestSync()
        }
    }
}
