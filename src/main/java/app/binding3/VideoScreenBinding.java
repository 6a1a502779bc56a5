/*
 * Holds typed references to every view of a video screen layout: app bar and collapsing toolbar,
 * header texts and icons, play controls, a progress bar, two recycler views, a spinner, a toolbar,
 * a video player and several containers. inflate builds the layout and hands its root to bind,
 * which resolves twenty-two ids one after another and aborts with a NullPointerException naming
 * the first missing id. The container field is the root itself rather than a looked-up child, so
 * container and getRoot return the same object. Each bind call searches the hierarchy afresh.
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
import com.obvivio.exoplayer.VideoPlayer;

public final class VideoScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Same object as rootView; bind assigns it by cast instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout exoPlayerHeader;

  @NonNull
  public final CoordinatorLayout fragmentHealthMainScreen;

  @NonNull
  public final FrameLayout fullscreenVideoLayout;

  @NonNull
  public final FrameLayout jhiContentContainer;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id rather than containing
   * them, so visibility set on it reaches those referenced views.
   */
  @NonNull
  public final Group layoutShareGroup;

  @NonNull
  public final AppCompatImageView mVideoHeaderBack;

  @NonNull
  public final AppCompatImageView mVideoHeaderShare;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerMain;

  @NonNull
  public final RecyclerView recyclerSecondary;

  @NonNull
  public final BaseSpinner spinnerView;

  /**
   * Filled from the videoToolbar id, not from an id named toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitleHeader;

  @NonNull
  public final AppCompatTextView txtDetailsTitle;

  @NonNull
  public final AppCompatTextView txtDetailsTitle1;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View v1;

  /**
   * VideoPlayer is a custom widget class; its lookup only assigns if the view under the
   * videoPlayer id is an instance of it, otherwise the assignment throws ClassCastException.
   */
  @NonNull
  public final VideoPlayer videoPlayer;

  /**
   * Takes all twenty-four references by position; several share a type, so swapping two arguments
   * of the same type, such as the three AppCompatImageView ones, would compile yet bind the wrong
   * views.
   */
  private VideoScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView headerSubtitle, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout exoPlayerHeader,
      @NonNull CoordinatorLayout fragmentHealthMainScreen,
      @NonNull FrameLayout fullscreenVideoLayout, @NonNull FrameLayout jhiContentContainer,
      @NonNull Group layoutShareGroup, @NonNull AppCompatImageView mVideoHeaderBack,
      @NonNull AppCompatImageView mVideoHeaderShare, @NonNull AppCompatImageView playImage,
      @NonNull LinearLayout playLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerMain, @NonNull RecyclerView recyclerSecondary,
      @NonNull BaseSpinner spinnerView, @NonNull Toolbar toolbar, @NonNull TextView tvTitleHeader,
      @NonNull AppCompatTextView txtDetailsTitle, @NonNull AppCompatTextView txtDetailsTitle1,
      @NonNull View v1, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerSubtitle = headerSubtitle;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.exoPlayerHeader = exoPlayerHeader;
    this.fragmentHealthMainScreen = fragmentHealthMainScreen;
    this.fullscreenVideoLayout = fullscreenVideoLayout;
    this.jhiContentContainer = jhiContentContainer;
    this.layoutShareGroup = layoutShareGroup;
    this.mVideoHeaderBack = mVideoHeaderBack;
    this.mVideoHeaderShare = mVideoHeaderShare;
    this.playImage = playImage;
    this.playLayout = playLayout;
    this.progressBar = progressBar;
    this.recyclerMain = recyclerMain;
    this.recyclerSecondary = recyclerSecondary;
    this.spinnerView = spinnerView;
    this.toolbar = toolbar;
    this.tvTitleHeader = tvTitleHeader;
    this.txtDetailsTitle = txtDetailsTitle;
    this.txtDetailsTitle1 = txtDetailsTitle1;
    this.v1 = v1;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without container layout parameters until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater stays false so it returns the layout root; addView
    // then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(com.obvivio.basic.R.layout.video_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names only the
      // first, here appBar if it is absent.
      id = com.obvivio.basic.R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // No lookup is needed for container because it is the root; this cast runs after the first
      // three ids were already found, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = com.obvivio.basic.R.id.exoPlayerHeader;
      ConstraintLayout exoPlayerHeader = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerHeader == null) {
        break missingId;
      }

      // A CoordinatorLayout somewhere under the ConstraintLayout root, found by id like the other
      // children.
      id = com.obvivio.basic.R.id.fragmentHealthMainScreen;
      CoordinatorLayout fragmentHealthMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHealthMainScreen == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.fullscreenVideoLayout;
      FrameLayout fullscreenVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.jhiContentContainer;
      FrameLayout jhiContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (jhiContentContainer == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.layoutShareGroup;
      // Group comes from ConstraintLayout, so this id must belong to a Group element for the typed
      // assignment to succeed.
      Group layoutShareGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareGroup == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.mVideoHeaderBack;
      AppCompatImageView mVideoHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (mVideoHeaderBack == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.mVideoHeaderShare;
      AppCompatImageView mVideoHeaderShare = ViewBindings.findChildViewById(rootView, id);
      if (mVideoHeaderShare == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.playImage;
      AppCompatImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.playLayout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.recyclerMain;
      RecyclerView recyclerMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMain == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.recyclerSecondary;
      RecyclerView recyclerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecondary == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.spinnerView;
      // BaseSpinner is a custom widget; the typed assignment succeeds only if the view under
      // spinnerView is that class or a subclass of it.
      BaseSpinner spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      // Looks up videoToolbar; if it is missing, the message names videoToolbar, not toolbar.
      id = com.obvivio.basic.R.id.videoToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.txtDetailsTitle;
      AppCompatTextView txtDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsTitle == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.txtDetailsTitle1;
      AppCompatTextView txtDetailsTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsTitle1 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // Last of the twenty-two lookups; reaching the return below means every id resolved.
      id = com.obvivio.basic.R.id.videoPlayer;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root reaches the
      // constructor twice, once cast here and once as container.
      return new VideoScreenBinding((ConstraintLayout) rootView, appBar, headerSubtitle,
          collapsingToolbar, container, exoPlayerHeader, fragmentHealthMainScreen,
          fullscreenVideoLayout, jhiContentContainer, layoutShareGroup, mVideoHeaderBack,
          mVideoHeaderShare, playImage, playLayout, progressBar, recyclerMain, recyclerSecondary,
          spinnerView, toolbar, tvTitleHeader, txtDetailsTitle, txtDetailsTitle1, v1, videoPlayer);
    }
    // id still holds the failing id because each check breaks right after assigning it;
    // getResourceName converts it to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
