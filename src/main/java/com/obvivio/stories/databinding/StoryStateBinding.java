package com.obvivio.stories.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for the stories screen's empty state (stories_empty_state): the whole state view and its
 * close button.
 */
public final class StoryStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout view;
    @NonNull
    public final ImageView closeButton;

    private StoryStateBinding(@NonNull LinearLayout view, @NonNull ImageView closeButton) {
        this.view = view;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return view;
    }

    @NonNull
    public static StoryStateBinding bind(@NonNull View view) {
        int id = R.id.storiesStateClose;
        ImageView closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            return new StoryStateBinding((LinearLayout) view, closeButton);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
