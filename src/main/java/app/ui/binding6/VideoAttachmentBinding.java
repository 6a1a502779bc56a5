/*
 * Binds the video_attachment layout: a FrameLayout root with a card, a thumbnail, a player view, a
 * progress bar and an icon. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates detached, attaches on request, and passes the root to bind. bind
 * checks five ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.internal.StreamPlayerView;

public final class VideoAttachmentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView icon;

    /**
     * Player view from the Stream chat UI library, found under videoPlayer.
     */
    @NonNull
    public final StreamPlayerView player;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView thumbnail;

    private VideoAttachmentBinding(@NonNull FrameLayout rootView, @NonNull CardView card,
                                   @NonNull ImageView icon, @NonNull StreamPlayerView player,
                                   @NonNull ProgressBar progress, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.card = card;
        this.icon = icon;
        this.player = player;
        this.progress = progress;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView, so the two must be passed
        // together.
        View root = inflater.inflate(R.layout.video_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoAttachmentBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        // Lookup order is card, thumbnail, player, progress, icon. If both videoPlayer and
        // videoIcon are missing, the error names videoPlayer.
        missingId: {
            id = R.id.videoCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.videoThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.videoPlayer;
            StreamPlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.videoProgress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.videoIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Constructor order differs from lookup order. thumbnail and icon are both ImageViews,
            // so keep them matched to their own parameters.
            return new VideoAttachmentBinding((FrameLayout) rootView, card, icon, player,
                    progress, thumbnail);
        }
        // Only reached through a break, with id holding the id of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
