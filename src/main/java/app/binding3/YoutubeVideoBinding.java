/*
 * Binds a FrameLayout-rooted layout holding a back button and a YouTubePlayerView to typed fields;
 * both inflate overloads pass the inflated root to bind, which finds the two children by ID and
 * builds the instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YoutubeVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final YouTubePlayerView youtubePlayer;

    /**
     * The same FrameLayout as the root, since bind passes one object for both parameters.
     */
    @NonNull
    public final FrameLayout container;

    private YoutubeVideoBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull AppCompatImageButton backButton,
            @NonNull YouTubePlayerView youtubePlayer,
            @NonNull FrameLayout container
    ) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.youtubePlayer = youtubePlayer;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static YoutubeVideoBinding bind(@NonNull View view) {
        // The back button is checked first, so its ID is the one reported when both children are
        // missing.
        int id = R.id.i7;
        checkNullity:
        {
            AppCompatImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) break checkNullity;
            id = R.id.ym;
            YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(view, id);
            if (youtubePlayer == null) break checkNullity;
            // The cast is done only after both lookups succeed, so a root of another type throws
            // ClassCastException rather than a missing-view error.
            FrameLayout container = (FrameLayout) view;
            return new YoutubeVideoBinding(container, backButton, youtubePlayer, container);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static YoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and without parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoutubeVideoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false returns the layout's own root for bind; a requested attach happens
        // afterward through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.u2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
