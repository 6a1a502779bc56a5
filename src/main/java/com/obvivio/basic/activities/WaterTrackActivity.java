/*
 * Forwards a water tracking request from a deep link, shortcut or reminder to BriroRaActivity and
 * closes at once. extractArguments gathers the glasses to add, the diary date, the source and the
 * identifier. It also sends an analytics event for water unlock reminders. onCreate then launches
 * the water screen with these values.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.shortcuts.ShortcutHelper;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.basic.BaseContainerFragment;
import com.obvivio.basic.watertrack.BriroRaActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity to bring the water track controller
 */


public class WaterTrackActivity extends BaseContainerFragment {

    private Calendar diaryDate;
    private String source;
    private int glassesToAdd;
    private String sourceIdentifier;

    public static Intent createIntent(Context context){
        return new Intent(context, WaterTrackActivity.class);

    }


    @Override
    protected int getDefaultLayout() {
        return 0;
    }

    @Override
    protected void extractArguments(@NonNull Bundle args) {
        // Defaults to 0 when the deep link has no "add_glasses" value.
        glassesToAdd = DeepLinkUtils.getIntFromDeeplink(args, "add_glasses", 0);
        // getCalendar returns a copy of the shared diary date, so setting the diary date below
        // leaves the shared calendar as it is.
        diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();

        String type = args.getString("activity_type", "");

        if (args.containsKey("diary_date")) {
            // The "diary_date" extra holds epoch milliseconds and replaces the current diary date
            // only when present.
            diaryDate.setTimeInMillis(args.getLong("diary_date"));
        }

        source = args.getString("source", null);


        // A launch from a shortcut overrides any "source" extra with "shortcut_3dtouch" and
        // reports the shortcut use.
        if (ShortcutHelper.isShortcutSource(null, args)) {
            ShortcutHelper.reportShortcutUsed(this, WaterTrackActivity.class);
            source = "shortcut_3dtouch";
        }

        sourceIdentifier = args.getString("source_identifier");

        // Case-insensitive match; the header is added to the event only when that extra exists.
        if ("water_unlock".equalsIgnoreCase(type)) {
            String header = args.getString("header", null);
            Map<String, Object> analProps = new HashMap<>(2);
            analProps.put("type", "water_unlock");
            if (header != null) {
                analProps.put("header", header);
            }
            CleverTapUtils2.sendEventWithMap("rem_clicked", analProps);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fallback for when extractArguments did not set a date.
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        }

        BriroRaActivity.Companion.launch(this, diaryDate, source, glassesToAdd, sourceIdentifier);
        // Closing right after launching keeps this forwarding screen off the back stack.
        finish();

    }
}
