/*
 * Binds a FrameLayout list item made of an image and three nested sections, each wrapped in its
 * own binding: a story player, a text card and a progress card. bind finds each section's root
 * view by ID and at once hands it to that section's bind. A section missing one of its own
 * children therefore throws from the nested call, and later sections are never searched. inflate
 * builds the view from the story_item layout and binds it.
 */
package app.databinding2;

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

public final class StoryItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final StoryPlayerBinding storyItem;
    @NonNull
    public final TextCardBinding textGroup;
    @NonNull
    public final ProgressCardBinding progressGroup;

    private StoryItemBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView imageView,
                             @NonNull StoryPlayerBinding storyItem, @NonNull TextCardBinding textGroup,
                             @NonNull ProgressCardBinding progressGroup) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.storyItem = storyItem;
        this.textGroup = textGroup;
        this.progressGroup = progressGroup;
    }

    @NonNull
    public static StoryItemBinding bind(@NonNull View view) {
        int id = R.id.storyItemImageId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.storyPlayerId;
            View storyPlayerView = ViewBindings.findChildViewById(view, id);
            if (storyPlayerView != null) {
                // StoryPlayerBinding.bind requires its own children. For example, a player lacking
                // videoPlayerId throws naming that ID before textCardId is even looked up.
                StoryPlayerBinding storyPlayer = StoryPlayerBinding.bind(storyPlayerView);
                id = R.id.textCardId;
                View textCardView = ViewBindings.findChildViewById(view, id);
                if (textCardView != null) {
                    TextCardBinding textCard = TextCardBinding.bind(textCardView);
                    id = R.id.progressCardId;
                    View progressCardView = ViewBindings.findChildViewById(view, id);
                    if (progressCardView != null) {
                        ProgressCardBinding progressCard = ProgressCardBinding.bind(progressCardView);
                        // The FrameLayout cast comes last, so a root of another type fails only
                        // after all three nested bindings are built.
                        return new StoryItemBinding((FrameLayout) view, imageView, storyPlayer, textCard, progressCard);
                    }
                }
            }
        }
        // Here id is the last outer ID tried. A failure inside a nested bind call never reaches
        // this line, because that call throws on its own.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static StoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and false, so the returned root has no parent and the caller
        // must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean z) {
        // Inflation never attaches the view; z alone decides attachment, and with z true group
        // must be non-null.
        View view = inflater.inflate(R.layout.story_item, group, false);
        if (z) {
            group.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
