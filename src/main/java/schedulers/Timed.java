/*
 * Immutable value that pairs an item with a time and a TimeUnit. The value may be null, but the
 * unit is required. equals, hashCode and toString all use all three fields.
 */
package schedulers;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit timeUnit) {
        this.value = value;
        this.time = time;
        // A null unit is rejected here with a NullPointerException whose message is "unit is
        // null", so unit.hashCode() below never fails.
        this.unit = ObjectHelper.requireNonNull(timeUnit, "unit is null");
    }

    public long getTime() {
        return this.time;
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Timed) {
            Timed timed = (Timed) obj;
            // ObjectHelper.equals treats two null values as equal, so two Timed instances with
            // null values, equal times and the same unit are equal.
            if (ObjectHelper.equals(this.value, timed.value) && this.time == timed.time && ObjectHelper.equals(this.unit, timed.unit)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        T value = this.value;
        int result = (value != null ? value.hashCode() : 0) * 31;
        long time = this.time;
        // For a null value and time 5: result is 0, 5 ^ (5 >>> 31) is 5, so the hash is 5 * 31 +
        // unit.hashCode().
        return (result + (int) (time ^ time >>> 31)) * 31 + this.unit.hashCode();
    }

    @Override
    public String toString() {
        // With time 5, SECONDS and a null value this produces "Timed[time=5, unit=SECONDS,
        // value=null]".
        StringBuilder sb2 = new StringBuilder(64);
        sb2.append("Timed[time=");
        sb2.append(this.time);
        sb2.append(", unit=");
        sb2.append(this.unit);
        sb2.append(", value=");
        sb2.append(this.value);
        sb2.append("]");
        return sb2.toString();
    }
}
