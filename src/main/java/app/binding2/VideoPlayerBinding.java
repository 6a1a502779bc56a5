/*
 * Binds the video player layout, a FrameLayout that holds a VideoPlayer and an AppCompatImageView
 * overlay. inflateAndAttach inflates R.layout.video_player, optionally adds it to a parent, and
 * hands the root to bind. bind looks up both children by id and returns a holder with final
 * fields, or throws a NullPointerException naming the first id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.exoplayer.VideoPlayer;

import com.obvivio.basic.R;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final VideoPlayer player;

    @NonNull
    public final AppCompatImageView overlay;

    private VideoPlayerBinding(
            @NonNull FrameLayout root,
            @NonNull VideoPlayer player,
            @NonNull AppCompatImageView overlay
    ) {
        this.root = root;
        this.player = player;
        this.overlay = overlay;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoPlayerBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is always false during inflation, so the returned view is the layout root and not
        // parent. parent must be non-null whenever attachToParent is true, because addView is then
        // called on it.
        View root = inflater.inflate(R.layout.video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // The player is resolved before the overlay, so a layout missing both reports the
        // videoPlayer id.
        int viewId = R.id.videoPlayer;
        VideoPlayer player = ViewBindings.findChildViewById(rootView, viewId);
        if (player == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.videoOverlay;
        AppCompatImageView overlay = ViewBindings.findChildViewById(rootView, viewId);
        if (overlay == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout; any other type throws a ClassCastException here.
        return new VideoPlayerBinding((FrameLayout) rootView, player, overlay);
    }
}
