package watertagviewmodel

import analytics.BaseViewModel
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.calleza.CalleZaApi
import app.featureflags2.FeatureFlagPreferences
import app.mellalor.model.Data
import app.mellalor.model.HmeTagsData
import app.mellalor.model.TagData
import com.google.gson.Gson
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference
import com.obvivio.nfc_actions.tag_actions.data.model.CalviTraSettingsDataItem
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepoImpl
import com.obvivio.nfc_actions.water_tag.data.model.MellaLorExtraInfo
import configstate.ConfigState
import json.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of the water tag settings screen: the screen's config from the server, the user's water
 * tags (one of which is being set up), the chosen tag's name and glass count, and the sync of the
 * settings back to the server.
 */
class MellaLorViewModel : BaseViewModel() {

    private val repo = NfcActionDataRepoImpl(
        NfcActionPreference.getInstance(),
        FeatureFlagPreferences.getInstance(),
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CalleZaApi::class.java),
        BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(CalleZaApi::class.java),
        Dispatchers.IO
    )

    private val configStateHolder: MutableState<ConfigState> = mutableStateOf(ConfigState.Loading)
    val configState: State<ConfigState> = configStateHolder

    private val syncingState: MutableState<UiState<HmeTagsData>> = mutableStateOf(UiState.Loading)

    /** The last settings sync: Loading until one finishes, then its posted body or its error. */
    val syncing: State<UiState<HmeTagsData>> = syncingState

    private val syncInFlight = mutableStateOf(false)

    /** True while a settings sync is in flight (the screen shows its progress dialog then). */
    val configStateFlow: State<Boolean> = syncInFlight

    /** The user's water tags; the screen picks the one being set up from them. */
    val postBody: SnapshotStateList<TagData> = mutableStateListOf()

    private val tagNameState = mutableStateOf("")
    val tagName: State<String> = tagNameState

    private val selectedTagId = mutableStateOf<String?>(null)

    /** The id of the tag being set up; null until one of the user's tags is picked. */
    val tagNameFlow: State<String?> = selectedTagId

    private val countState: MutableIntState = mutableIntStateOf(1)

    /** A new tag's setup can finish once it has a name and one of the user's tags is picked. */
    val canFinishSetup: State<Boolean> = derivedStateOf {
        tagNameState.value.isNotEmpty() && selectedTagId.value != null
    }

    fun count(): IntState = countState

    fun isIncrementEnabled(): Boolean = countState.intValue < MAX_GLASSES

    fun isDecrementEnabled(): Boolean = countState.intValue > 1

    /** No bound check here; the screen enables its buttons through isIncrementEnabled/isDecrementEnabled. */
    fun incrementCount() {
        countState.intValue += 1
    }

    fun decrementCount() {
        countState.intValue -= 1
    }

    /** The water the count stands for, e.g. 3 glasses of 250 ml give "750 ml", 4 give "1.0 ltr". */
    fun getTagValueText(volumePerGlassMl: Int): String {
        val volumeMl = countState.intValue * volumePerGlassMl
        return if (volumeMl < 1000) "$volumeMl ml" else "${volumeMl.toFloat() / 1000} ltr"
    }

    fun setCurrentTagName(name: String) {
        tagNameState.value = name
    }

    /** Picks the user's tag at [index]: its id, its name and the glass count stored with it. */
    fun updateCurrentTagValues(index: Int) {
        val tag = postBody.getOrNull(index) ?: return
        selectedTagId.value = tag.imei
        tagNameState.value = tag.tagName
        val storedCount = tag.extraInfo?.let {
            getGson().fromJson(it, MellaLorExtraInfo::class.java).numOfGlass
        }
        countState.intValue = storedCount ?: 1
    }

    /** Whether tag answers are served from the cache (then a tag's settings can't change now). */
    fun isCacheEnabled(): Boolean = repo.isFaEnabledInPrefs()

    fun getGson(): Gson = GsonProvider.getInstance()

    /** The body that sets one tag: its id, its name, its type and the glass count as extra info. */
    fun buildPostBody(tagId: String, tagName: String, gson: Gson, tagType: HmeTagsEnum): HmeTagsData {
        val extraInfo = gson.toJsonTree(MellaLorExtraInfo(countState.intValue)).asJsonObject
        return HmeTagsData(listOf(Data(tagId, tagName, tagType.tagValue, extraInfo)))
    }

    /** Loads the screen's config and the user's tags of [tagType]; the first tag is picked. */
    fun fetchTagConfigData(tagTypeList: List<Int>, tagType: HmeTagsEnum) {
        viewModelScope.launch {
            configStateHolder.value = ConfigState.Loading
            try {
                val (config, tags) = repo.fetchTagConfigData(tagTypeList, tagType)
                postBody.clear()
                tags?.values?.let { postBody.addAll(it) }
                updateCurrentTagValues(0)
                configStateHolder.value = ConfigState.MellaLor(
                    CalviTraSettingsDataItem.MellaLorSettings(config.mellaLorConfig)
                )
            } catch (e: Exception) {
                configStateHolder.value = ConfigState.Error
                CrashReporter.recordException(e)
            }
        }
    }

    fun syncTagsData(postData: HmeTagsData) {
        viewModelScope.launch {
            syncingState.value = UiState.Loading
            syncInFlight.value = true
            try {
                repo.syncTagsData(postData)
                syncingState.value = UiState.Success(postData)
            } catch (e: Exception) {
                syncingState.value = UiState.Error(exception = e)
                CrashReporter.recordException(e)
            } finally {
                syncInFlight.value = false
            }
        }
    }

    /** Keeps the synced tag in the local tag cache, dropping its cached tag answer first. */
    fun saveTypeToTagDataInCache(tagName: String, tagId: String, postBody: HmeTagsData) {
        viewModelScope.launch {
            try {
                repo.invalidateTagDataResponseCache(tagId)
                repo.saveTypeToTagDataInCache(tagName, tagId, postBody)
            } catch (e: Exception) {
                AppLogger.d("nfc_tag", "Couldn't save tag data in cache: ${e.message}")
            }
        }
    }

    private companion object {
        /** The most glasses one water tag can stand for. */
        const val MAX_GLASSES = 10
    }
}
