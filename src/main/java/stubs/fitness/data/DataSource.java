// Part of the Google Fit stand-in (see Fitness.java).
package com.google.android.gms.fitness.data;

import android.content.Context;

import androidx.annotation.NonNull;

public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final String appPackageName;
    private final String streamName;

    private DataSource(Builder b) {
        dataType = b.dataType;
        type = b.type;
        appPackageName = b.appPackageName;
        streamName = b.streamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getStreamName() {
        return streamName;
    }

    public static final class Builder {
        private DataType dataType;
        private int type = TYPE_RAW;
        private String appPackageName;
        private String streamName = "";

        @NonNull
        public Builder setDataType(@NonNull DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        @NonNull
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        @NonNull
        public Builder setAppPackageName(@NonNull String packageName) {
            appPackageName = packageName;
            return this;
        }

        @NonNull
        public Builder setAppPackageName(@NonNull Context context) {
            appPackageName = context.getPackageName();
            return this;
        }

        @NonNull
        public Builder setStreamName(@NonNull String name) {
            streamName = name;
            return this;
        }

        @NonNull
        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
