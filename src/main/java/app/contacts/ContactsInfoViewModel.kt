package app.contacts

import android.content.ContentResolver
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseViewModel
import app.base.rx.ErrorAwareObserver
import app.contactsync.model.ContactDetailsModel
import app.contactsync.model.ReferralSharedLog
import app.contactsync.model.ShareContactsBody
import app.contactsync.model.UnregisteredAccountDetails
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HashUtils
import com.obvivio.base.utils.SyncTimeUtils
import contacts.ContactsRepository
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ContactsInfoViewModel(private val useCase: ContactsRepository) : BaseViewModel() {
    private var isStateFinished = false

    private val contactsState = MutableLiveData<UiState<List<UnregisteredAccountDetails>>>(
        UiState.Loading
    )
    private val registeredUsersScreenVisible = MutableLiveData<Boolean>(false)

    private val contactNames: MutableMap<String, ContactDetailsModel> = mutableMapOf()

    val contactsLiveData: LiveData<UiState<List<UnregisteredAccountDetails>>> = contactsState
    val registeredUsersScreen: LiveData<Boolean> = registeredUsersScreenVisible

    /**
     * When the last sync hour does not allow syncing today and saved contacts exist, the saved
     * list is shown without reading the device. forceSync bypasses this check.
     */
    fun loadContacts(contentResolver: ContentResolver, forceSync: Boolean) {
        val currentHour =
            TimeUnit.MILLISECONDS.toHours(useCase.getSyncTime())
        val canSync = SyncTimeUtils.checkCanSyncForToday(currentHour)
        if (!forceSync && !canSync && useCase.getSavedContacts().isNotEmpty()) {
            val message = "API failed and contacts preference is also empty"
            CrashReporter.logMessage(message)
            contactsState.postValue(UiState.Success(useCase.getSavedContacts()))
            return
        }

        // These resets run before subscribing, so the background work starts from a clean state.
        contactNames.clear()
        isStateFinished = false

        // The callable blocks while reading and posting. It runs on the scheduler given to
        // subscribeOn, and results are delivered on the observeOn scheduler.
        createContactsObservable(contentResolver)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<UnregisteredAccountDetails>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    IxtevoLogger.debug(TAG, e.message.orEmpty())
                    // On failure, saved contacts are preferred. Otherwise the names gathered from
                    // the device are shown, and that list may be empty.
                    val list = useCase.getSavedContacts()
                    if (list.isNotEmpty()) {
                        contactsState.postValue(UiState.Success(list))
                    } else {
                        contactsState.postValue(UiState.Success(getLocalContacts()))
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(LOAD_CONTACTS, d)
                    contactsState.postValue(UiState.Loading)
                }

                override fun onSuccess(t: List<UnregisteredAccountDetails>) {
                    super.onSuccess(t)
                    // An empty server result is shown as the local contact list. The empty list
                    // itself is still saved.
                    val userDetails = t.ifEmpty { getLocalContacts() }
                    contactsState.postValue(UiState.Success(userDetails))
                    useCase.saveContacts(t)
                    IxtevoLogger.debug(TAG, "POST success size: ${t.size}")
                }
            })
    }

    @WorkerThread
    private fun readDeviceContacts(contentResolver: ContentResolver): ShareContactsBody {
        // blockingGet blocks the caller, so this must not run on the main thread.
        return useCase.loadContacts(contentResolver).map { result ->
            collectContactNames(result)
        }.blockingGet()
    }

    /**
     * Fills contactNames keyed by phone, so getLocalContacts and the batch fallback can resolve
     * display names.
     */
    private fun collectContactNames(contacts: Map<String, ContactDetailsModel>): ShareContactsBody {
        val deviceContactsMap = mutableListOf<String>()
        contacts.forEach {
            deviceContactsMap.add(it.key)
            contactNames[it.key] = it.value
        }

        return ShareContactsBody(deviceContactsMap)
    }

    private fun createContactsObservable(contentResolver: ContentResolver):
        Single<List<UnregisteredAccountDetails>> {
        return Single.fromCallable {
            // Contacts are posted in batches of 1000
            val deviceContactsMap: ShareContactsBody = readDeviceContacts(contentResolver)

            val totalContactSize = deviceContactsMap.contacts.size
            var currentIndex = 0

            val accountsList = arrayListOf<UnregisteredAccountDetails>()

            IxtevoLogger.debug(TAG, "POST started")
            // The loop always runs at least once. With 0 contacts, one empty batch is posted and
            // the step of 1 ends the loop. With 1000 contacts, the batch of 1000 leaves
            // currentIndex at 1000. The condition 1000 <= 1000 holds, so a second, empty batch is
            // posted.
            do {
                var contactsPerBatch = minOf(
                    totalContactSize - currentIndex,
                    1000
                )
                // subList is a view over the full list. currentIndex + contactsPerBatch never
                // exceeds the size, because the batch size is clamped.
                val list = deviceContactsMap.contacts.subList(
                    currentIndex,
                    currentIndex + contactsPerBatch
                )
                val deviceMap = ShareContactsBody(contacts = list)
                val response = postContactsBatch(deviceMap, isStateFinished)
                IxtevoLogger.debug(TAG, "postContactsResponse: $response")

                // When a batch fails, its contacts are kept locally with their device names.
                // Entries without a display name are dropped.
                if (response == null || !response.isSuccessful || response.body() == null) {
                    list.forEach { postKey ->
                        contactNames[postKey]?.let { details ->
                            details.displayName?.let { name ->
                                accountsList.add(
                                    UnregisteredAccountDetails(
                                        phoneNumber = postKey,
                                        displayName = name
                                    )
                                )
                            }
                        }
                    }
                } else {
                    response.body()?.let { receivedContactList ->
                        accountsList += receivedContactList
                    }
                }
                // Stepping by 1 when the batch is empty guarantees the loop terminates.
                currentIndex += if (contactsPerBatch == 0) 1 else contactsPerBatch
                // The flag is passed with the next batch's request. With 2500 contacts, after the
                // second batch currentIndex is 2000, and 2000 >= 2499 is false, so the flag stays
                // false.
                isStateFinished = currentIndex >= totalContactSize - 1
                IxtevoLogger.debug(
                    TAG,
                    "currentIndex: $currentIndex " +
                        "contactsPerBatch: $contactsPerBatch totalContactSize: $totalContactSize"
                )
            } while (currentIndex <= totalContactSize)

            accountsList
        }
    }

    private fun getLocalContacts(): List<UnregisteredAccountDetails> {
        val accountsList = mutableListOf<UnregisteredAccountDetails>()
        contactNames.forEach { (phone, details) ->
            accountsList.add(
                UnregisteredAccountDetails(
                    phoneNumber = phone,
                    displayName = details.displayName
                )
            )
        }
        return accountsList
    }

    @WorkerThread
    private fun postContactsBatch(
        postBody: ShareContactsBody,
        isStateFinished: Boolean
    ): Response<List<UnregisteredAccountDetails>>? {
        // The hash input is the batch phones concatenated in order, then the device id, then the
        // user token. Changing the order or contents changes the query value.
        val builder = StringBuilder()
        postBody.contacts.forEach { phone ->
            builder.append(phone)
        }
        val appendString =
            builder.toString() + BaseUtils.getDeviceId() + useCase.getUserToken()
        IxtevoLogger.debug(
            TAG,
            "device id: ${BaseUtils.getDeviceId()} " +
                "postBody: ${postBody.contacts} appendString: $builder"
        )
        val query = HashUtils.getSHA256(appendString)
        IxtevoLogger.debug(TAG, "query: $query")
        // Blocks until the response arrives. Callers run on the background scheduler.
        return useCase.fetchMatchingContacts(query, postBody, isStateFinished).blockingGet()
    }

    fun postContactsPayload(postBody: ReferralSharedLog) {
        // Both subscription and delivery use the background scheduler, since only logging happens
        // on completion.
        useCase.submitContacts(postBody)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    IxtevoLogger.debug(TAG, "Posted response to API")
                }
            })
    }

    fun sendNewUiActionEvent(screenVersion: String, userType: String, action: String) {
        val map: MutableMap<String, Any> = HashMap(3)
        map["screen_version"] = screenVersion
        map["user_type"] = userType
        map["new_ui_user_action"] = action
        CleverTapUtils2.sendEventWithMap("referrals_v2", map)
    }

    fun sendInviteContactsScreenEvent(screenVersion: String, userType: String, action: String) {
        val map: MutableMap<String, Any> = HashMap(3)
        map["screen_version"] = screenVersion
        map["user_type"] = userType
        map["invite_contact_screen_actions"] = action
        CleverTapUtils2.sendEventWithMap("referrals_v2", map)
    }

    fun sendShareTypeEvent(screenVersion: String, userType: String, action: String) {
        val map: MutableMap<String, Any> = HashMap(3)
        map["screen_version"] = screenVersion
        map["user_type"] = userType
        map["share_type"] = action
        CleverTapUtils2.sendEventWithMap("referrals_v2", map)
    }

    fun setRegisteredUsersScreenVisible(showRegisteredUsersScreen: Boolean) {
        // value can only be set on the main thread, unlike the postValue calls used above.
        registeredUsersScreenVisible.value = showRegisteredUsersScreen
    }

    companion object {
        private const val TAG = "ContactsInfo"
        private const val LOAD_CONTACTS = 1
    }
}
