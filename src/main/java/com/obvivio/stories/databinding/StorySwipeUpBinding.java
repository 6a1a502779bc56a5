package com.obvivio.stories.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for a story's swipe-up call to action (stories_swipe_up): the touch area that takes the
 * swipe, the group of its arrow and text, and the text.
 */
public final class StorySwipeUpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View area;
    @NonNull
    public final Group group;
    @NonNull
    public final TextView text;

    private StorySwipeUpBinding(@NonNull ConstraintLayout rootView, @NonNull View area,
                                @NonNull Group group, @NonNull TextView text) {
        this.rootView = rootView;
        this.area = area;
        this.group = group;
        this.text = text;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorySwipeUpBinding bind(@NonNull View view) {
        int id = R.id.storiesSwipeUpArea;
        View area = ViewBindings.findChildViewById(view, id);
        if (area != null) {
            id = R.id.storiesSwipeUpGroup;
            Group group = ViewBindings.findChildViewById(view, id);
            if (group != null) {
                id = R.id.storiesSwipeUpText;
                TextView text = ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    return new StorySwipeUpBinding((ConstraintLayout) view, area, group, text);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
