/*
 * Binds the guideline_card2 layout. inflate creates the view, and bind collects the guideline,
 * image, label, value, caption and divider children before building the binding. The root
 * ConstraintLayout appears both as the private root and as the public content field. Any absent
 * child stops binding with a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidelineCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as a plain View, so a view of any type carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final AppCompatTextView value;

  private GuidelineCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView caption, @NonNull ConstraintLayout content, @NonNull View divider,
      @NonNull ImageView image, @NonNull AppCompatTextView label, @NonNull Guideline midGuideline,
      @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.caption = caption;
    this.content = content;
    this.divider = divider;
    this.image = image;
    this.label = label;
    this.midGuideline = midGuideline;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added manually afterwards, so the root, not the parent, is
    // what bind receives.
    View root = inflater.inflate(R.layout.guideline_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineCardBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // content is the root cast, not a looked-up child. A non-ConstraintLayout root throws
      // ClassCastException before any lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Children are checked as midGuideline, image, label, value, caption, divider. If several
      // are absent, the earliest in this order is reported.
      id = R.id.midGuideline;
      Guideline midGuideline = ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The constructor takes its views in a different order from the lookups. They are matched by
      // position to caption, content, divider, image, label, midGuideline and value.
      return new GuidelineCardBinding2((ConstraintLayout) rootView, caption, content, divider,
          image, label, midGuideline, value);
    }
    // id is left at the failed lookup, so the message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
