/*
 * Stores booking scheduler data in a private SharedPreferences file, reached through one lazily
 * created instance. Two separate entries live there. One is a slot cache that bundles the day slot
 * list with a nested map of slots and is written synchronously with commit. The other is a plain
 * day slot list saved together with the current time, and canSyncToday hands that time to
 * SyncTimeUtils. Each reader returns null when its key is absent or the stored JSON fails to
 * parse.
 */
package com.obvivio.basic.booking_scheduler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.booking_scheduler.model.DaySlots;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.rosh_bot.model.BookingSlotCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import json.GsonProvider;

public class BookingSchedulerPref extends BaseSharedPreference {

    private static BookingSchedulerPref instance;
    /**
     * Gson needs the full generic type to rebuild a List<DaySlots>; List.class alone would lose
     * the element type.
     */
    private static Type daySlotsType = new TypeToken<List<DaySlots>>(){}.getType();

    private BookingSchedulerPref(SharedPreferences preferences) {
        super(preferences);
    }

    /**
     * Built on first call from the application object, so later calls reuse the same preferences
     * file.
     */
    public static BookingSchedulerPref getInstance() {
        if (instance == null) {
            instance = new BookingSchedulerPref(ObvivioApp.getInstance()
                    .getSharedPreferences("booking_scheduler_pref", Context.MODE_PRIVATE));
        }

        return instance;
    }

    @SuppressLint("ApplySharedPref")
    public void saveBookingSlotCache(List<DaySlots> daySlots, HashMap<String, HashMap<String, List<BookingSlot>>> multiDaySlots) {
        BookingSlotCache bookingSlotCache = new BookingSlotCache(daySlots, multiDaySlots);
        // commit writes synchronously, which is what the lint suppression above permits.
        getEditor().putString("booking_slot_cache", GsonProvider.getGson().toJson(bookingSlotCache))
                .commit();
    }

    @SuppressLint("ApplySharedPref")
    public void clearBookingSlotCache() {
        getEditor().remove("booking_slot_cache")
                .commit();
    }

    @Nullable
    public BookingSlotCache getBookingSlotCache() {
        String dataSlotsJson = getPrefs().getString("booking_slot_cache", null);
        if (dataSlotsJson == null) return null;

        try {
            // A parse failure is swallowed below, so callers cannot tell a corrupt cache from an
            // absent one.
            return GsonProvider.getGson().fromJson(dataSlotsJson, BookingSlotCache.class);
        } catch (Exception e) {
            return null;
        }
    }

    public BookingSchedulerPref saveDaySlots(List<DaySlots> daySlots) {
        // The timestamp is staged with the slots so canSyncToday measures from this save; no
        // commit or apply is called here, and the method returns this for chaining.
        getEditor().putString("key_day_slots_data", GsonProvider.getGson().toJson(daySlots))
                .putLong("key_timestamp", System.currentTimeMillis());

        return this;
    }

    @Nullable
    public List<DaySlots> getDaySlots() {
        String dataSlotsJson = getPrefs().getString("key_day_slots_data", null);
        if (dataSlotsJson == null) return null;

        try {
            return GsonProvider.getGson().fromJson(dataSlotsJson, daySlotsType);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean canSyncToday() {
        // Reads 0 when nothing was ever saved; SyncTimeUtils alone decides whether that time
        // allows a sync today.
        long timestamp = getPrefs().getLong("key_timestamp", 0L);
        return SyncTimeUtils.checkCanSyncForToday(timestamp);
    }
}
