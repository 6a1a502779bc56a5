/*
 * Wraps the player_view layout, whose root is itself a VideoPlayer, so there are no child lookups:
 * getRoot() and playerView return the same object. inflate builds the tree from
 * R.layout.player_view and passes the returned root to bind.
 */
package app.player.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.exoplayer.VideoPlayer;

import com.obvivio.basic.R;

public final class PlayerViewBinding implements ViewBinding {

    @NonNull
    private final VideoPlayer rootView;

    @NonNull
    public final VideoPlayer playerView;

    private PlayerViewBinding(@NonNull VideoPlayer rootView, @NonNull VideoPlayer playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public VideoPlayer getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the VideoPlayer root rather than parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerViewBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check the binding would hold null in
        // fields declared @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a VideoPlayer fails here with ClassCastException.
        return new PlayerViewBinding(
                (VideoPlayer) rootView, (VideoPlayer) rootView);
    }
}
