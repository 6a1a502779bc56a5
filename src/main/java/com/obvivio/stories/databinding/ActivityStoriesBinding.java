package com.obvivio.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for the stories screen (stories_activity): the story itself, its empty and error states,
 * and the hidden image that a video story is shared with.
 */
public final class ActivityStoriesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final StoryContentBinding storyItem;
    @NonNull
    public final StoryStateBinding emptyState;
    @NonNull
    public final StoryErrorStateBinding errorState;
    @NonNull
    public final ImageView shareImage;

    private ActivityStoriesBinding(@NonNull FrameLayout rootView, @NonNull StoryContentBinding storyItem,
                                   @NonNull StoryStateBinding emptyState,
                                   @NonNull StoryErrorStateBinding errorState, @NonNull ImageView shareImage) {
        this.rootView = rootView;
        this.storyItem = storyItem;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.shareImage = shareImage;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.stories_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoriesBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.storyItem;
            View storyItemView = ViewBindings.findChildViewById(view, id);
            if (storyItemView == null) {
                break missingId;
            }
            StoryContentBinding storyItem = StoryContentBinding.bind(storyItemView);

            id = R.id.storiesEmptyState;
            View emptyStateView = ViewBindings.findChildViewById(view, id);
            if (emptyStateView == null) {
                break missingId;
            }
            StoryStateBinding emptyState = StoryStateBinding.bind(emptyStateView);

            id = R.id.storiesErrorState;
            View errorStateView = ViewBindings.findChildViewById(view, id);
            if (errorStateView == null) {
                break missingId;
            }
            StoryErrorStateBinding errorState = StoryErrorStateBinding.bind(errorStateView);

            id = R.id.storiesShareImage;
            ImageView shareImage = ViewBindings.findChildViewById(view, id);
            if (shareImage == null) {
                break missingId;
            }

            return new ActivityStoriesBinding((FrameLayout) view, storyItem, emptyState, errorState, shareImage);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
