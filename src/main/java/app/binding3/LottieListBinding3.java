/*
 * Gives typed, final access to the ten required child views of the lottie_list layout under its
 * FrameLayout root. inflate builds the tree from R.layout.lottie_list and passes the root to bind.
 * bind looks up each child by id in a fixed order, stops at the first one that is absent and
 * throws a NullPointerException naming it. Only when all ten are found does the private
 * constructor store them.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;
import com.obvivio.snappingui.SnappingRecyclerView;

/**
 * ViewBinding for layout: R.layout.lottie_list
 */
public final class LottieListBinding3 implements ViewBinding {

  /**
   * The layout's top-level view, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SnappingRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView headingText;

  @NonNull
  public final AppCompatTextView subheadingText;

  @NonNull
  public final TextView bodyText;

  /**
   * Bound to the view with id R.id.valueText; the field name and the id differ, so look for
   * valueText when editing the layout.
   */
  @NonNull
  public final AppCompatTextView footerText;

  private LottieListBinding3(@NonNull FrameLayout root, @NonNull AppCompatButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout listContainer,
      @NonNull SnappingRecyclerView recyclerView, @NonNull AppCompatTextView headingText,
      @NonNull AppCompatTextView subheadingText, @NonNull TextView bodyText,
      @NonNull AppCompatTextView footerText) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.animationView = animationView;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.headingText = headingText;
    this.subheadingText = subheadingText;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build matching layout params; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lottie_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBinding3 bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the first id not found. Example: if
    // animationView is absent, id is R.id.animationView, the later lookups are skipped and the
    // message names that resource.
    int id;
    missingId: {
      id = R.id.listActionButton;
      // The lookup's type is inferred from this assignment, so a view with this id but another
      // class throws ClassCastException rather than breaking out.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SnappingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.headingText;
      AppCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.subheadingText;
      AppCompatTextView subheadingText = ViewBindings.findChildViewById(rootView, id);
      if (subheadingText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new LottieListBinding3((FrameLayout) rootView, actionButton, contentLayout, imageView,
          animationView, listContainer, recyclerView, headingText, subheadingText, bodyText,
          footerText);
    }
    // getResourceName turns the numeric id into its readable resource name; an id with no resource
    // entry makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
