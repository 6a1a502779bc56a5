package com.obvivio.stories.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the message shown over a story item whose image or video failed to load
 * (stories_media_error).
 */
public final class StoryMediaErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout view;

    private StoryMediaErrorBinding(@NonNull LinearLayout view) {
        this.view = view;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return view;
    }

    @NonNull
    public static StoryMediaErrorBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new StoryMediaErrorBinding((LinearLayout) view);
    }
}
