/*
 * Binds the video_detail layout, a CoordinatorLayout screen with a toolbar, a custom video view, a
 * progress bar, a RecyclerView, a nested scroll view, frames, linear layouts, an image, a button
 * and seven text views. inflate, in either overload, inflates the layout detached, optionally adds
 * it to the parent, and then calls bind. bind resolves each child by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The root itself is not looked
 * up: it is cast and used both as the private root and as the public contentLayout. A binding
 * therefore exists only when every child is present, and none of its fields is null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.views.FallbackYouTubeCustomView;
import com.obvivio.basic.R;

public final class VideoDetailBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind passes the same cast CoordinatorLayout here and to
     * contentLayout.
     */
    @NonNull 
    private final CoordinatorLayout rootLayout;
    @NonNull 
    public final Button actionButton;
    /**
     * Not found by id: bind fills it with the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull 
    public final CoordinatorLayout contentLayout;
    /**
     * A project view type; bind only checks that a view with this id exists and assigns it by
     * type.
     */
    @NonNull 
    public final FallbackYouTubeCustomView videoView;
    @NonNull 
    public final FrameLayout frameOne;
    @NonNull 
    public final FrameLayout frameTwo;
    @NonNull 
    public final ImageView imageView;
    @NonNull 
    public final LinearLayout linearOne;
    @NonNull 
    public final LinearLayout linearTwo;
    @NonNull 
    public final ProgressBar progressBar;
    @NonNull 
    public final RecyclerView recyclerView;
    @NonNull 
    public final NestedScrollView scrollView;
    @NonNull 
    public final Toolbar toolbar;
    @NonNull public final TextView textFirst;
    @NonNull public final TextView textSecond;
    @NonNull public final TextView textThird;
    @NonNull public final TextView textFourth;
    @NonNull public final TextView textFifth;
    @NonNull public final TextView textSixth;
    @NonNull public final TextView textSeventh;

    /**
     * Called only from bind, after all eighteen child lookups have succeeded. The first and third
     * arguments are the same object.
     */
    private VideoDetailBinding(@NonNull CoordinatorLayout rootLayout, @NonNull 
    Button actionButton, @NonNull 
    CoordinatorLayout contentLayout, @NonNull 
    FallbackYouTubeCustomView videoView, @NonNull 
    FrameLayout frameOne, @NonNull 
    FrameLayout frameTwo, @NonNull 
    ImageView imageView, @NonNull 
    LinearLayout linearOne, @NonNull 
    LinearLayout linearTwo, @NonNull 
    ProgressBar progressBar, @NonNull 
    RecyclerView recyclerView, @NonNull 
    NestedScrollView scrollView, @NonNull 
    Toolbar toolbar, @NonNull 
    TextView textFirst, @NonNull 
    TextView textSecond, @NonNull 
    TextView textThird, @NonNull 
    TextView textFourth, @NonNull 
    TextView textFifth, @NonNull 
    TextView textSixth, @NonNull 
    TextView textSeventh) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.videoView = videoView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.imageView = imageView;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
    }

    /**
     * Eighteen children are looked up: the button, video view, two frames, image, two linear
     * layouts, progress bar, RecyclerView, scroll view, toolbar, then the seven text views. The
     * first failure stops the search, so later views are not examined.
     */
    @NonNull
    public static VideoDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup and left unchanged by a break, so it names exactly
        // the view that was missing.
        missingId: {
            id = R.id.videoDetailActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The cast runs after the button is found and before any other lookup. A root that is
            // not a CoordinatorLayout throws ClassCastException here, not the missing-view
            // exception.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            id = R.id.videoDetailVideoView;
            // findChildViewById returns the found view typed to the variable's type, so this
            // assignment fails if the view with this id is not a FallbackYouTubeCustomView.
            FallbackYouTubeCustomView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.videoDetailFrameOne;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.videoDetailFrameTwo;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.videoDetailImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.videoDetailLinearOne;
            LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
            if (linearOne == null) {
                break missingId;
            }

            id = R.id.videoDetailLinearTwo;
            LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
            if (linearTwo == null) {
                break missingId;
            }

            id = R.id.videoDetailProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.videoDetailRecyclerView;
            // Bound as a reference only; no adapter or layout manager is attached here.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.videoDetailScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // This id is shared with ToolbarImageBinding and has no layout prefix. The lookup
            // takes the first matching view under this root.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.videoDetailTextFirst;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.videoDetailTextSecond;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.videoDetailTextThird;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.videoDetailTextFourth;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = R.id.videoDetailTextFifth;
            TextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            id = R.id.videoDetailTextSixth;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            id = R.id.videoDetailTextSeventh;
            TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }

            // contentLayout is passed as both the root and the contentLayout field.
            return new VideoDetailBinding(contentLayout, actionButton, contentLayout,
                    videoView, frameOne, frameTwo, imageView, linearOne, linearTwo, progressBar,
                    recyclerView, scrollView, toolbar, textFirst, textSecond, textThird, textFourth,
                    textFifth, textSixth, textSeventh);
        }
        // Reached only by a break; the resource name of the failing id goes into the message, for
        // example the one behind R.id.videoDetailTextSeventh when the last text view is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable 
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so bind gets the CoordinatorLayout root, not the parent,
        // while a non-null parent can still supply layout params.
        View root = inflater.inflate(R.layout.video_detail, parent, false);
        // With true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing child throws even when the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * Returns the same instance as the public contentLayout field.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
