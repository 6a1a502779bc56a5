/*
 * Binds the views of the collapsing_header2 layout, whose root is a CoordinatorLayout, to typed
 * public fields. The caller gets an instance from one of the two inflate overloads or from bind.
 * Both inflate overloads end in bind, so construction has a single path. bind checks twenty-five
 * children one by one in a fixed order, and it stops at the first missing id with a
 * NullPointerException that names it. A missing view is therefore reported at bind time, not later
 * as a null field. The fields are final and set only by the private constructor, so the set of
 * views stays fixed for the life of the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.basic.R;
import com.obvivio.basic.views.FallbackYouTubeCustomView;

public final class CollapsingHeaderBinding2 implements ViewBinding {
  /**
   * Root view handed back by getRoot. It is private, and the cast in bind guarantees that it is a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as the app's custom view class. A view at youtubeView of any other class makes bind fail
   * with a ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final FallbackYouTubeCustomView youtubeView;

  @NonNull
  public final CardView cardView;

  /**
   * Held as a plain View, so any view class at this id is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView caloriesText;

  @NonNull
  public final AppCompatTextView proteinText;

  @NonNull
  public final AppCompatTextView carbsText;

  @NonNull
  public final AppCompatTextView fatText;

  @NonNull
  public final AppCompatTextView fiberText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout flYoutubePlayer;

  @NonNull
  public final NestedScrollView nsvYogaDetails;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so instances exist only through bind, and each argument has already been checked
   * against null there.
   */
  private CollapsingHeaderBinding2(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageButton backButton,
      @NonNull AppCompatImageButton shareButton, @NonNull ConstraintLayout contentLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FallbackYouTubeCustomView youtubeView, @NonNull CardView cardView,
      @NonNull View dividerView, @NonNull FrameLayout topFrame, @NonNull FrameLayout bottomFrame,
      @NonNull ImageView imageView, @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView caloriesText, @NonNull AppCompatTextView proteinText,
      @NonNull AppCompatTextView carbsText, @NonNull AppCompatTextView fatText,
      @NonNull AppCompatTextView fiberText, @NonNull View bottomDivider,
      @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout flYoutubePlayer, @NonNull NestedScrollView nsvYogaDetails, @NonNull TextView tvSubTitle) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.youtubeView = youtubeView;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.caloriesText = caloriesText;
    this.proteinText = proteinText;
    this.carbsText = carbsText;
    this.fatText = fatText;
    this.fiberText = fiberText;
    this.bottomDivider = bottomDivider;
    this.bottomLayout = bottomLayout;
    this.flYoutubePlayer = flYoutubePlayer;
    this.nsvYogaDetails = nsvYogaDetails;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shortcut that inflates with no parent and no attachment. The inflater then has no parent from
   * which to derive layout params, so the root keeps whatever the layout declares for itself.
   */
  @NonNull
  public static CollapsingHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout's own root is returned, then attaches it by hand when asked.
   * parent must be non-null if attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static CollapsingHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collapsing_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingHeaderBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id that caused the
    // failure.
    int id;
    // A break leaves this labeled block, skipping the return so that control reaches the error
    // path after it.
    missingId: {
      id = R.id.appBar;
      // findChildViewById looks only at descendants of rootView, so the root itself can never
      // satisfy one of these ids.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      AppCompatImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.youtubeView;
      // The generic result is cast to the declared type at this assignment. A view of the wrong
      // class throws here, which is before the null check below runs.
      FallbackYouTubeCustomView youtubeView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.topFrame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caloriesText;
      AppCompatTextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.proteinText;
      AppCompatTextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.carbsText;
      AppCompatTextView carbsText = ViewBindings.findChildViewById(rootView, id);
      if (carbsText == null) {
        break missingId;
      }

      id = R.id.fatText;
      AppCompatTextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.fiberText;
      AppCompatTextView fiberText = ViewBindings.findChildViewById(rootView, id);
      if (fiberText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // These last three ids carry the layout name as a prefix, but they are checked exactly like
      // the ones above.
      id = R.id.collapsing_header2_fl_youtube_player;

      FrameLayout flYoutubePlayer = ViewBindings.findChildViewById(rootView, id);

      if (flYoutubePlayer == null) {

        break missingId;

      }


      id = R.id.collapsing_header2_nsv_yoga_details;


      // The same id can be found only once per lookup; if the layout holds two views with this id,
      // the first one found is kept.
      NestedScrollView nsvYogaDetails = ViewBindings.findChildViewById(rootView, id);


      if (nsvYogaDetails == null) {


        break missingId;


      }



      id = R.id.collapsing_header2_tv_sub_title;



      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);



      if (tvSubTitle == null) {



        break missingId;



      }




      // The cast requires the inflated root to be a CoordinatorLayout; a different root type
      // throws a ClassCastException here, after every lookup has succeeded.
      return new CollapsingHeaderBinding2((CoordinatorLayout) rootView, appBarLayout, backButton,
          shareButton, contentLayout, collapsingToolbar, youtubeView, cardView, dividerView,
          topFrame, bottomFrame, imageView, scrollView, toolbar, titleText, subtitleText,
          caloriesText, proteinText, carbsText, fatText, fiberText, bottomDivider, bottomLayout, flYoutubePlayer, nsvYogaDetails, tvSubTitle);
    }
    // Reached only through a break. For example, if shareButton is absent, the lookups for appBar
    // and backButton succeed first, id is left at shareButton, and the message names that resource
    // in its full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
