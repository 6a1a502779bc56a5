/*
 * Pairs a list of water log entries with a sync token. fromJson parses a JSON array string into
 * WaterLog objects and attaches a token that is passed in separately, not read from the JSON.
 * toJson writes the whole object, sync_token and logs included. Each call makes a new default
 * Gson, so the field names are the JSON keys.
 */
package com.obvivio.basic.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WaterLogData {

    public long sync_token;
    public List<WaterLog> logs;

    public static WaterLogData fromJson(String json, long sync_token) {
        // The anonymous TypeToken keeps the ArrayList<WaterLog> element type, so Gson builds
        // WaterLog objects rather than maps.
        Type listType = new TypeToken<ArrayList<WaterLog>>() {
        }.getType();
        // Gson returns null for a null or empty string, which would leave logs null.
        List<WaterLog> logs = new Gson().fromJson(json, listType);
        WaterLogData wit = new WaterLogData();
        wit.setLogs(logs);
        wit.setSync_token(sync_token);
        return wit;
    }

    public static String toJson(WaterLogData waterLogData) {
        return new Gson().toJson(waterLogData, WaterLogData.class);
    }

    public List<WaterLog> getLogs() {
        return logs;
    }

    public long getSync_token() {
        return sync_token;
    }

    public void setLogs(List<WaterLog> logs) {
        this.logs = logs;
    }

    public void setSync_token(long sync_token) {
        this.sync_token = sync_token;
    }

    /**
     * Only date has a setter. amount, goal, source and server_id default to 0 when their key is
     * absent, and source and source_identifier have no getters, so only the JSON round trip reads
     * them.
     */
    public static class WaterLog{
        String date;
        int amount, goal, source, server_id;
        String source_identifier;

        public static WaterLog fromJson(String json){
            return new Gson().fromJson(json, WaterLog.class);
        }

        public static String toJson(WaterLog waterLog){
            return new Gson().toJson(waterLog, WaterLog.class);
        }

        public int getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public int getGoal() {
            return goal;
        }

        public int getServer_id() {
            return server_id;
        }

        public void setDate(String date) {
            this.date = date;
        }

    }
}
