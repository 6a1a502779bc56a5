/*
 * Binds the views of a story player whose root is a ConstraintLayout: buttons, a check box,
 * images, texts, a progress row, a video player and two nested cards. bind looks up twenty-two
 * required children in a fixed order, each only after the one before it has been found. The first
 * absent ID ends the search and is named in the thrown NullPointerException. Two of the found
 * views are passed straight to InfoCardBinding.bind and CaptionCardBinding.bind, so those cards'
 * own children are also required. Every field is final and set once by the private constructor, so
 * a binding either holds all references or is never created.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.obvivio.base.widgets.CheckableImageButton;
import com.obvivio.exoplayer.VideoPlayer;
import com.obvivio.stories.custom_ui.StoriesProgressView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class StoryPlayerBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same object for this and contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final MaterialCheckBox checkBox;
    /**
     * Same object as rootLayout, the cast root view, exposed publicly under this name.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * A ConstraintLayout Group does not draw anything itself; it applies visibility to the views
     * it references.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final CheckableImageButton likeButton;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageButton menuButton;
    /**
     * Built by InfoCardBinding.bind during this class's bind, so its icon and label are already
     * checked to be present.
     */
    @NonNull
    public final InfoCardBinding infoPanel;
    /**
     * footerPanel is a CaptionCardBinding. Its captionText is found under captionCardTextId, a
     * different ID from the captionTextId used for this class's own captionText field.
     */
    @NonNull
    public final CaptionCardBinding footerPanel;
    @NonNull
    public final LinearLayoutCompat progressRow;
    @NonNull
    public final StoriesProgressView storyProgress;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final AppCompatTextView nameText;
    /**
     * Looked up under captionTextId, not the ID the footer panel uses for its caption text.
     */
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final View divider;
    @NonNull
    public final View shadow;
    @NonNull
    public final View overlay;
    @NonNull
    public final VideoPlayer videoPlayer;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after every
     * lookup has succeeded.
     */
    private StoryPlayerBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton actionButton,
                               @NonNull MaterialCheckBox checkBox, @NonNull ConstraintLayout contentLayout,
                               @NonNull FrameLayout frameContainer, @NonNull Group group, @NonNull ImageView thumbnail,
                               @NonNull RoundedImageView avatar, @NonNull CheckableImageButton likeButton,
                               @NonNull AppCompatImageView iconView, @NonNull AppCompatImageButton menuButton,
                               @NonNull InfoCardBinding infoPanel, @NonNull CaptionCardBinding footerPanel,
                               @NonNull LinearLayoutCompat progressRow, @NonNull StoriesProgressView storyProgress,
                               @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
                               @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView nameText,
                               @NonNull AppCompatTextView captionText, @NonNull View divider, @NonNull View shadow,
                               @NonNull View overlay, @NonNull VideoPlayer videoPlayer) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.group = group;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
        this.likeButton = likeButton;
        this.iconView = iconView;
        this.menuButton = menuButton;
        this.infoPanel = infoPanel;
        this.footerPanel = footerPanel;
        this.progressRow = progressRow;
        this.storyProgress = storyProgress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.captionText = captionText;
        this.divider = divider;
        this.shadow = shadow;
        this.overlay = overlay;
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    public static StoryPlayerBinding bind(@NonNull View view) {
        // findChildViewById searches the root's descendants, not the root itself, and takes the
        // first match in child order. If view is not a ViewGroup it returns null, so bind throws
        // naming actionButtonId.
        int id = R.id.actionButtonId;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = R.id.checkBoxId;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                // The root is cast here, not on entry. A root of the wrong type fails with
                // ClassCastException only if the action button and check box were both found; if
                // either is missing, the missing-view error comes first.
                ConstraintLayout contentLayout = (ConstraintLayout) view;
                id = R.id.frameContainerId;
                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameContainer != null) {
                    id = R.id.storyGroupId;
                    // A view found under this ID that is not a ConstraintLayout Group throws
                    // ClassCastException. Each later typed lookup follows the same rule.
                    Group group = (Group) ViewBindings.findChildViewById(view, id);
                    if (group != null) {
                        id = R.id.storyThumbnailId;
                        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (thumbnail != null) {
                            id = R.id.storyAvatarId;
                            RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                            if (avatar != null) {
                                id = R.id.storyLikeButtonId;
                                CheckableImageButton likeButton = (CheckableImageButton) ViewBindings.findChildViewById(view, id);
                                if (likeButton != null) {
                                    id = R.id.storyIconViewId;
                                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (iconView != null) {
                                        id = R.id.storyMenuButtonId;
                                        AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                        if (menuButton != null) {
                                            id = R.id.storyInfoPanelId;
                                            // Only the panel's root is found here.
                                            // InfoCardBinding.bind then requires infoCardIconId
                                            // and infoCardLabelId beneath it and throws its own
                                            // error naming those, so the outer id never reaches
                                            // the message at the end.
                                            View infoPanelView = ViewBindings.findChildViewById(view, id);
                                            if (infoPanelView != null) {
                                                // InfoCardBinding.bind also casts this view to
                                                // ConstraintLayout, so a panel root of another type
                                                // fails here.
                                                InfoCardBinding infoPanel = InfoCardBinding.bind(infoPanelView);
                                                id = R.id.storyFooterPanelId;
                                                View footerPanelView = ViewBindings.findChildViewById(view, id);
                                                if (footerPanelView != null) {
                                                    // CaptionCardBinding.bind needs captionImageId,
                                                    // captionCardTextId and captionOverlayId inside this
                                                    // panel, and it casts the panel to ConstraintLayout;
                                                    // any failure throws from that call.
                                                    CaptionCardBinding footerPanel = CaptionCardBinding.bind(footerPanelView);
                                                    id = R.id.progressRowId;
                                                    // After the nested panels succeed, id is reassigned
                                                    // here, so a later miss still reports the correct
                                                    // outer ID.
                                                    LinearLayoutCompat progressRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                    if (progressRow != null) {
                                                        id = R.id.storyProgressId;
                                                        StoriesProgressView storyProgress = (StoriesProgressView) ViewBindings.findChildViewById(view, id);
                                                        if (storyProgress != null) {
                                                            id = R.id.titleTextId;
                                                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (titleText != null) {
                                                                id = R.id.subtitleTextId;
                                                                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                if (subtitleText != null) {
                                                                    id = R.id.timeTextId;
                                                                    AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (timeText != null) {
                                                                        id = R.id.nameTextId;
                                                                        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (nameText != null) {
                                                                            id = R.id.captionTextId;
                                                                            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (captionText != null) {
                                                                                id = R.id.dividerId;
                                                                                // divider, shadow and overlay are kept as plain View
                                                                                // with no cast, so any view class under these IDs is
                                                                                // accepted.
                                                                                View divider = ViewBindings.findChildViewById(view, id);
                                                                                if (divider != null) {
                                                                                    id = R.id.shadowId;
                                                                                    View shadow = ViewBindings.findChildViewById(view, id);
                                                                                    if (shadow != null) {
                                                                                        id = R.id.overlayId;
                                                                                        View overlay = ViewBindings.findChildViewById(view, id);
                                                                                        if (overlay != null) {
                                                                                            id = R.id.videoPlayerId;
                                                                                            // videoPlayerId is the last lookup, so a layout
                                                                                            // lacking only the player still runs every earlier
                                                                                            // lookup and both nested binds before it fails.
                                                                                            VideoPlayer videoPlayer = (VideoPlayer) ViewBindings.findChildViewById(view, id);
                                                                                            if (videoPlayer != null) {
                                                                                                // contentLayout is passed as both the first and
                                                                                                // fourth arguments, which makes rootLayout and
                                                                                                // contentLayout one object.
                                                                                                return new StoryPlayerBinding(contentLayout, actionButton, checkBox, contentLayout,
                                                                                                        frameContainer, group, thumbnail, avatar, likeButton,
                                                                                                        iconView, menuButton, infoPanel, footerPanel, progressRow,
                                                                                                        storyProgress, titleText, subtitleText, timeText, nameText,
                                                                                                        captionText, divider, shadow, overlay, videoPlayer);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if every view through nameText is found but captionText is not, id is
        // captionTextId. getResourceName returns that resource's full "package:type/entry" name,
        // which is appended to the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Part of the ViewBinding contract; the value is the root view passed to bind, typed as
        // ConstraintLayout.
        return rootLayout;
    }
}
