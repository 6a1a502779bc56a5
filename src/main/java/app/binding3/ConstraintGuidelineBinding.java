/*
 * Binds the views of the constraint_guideline layout to typed fields so callers reach them without
 * repeated lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required child by id in a fixed order, binds the included header through that
 * header's own binding, and only then calls the private constructor. A missing child stops bind at
 * the first absent id and throws, so no instance is returned with a null field. The root must be a
 * CoordinatorLayout, since bind casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ConstraintGuidelineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up under R.id.guidelineContentLayout rather than an id matching this field name, so
   * renaming that id in the layout means changing bind as well.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageCenter;

  @NonNull
  public final ImageView imageRight;

  /**
   * Holds a nested binding rather than a view: bind wraps the child found under
   * R.id.includedHeader in the header binding, so that child's views are reached through this
   * object.
   */
  @NonNull
  public final bindings.HeaderBarBinding includedHeader;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final AppCompatTextView labelSixth;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so instances come only from bind, which has already checked every one of the twenty
   * non-root arguments for null; the constructor just stores them.
   */
  private ConstraintGuidelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton,
      @NonNull View headerDivider, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull Group groupContent, @NonNull ImageView imageLeft,
      @NonNull ImageView imageCenter, @NonNull ImageView imageRight,
      @NonNull bindings.HeaderBarBinding includedHeader, @NonNull LinearLayout bodyLayout,
      @NonNull View footerDivider, @NonNull Toolbar toolbar, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull TextView labelFourth,
      @NonNull TextView labelFifth, @NonNull AppCompatTextView labelSixth,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.headerDivider = headerDivider;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.groupContent = groupContent;
    this.imageLeft = imageLeft;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
    this.includedHeader = includedHeader;
    this.bodyLayout = bodyLayout;
    this.footerDivider = footerDivider;
    this.toolbar = toolbar;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent;
    // the caller supplies them when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params; attaching happens
    // below with addView, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.constraint_guideline, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintGuidelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and lands on
    // the error path with id still set to the lookup that failed. Lookups run in field order, so
    // if both labelThird and labelFifth are absent, the error names labelThird.
    missingId: {
      id = R.id.guidelineContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guidelineActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.groupContent;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageCenter;
      ImageView imageCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageCenter == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The header's own bind runs as soon as its root view is found, before bodyLayout and the
      // later views are searched; whatever that call does about its own children is not reported
      // through this method's id-based error.
      bindings.HeaderBarBinding binding_includedHeader = bindings.HeaderBarBinding.bind(includedHeader);

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.labelThird;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.labelFourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.labelFifth;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.labelSixth;
      AppCompatTextView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a CoordinatorLayout; a root of any other
      // type throws ClassCastException here, after all children were found.
      return new ConstraintGuidelineBinding((CoordinatorLayout) rootView, contentLayout,
          actionButton, headerDivider, startGuideline, endGuideline, groupContent, imageLeft,
          imageCenter, imageRight, binding_includedHeader, bodyLayout, footerDivider, toolbar,
          labelFirst, labelSecond, labelThird, labelFourth, labelFifth, labelSixth, bottomDivider);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message; the
    // thrown type is NullPointerException, so code that handles a missing view must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
