package com.obvivio.basic.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's on/off switch as layouts declare it; it behaves as the AppCompat switch it extends.
 */
public class HmeSwitch extends SwitchCompat {

    public HmeSwitch(@NonNull Context context) {
        super(context);
    }

    public HmeSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HmeSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
