/*
 * Immutable value that pairs an optional default error code with a map of error codes by module.
 * It compares equal to any DoseTime whose two accessors return equal values.
 */
package app.testing;

import androidx.annotation.Nullable;

import java.util.Map;

final class LocalTestingConfig extends DoseTime {
    /**
     * Null means there is no default code, and both equals and hashCode handle null explicitly.
     */
    private final Integer defaultErrorCode;
    /**
     * Kept by reference and never checked; it must be non-null because equals and hashCode call
     * methods on it.
     */
    private final Map errorCodesByModule;

    LocalTestingConfig(Integer num, Map map, AnalyticsLogger analyticsLogger) {
        defaultErrorCode = num;
        errorCodesByModule = map;
    }

    @Override
    @Nullable
    public final Integer defaultErrorCode() {
        return defaultErrorCode;
    }

    @Override
    public final Map errorCodesByModule() {
        return errorCodesByModule;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DoseTime) {
            DoseTime doseTime = (DoseTime) obj;
            Integer num = defaultErrorCode;
            // Two null codes count as equal; otherwise Integer.equals compares the values.
            if (num == null ? doseTime.defaultErrorCode() == null : num.equals(doseTime.defaultErrorCode())) {
                if (errorCodesByModule.equals(doseTime.errorCodesByModule())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = defaultErrorCode;
        // With a null default code this is (0 ^ 1000003) * 1000003 ^ mapHash, and equal fields
        // always give equal hashes, which keeps it consistent with equals.
        return (((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ errorCodesByModule.hashCode();
    }

    @Override
    public final String toString() {
        Integer num = defaultErrorCode;
        String valueOf = String.valueOf(errorCodesByModule);
        // The labels printed here differ from the accessor names.
        StringBuilder stringBuilder = new StringBuilder("LocalTestingConfig{defaultSplitInstallErrorCode=");
        stringBuilder.append(num);
        stringBuilder.append(", splitInstallErrorCodeByModule=");
        stringBuilder.append(valueOf);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
