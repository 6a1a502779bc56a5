/*
 * Defines the call types a booking can have, each tied to a fixed integer code. It also supports
 * looking up the enum from a code.
 */
package com.obvivio.basic.constants;

import android.util.SparseArray;

public class BookingConstants {

    public enum CallType {
        CALL_TYPE_NOT_AVAILABLE(0),
        CALL_TYPE_AUDIO(1),
        CALL_TYPE_VIDEO(2);

        private final int value;
        /**
         * Filled once by the static block from values(), so fromValue(1) returns CALL_TYPE_AUDIO.
         */
        private static final SparseArray<CallType> map = new SparseArray<>();

        CallType(int value) {
            this.value = value;
        }

        static {
            for (CallType it : CallType.values()) {
                map.put(it.value, it);
            }
        }

        public static CallType[] getAll(){
            return new CallType[]{CALL_TYPE_NOT_AVAILABLE, CALL_TYPE_AUDIO, CALL_TYPE_VIDEO};
        }

        /**
         * Returns null for any code without an entry, that is, anything other than 0, 1 or 2.
         */
        public static CallType fromValue(int value) {
            return map.get(value);
        }

        public int getValue() {
            return this.value;
        }


    }
}
