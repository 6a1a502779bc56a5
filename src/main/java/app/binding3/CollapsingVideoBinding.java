/*
 * Gives typed access to the views of the collapsing_video layout, whose root must be a
 * ConstraintLayout. The views include app bar and toolbar parts, two RecyclerViews, a spinner, a
 * progress bar and a VideoPlayer. Both inflate overloads produce the view tree and pass it to
 * bind. bind resolves twenty-two views by id in a fixed order and takes the twenty-third,
 * contentLayout, from the root itself. It returns a binding only if every lookup succeeds, and
 * otherwise throws NullPointerException naming the first id not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.base.widgets.BaseSpinner;
import com.obvivio.basic.R;
import com.obvivio.exoplayer.VideoPlayer;

public final class CollapsingVideoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as the public contentLayout field, since
   * bind fills both from the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Filled by casting the root rather than by an id lookup, so code changing this layout's
   * constraints changes the whole screen root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final BaseSpinner spinner;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final TextView titleView;

  private CollapsingVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearContainer, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout overlayLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView secondaryList,
      @NonNull FrameLayout topFrame, @NonNull VideoPlayer videoPlayer,
      @NonNull BaseSpinner spinner, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatImageView firstImage, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout bottomFrame, @NonNull TextView headerText,
      @NonNull View separatorView, @NonNull Group contentGroup, @NonNull Toolbar toolbar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView primaryList,
      @NonNull AppCompatImageView thirdImage, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatImageView secondImage, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.secondaryList = secondaryList;
    this.topFrame = topFrame;
    this.videoPlayer = videoPlayer;
    this.spinner = spinner;
    this.secondText = secondText;
    this.firstImage = firstImage;
    this.appBarLayout = appBarLayout;
    this.bottomFrame = bottomFrame;
    this.headerText = headerText;
    this.separatorView = separatorView;
    this.contentGroup = contentGroup;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.primaryList = primaryList;
    this.thirdImage = thirdImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root has no parent layout parameters
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root and not the parent; bind
    // needs that root to find its views.
    View root = inflater.inflate(R.layout.collapsing_video, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingVideoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this labelled block with id still holding the
    // id that failed, so later views are never searched. For example, if app_bar_layout and
    // title_view exist but collapsing_toolbar does not, the break happens on the third check and
    // the message names collapsing_toolbar.
    missingId: {
      id = R.id.app_bar_layout;
      // Lookups search below the root, so views nested inside the coordinator, app bar or
      // collapsing toolbar are found as well as direct children.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The cast happens before any further lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException at this point, after only the first three ids have
      // been checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.overlay_layout;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.top_frame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.second_image;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.first_image;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.linear_container;
      // The fields' names do not follow the ids' display order; firstImage, secondImage and
      // thirdImage are looked up as second, first and third here. Each field still matches the id
      // of the same name.
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.primary_list;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondary_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.spinner;
      BaseSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The player is looked up last. If the layout lacks both the player and any earlier view,
      // the message names the earlier one.
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above. Adding or reordering a view means keeping this call, the constructor and the fields
      // in step.
      return new CollapsingVideoBinding((ConstraintLayout) rootView, linearContainer,
          collapsingToolbar, contentLayout, overlayLayout, coordinatorLayout, secondaryList,
          topFrame, videoPlayer, spinner, secondText, firstImage, appBarLayout, bottomFrame,
          headerText, separatorView, contentGroup, toolbar, progressBar, primaryList, thirdImage,
          firstText, secondImage, titleView);
    }
    // The id left by the failed check becomes a resource name, which is appended to the fixed
    // prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
