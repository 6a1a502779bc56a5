// Part of the Google Fit stand-in (see Fitness.java): a reading of a data type over a time span.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final Map<Field, Value> values = new LinkedHashMap<>();
    private long startNanos;
    private long endNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field f : dataSource.getDataType().getFields()) {
            values.put(f, new Value(f.getFormat()));
        }
    }

    @NonNull
    public static Builder builder(@NonNull DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    @NonNull
    public Value getValue(@NonNull Field field) {
        Value v = values.get(field);
        if (v == null) {
            throw new IllegalArgumentException(field.getName() + " not a field of " + getDataType().getName());
        }
        return v;
    }

    public long getStartTime(@NonNull TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(@NonNull TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public static final class Builder {
        private final DataPoint point;

        private Builder(DataSource dataSource) {
            point = new DataPoint(dataSource);
        }

        @NonNull
        public Builder setTimeInterval(long start, long end, @NonNull TimeUnit unit) {
            point.startNanos = unit.toNanos(start);
            point.endNanos = unit.toNanos(end);
            return this;
        }

        @NonNull
        public Builder setTimestamp(long timestamp, @NonNull TimeUnit unit) {
            point.startNanos = unit.toNanos(timestamp);
            point.endNanos = point.startNanos;
            return this;
        }

        @NonNull
        public Builder setField(@NonNull Field field, int value) {
            point.getValue(field).set(value);
            return this;
        }

        @NonNull
        public Builder setField(@NonNull Field field, float value) {
            point.getValue(field).set(value);
            return this;
        }

        /** Sets the data type's fields in order. */
        @NonNull
        public Builder setIntValues(@NonNull int... values) {
            int i = 0;
            for (Value v : point.values.values()) {
                if (i < values.length) {
                    v.set(values[i++]);
                }
            }
            return this;
        }

        /** Sets the data type's fields in order. */
        @NonNull
        public Builder setFloatValues(@NonNull float... values) {
            int i = 0;
            for (Value v : point.values.values()) {
                if (i < values.length) {
                    v.set(values[i++]);
                }
            }
            return this;
        }

        @NonNull
        public DataPoint build() {
            return point;
        }
    }
}
