/*
 * Gives typed access to thirteen views of the detail_screen layout, whose root must be a
 * CoordinatorLayout. Creation always ends in bind, which looks up each view by id in a fixed
 * order. It either returns a fully filled instance or throws naming the first id it could not
 * find. Several fields carry names that differ from their ids, so the id used for each is what
 * decides which view a field holds.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Bound to the btnClose id, which must hold an AppCompatImageButton here.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Bound to the btnSecondary id, not to an id of its own name.
   */
  @NonNull
  public final MaterialButton btnCtaYes;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Bound to the divider id and typed as a plain View, so any view type there is accepted.
   */
  @NonNull
  public final View dividerView;

  /**
   * Bound to the groupContent id; it must be a ConstraintLayout Group, which is itself a View and
   * so can be found by id.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final HorizontalScrollView chipScroll;

  /**
   * Bound to the chipRow id, which must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llUsersFeedback;

  /**
   * Bound to the actionRow id and typed as a LinearLayout despite its name.
   */
  @NonNull
  public final LinearLayout clFeedbackBottomsheet;

  /**
   * Bound to the progress id, which here must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Bound to the tvHeader id, so this field does not hold the view with the tvTitle id.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFeedbackQuestion;

  @NonNull
  public final MaterialTextView tvSubtitle;

  private DetailScreenBinding(@NonNull CoordinatorLayout root,
      @NonNull AppCompatImageButton closeButton, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton btnCtaYes, @NonNull NestedScrollView scrollContainer,
      @NonNull View dividerView, @NonNull Group detailGroup, @NonNull HorizontalScrollView chipScroll,
      @NonNull LinearLayout llUsersFeedback, @NonNull LinearLayout clFeedbackBottomsheet, @NonNull FrameLayout contentFrame,
      @NonNull TextView tvTitle, @NonNull TextView tvFeedbackQuestion,
      @NonNull MaterialTextView tvSubtitle) {
    this.root = root;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.btnCtaYes = btnCtaYes;
    this.scrollContainer = scrollContainer;
    this.dividerView = dividerView;
    this.detailGroup = detailGroup;
    this.chipScroll = chipScroll;
    this.llUsersFeedback = llUsersFeedback;
    this.clFeedbackBottomsheet = clFeedbackBottomsheet;
    this.contentFrame = contentFrame;
    this.tvTitle = tvTitle;
    this.tvFeedbackQuestion = tvFeedbackQuestion;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root only when not attaching, which is why attaching is left
    // to addView.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirteen lookups run in field order. The first one that returns null stops the rest, so a
    // later missing view is reported only once earlier ones exist.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnCtaYes = ViewBindings.findChildViewById(rootView, id);
      if (btnCtaYes == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.groupContent;
      // Group is a helper that controls the visibility of the views it references. Here it is only
      // looked up, not configured.
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.chipRow;
      LinearLayout llUsersFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llUsersFeedback == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout clFeedbackBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackBottomsheet == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvFeedbackQuestion is bound to the tvTitle id.
      id = R.id.tvTitle;
      TextView tvFeedbackQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackQuestion == null) {
        break missingId;
      }

      // tvSubtitle is bound to the tvSubtitle id and must be a MaterialTextView.
      id = R.id.tvSubtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast still fails with ClassCastException if the layout's
      // top view is not a CoordinatorLayout.
      return new DetailScreenBinding((CoordinatorLayout) rootView, closeButton, primaryButton,
          btnCtaYes, scrollContainer, dividerView, detailGroup, chipScroll, llUsersFeedback,
          clFeedbackBottomsheet, contentFrame, tvTitle, tvFeedbackQuestion, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
