// Part of the Google Fit stand-in (see Fitness.java).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Unreachable.task();
    }

    public Task<Void> insertData(DataSet dataSet) {
        return Unreachable.task();
    }
}
