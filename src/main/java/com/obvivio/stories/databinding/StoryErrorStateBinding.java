package com.obvivio.stories.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for the stories screen's error state (stories_error_state): the whole state view, its
 * close button and its retry button.
 */
public final class StoryErrorStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout view;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final Button retryButton;

    private StoryErrorStateBinding(@NonNull LinearLayout view, @NonNull ImageView closeButton,
                                   @NonNull Button retryButton) {
        this.view = view;
        this.closeButton = closeButton;
        this.retryButton = retryButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return view;
    }

    @NonNull
    public static StoryErrorStateBinding bind(@NonNull View view) {
        int id = R.id.storiesStateClose;
        ImageView closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.storiesStateRetry;
            Button retryButton = ViewBindings.findChildViewById(view, id);
            if (retryButton != null) {
                return new StoryErrorStateBinding((LinearLayout) view, closeButton, retryButton);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
