/*
 * Sends weight log rows marked dirty to the server one at a time and clears their dirty flag when
 * the server accepts them. Each row becomes a multipart request whose URL is built from its date,
 * carrying the source code, the weight unless the source is OMRON, and a local image file when the
 * stored image path is not already an http URL. A successful response supplies the image URL kept
 * locally. A failed row stays dirty and the loop moves on.
 */
package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import app.database.DbUtils;

import com.google.gson.JsonElement;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.streaks.ActivityLogSyncer;
import com.obvivio.basic.utils.ApiUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.weight_tracker.domain.WeightApiClient;
import com.obvivio.renmeNex.data.model.SourceType;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WeightLogUploader {

    private final String className = getClass().getSimpleName();
    private ContentResolver mContentResolver;

    public WeightLogUploader(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
    }

    private String getWeightLogUrl(String date) {
        return new ApiUrls().getWeightLogURL(date, true);
    }

    /**
     * Each request runs with Retrofit's blocking execute(), so this call blocks its thread for
     * every dirty row in turn.
     */
    public void uploadDirtyWeightLogs() {
        Cursor dirtyLogs = null;
        try {
            String[] projection = new String[]{
                    "date",
                    "weight",
                    "dirtybit",
                    "image_url",
                    "source",
                    "added_by_name",
                    "id",
            };

            try {
                dirtyLogs = mContentResolver.query(LogProvider.weightLogsUri,
                        projection, "dirtybit = 1", null, null);
            } catch (Exception ex) {
                // A failing query ends the method before any row is touched; the finally block
                // still runs on the null cursor.
                CrashReporter.logException(ex);
                return;
            }

            if (DatabaseUtils2.hasRows(dirtyLogs) && dirtyLogs.moveToFirst()) {
                do {
                    try {
                        String date = dirtyLogs.getString(dirtyLogs.getColumnIndexOrThrow("date"));
                        String imgUrl = dirtyLogs.getString(dirtyLogs.getColumnIndexOrThrow("image_url"));
                        String weight = dirtyLogs.getString(dirtyLogs.getColumnIndexOrThrow("weight"));
                        int source = dirtyLogs.getInt(dirtyLogs.getColumnIndexOrThrow("source"));

                        // The row's date is part of the endpoint URL, and the same date later
                        // picks the local rows to mark clean.
                        String updateProjectWeightLogApi = getWeightLogUrl(date);
                        RequestBody requestBody = ApiUtils.createPartFromString(source + "");

                        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();
                        // Rows whose source equals the OMRON value are sent without a weight part,
                        // only the source and any image.
                        if (source != SourceType.OMRON.getValue()) {
                            requestBodyMap.put("weight", ApiUtils.createPartFromString(weight));
                        }

                        requestBodyMap.put("source", requestBody);

                        AppLogger.debug("Url Update", updateProjectWeightLogApi);

                        Call<JsonElement> processLogCall;

                        // A non-empty path that does not start with "http" is treated as a local
                        // file to upload; if prepareImagePart returns null the request goes out
                        // without the image part.
                        if (!ObvivioUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
                            // We have a image Url to upload
                            MultipartBody.Part imageBody = BaseApiUtils.prepareImagePart(imgUrl);
                            if (imageBody != null) {
                                processLogCall = WeightApiClient.uploadWithParts(updateProjectWeightLogApi, requestBodyMap, imageBody);
                            } else {
                                processLogCall = WeightApiClient.uploadFormParts(updateProjectWeightLogApi, requestBodyMap);
                            }
                        } else {
                            // No image, or it is already a remote URL
                            processLogCall = WeightApiClient.uploadFormParts(updateProjectWeightLogApi, requestBodyMap);
                        }

                        try {
                            Response<JsonElement> retrofitResponse = processLogCall.execute();
                            String finalImageUrl = null;

                            // On success the body is parsed and its image_url taken; optString
                            // gives an empty string when the key is absent, and a parse failure
                            // leaves finalImageUrl null while the row is still marked clean below.
                            if (retrofitResponse.isSuccessful()) {
                                try {
                                    JSONObject log = new JSONObject(retrofitResponse.body().toString());
                                    finalImageUrl = log.optString("image_url");
                                } catch (Exception ex) {
                                    CrashReporter.logException(ex);
                                }
                            } else {
                                // The logged message joins the HTTP status message with the error
                                // body when that body can be read.
                                String errorMessage = retrofitResponse.message();
                                try {
                                    errorMessage += " : " + retrofitResponse.errorBody().string();
                                } catch (Exception ex) {
                                    CrashReporter.logException(ex);
                                }
                                Exception exception = new Exception(errorMessage);
                                CrashReporter.logException(exception);
                                // In a do-while, continue jumps to the moveToNext check, so the
                                // rejected row keeps dirtybit 1 and the next row is tried.
                                continue;
                            }

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("dirtybit", "0");

                            // remove local image url since server image url will be used
                            if (ObvivioUtils.isEmpty(imgUrl)) {
                                contentValues.put("image_url", "");
                            } else {
                                contentValues.put("image_url", finalImageUrl);
                            }

                            // Matches by date, so every local row with that date is marked clean,
                            // not only the row just read.
                            mContentResolver.update(LogProvider.weightLogsUri, contentValues,
                                    "date = ?", new String[]{date});
                            ActivityLogSyncer.Companion.getInstance().setSyncRequired(false);
                        } catch (IOException ioe) {
                            // A network IOException leaves the row dirty, just like an HTTP error.
                            CrashReporter.logException(ioe);
                        }

                    } catch (IllegalArgumentException argumentException) {
                        // A missing column makes getColumnIndexOrThrow throw; only that row is
                        // skipped.
                        CrashReporter.logException(argumentException);
                    }
                } while (dirtyLogs.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(dirtyLogs);
        }
    }
}
