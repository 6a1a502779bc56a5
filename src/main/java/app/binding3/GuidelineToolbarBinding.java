/*
 * Binds the guideline_toolbar layout, rooted in a ConstraintLayout, to nine typed child fields.
 * Both inflate overloads end in bind, which looks each child up by id in declaration order and
 * builds the binding only when all are found. On the first absent child it leaves the labeled
 * block with id still holding that child's id. It then resolves the name through Resources and
 * throws a NullPointerException carrying it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidelineToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button inactive;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView detail;

  private GuidelineToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button inactive, @NonNull Guideline guideline, @NonNull ImageView image,
      @NonNull Toolbar toolbar, @NonNull TextView caption, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull TextView detail) {
    this.rootView = rootView;
    this.button = button;
    this.inactive = inactive;
    this.guideline = guideline;
    this.image = image;
    this.toolbar = toolbar;
    this.caption = caption;
    this.subtitle = subtitle;
    this.title = title;
    this.detail = detail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does that below, so the returned root
    // is always the layout's top view. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.guideline_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineToolbarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.guidelineToolbarButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarInactive;
      Button inactive = ViewBindings.findChildViewById(rootView, id);
      if (inactive == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarGuideline;
      // A Guideline is a child view of the ConstraintLayout, so it is found and checked like any
      // visible widget; removing it from the layout makes bind throw.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarToolbar;
      // The Toolbar type here is the AppCompat one, so the view in the layout must be that class
      // or a subclass, or the generic assignment fails with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.guidelineToolbarDetail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds; a root of another
      // type throws ClassCastException here.
      return new GuidelineToolbarBinding((ConstraintLayout) rootView, button, inactive, guideline,
          image, toolbar, caption, subtitle, title, detail);
    }
    // getResourceName returns package:type/entry, so a missing title view gives a message ending
    // in id/guidelineToolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
