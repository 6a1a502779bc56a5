package com.obvivio.basic.brisaRia.data.datasource

import android.content.Context
import app.yoga.data.YogaVideoHoldPositionData
import com.obvivio.base.BaseSharedPreference
import com.google.gson.reflect.TypeToken
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo
import com.obvivio.basic.brisaRia.data.models.VideoFile

/**
 * What the workout and yoga (ZenveTec) plans keep on the device: the plan's promo code, the
 * timestamp of the yoga plan in the local cache, and the video hold positions.
 */
class MediaWorkoutPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)) {

    /** 0 while no code has been made. */
    fun getPromoCode(): Int = getIntPref(KEY_PROMO_CODE, 0)

    fun setPromoCode(code: Int) {
        setIntPref(KEY_PROMO_CODE, code).applyChanges()
    }

    /** The timestamp of the cached yoga plan; 0 when none is stored. */
    fun getZenveTecTimestamp(): Long = prefs.getLong(KEY_ZENVETEC_TIMESTAMP, 0L)

    fun setZenveTecTimestamp(timestamp: Long) {
        editor.putLong(KEY_ZENVETEC_TIMESTAMP, timestamp).apply()
    }

    fun saveVideoHoldPositionData(data: YogaVideoHoldPositionData?) {
        saveObjectOrClear(KEY_VIDEO_HOLD_POSITIONS, data).applyChanges()
    }

    /** What saveVideoHoldPositionData stored; null when nothing is stored. */
    fun getYogaVideoHoldPositionData(): YogaVideoHoldPositionData? {
        val json = prefs.getString(KEY_VIDEO_HOLD_POSITIONS, null) ?: return null
        return gson.fromJson(json, YogaVideoHoldPositionData::class.java)
    }

    /** Forgets the cached plan's timestamp, so the next plan fetched replaces the cache. */
    fun reset() {
        editor.remove(KEY_ZENVETEC_TIMESTAMP).apply()
    }

    fun savePlayerState(playerState: app.oblania.OblaNiaState) {
        saveObjectOrClear(KEY_PLAYER_STATE, playerState).applyChanges()
    }

    /** What savePlayerState stored; null when nothing is stored. */
    fun getSavedPlayerState(): app.oblania.OblaNiaState? =
        prefs.getString(KEY_PLAYER_STATE, null)?.let { gson.fromJson(it, app.oblania.OblaNiaState::class.java) }

    /** A workout set's videos and playlist configs, kept for playing it without the network. */
    fun saveWorkoutSetData(workoutSetId: Int, data: Pair<List<VideoFile>, List<MediaWorkoutDataInfo>>) {
        saveObjectOrClear(KEY_WORKOUT_SET + workoutSetId, data).applyChanges()
    }

    fun getWorkoutSetData(workoutSetId: Int): Pair<List<VideoFile>, List<MediaWorkoutDataInfo>>? {
        val json = prefs.getString(KEY_WORKOUT_SET + workoutSetId, null) ?: return null
        return gson.fromJson(json, object : TypeToken<Pair<List<VideoFile>, List<MediaWorkoutDataInfo>>>() {}.type)
    }

    fun clearData() {
        clear()
    }

    companion object {
        private const val PREF_NAME = "media_workout_pref"
        private const val KEY_PROMO_CODE = "promo_code"
        private const val KEY_ZENVETEC_TIMESTAMP = "zenvetec_timestamp"
        private const val KEY_VIDEO_HOLD_POSITIONS = "video_hold_positions"
        private const val KEY_PLAYER_STATE = "player_state"
        private const val KEY_WORKOUT_SET = "workout_set_"
    }
}
