/*
 * Maps the checkable_item3 layout to typed fields: a check box, a guideline, left and right
 * images, and title and subtitle texts under a ConstraintLayout root. inflate creates the views
 * from the resource and passes the root to bind. bind can also be called by any code that holds an
 * inflated root. It resolves the six children in a fixed order and either returns an instance with
 * every field set or throws for the first id not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CheckableItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The guideline is required like any other child. A layout without R.id.guideline makes bind
   * throw, even though a guideline is a layout helper that draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private CheckableItemBinding3(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull Guideline guideline, @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guideline = guideline;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, and bind needs that root to
    // search below it. Attaching, if requested, happens separately on the next lines.
    View root = inflater.inflate(R.layout.checkable_item3, parent, false);
    // When attachToParent is true, addView runs on parent, so a null parent then fails with
    // NullPointerException. Pass false when parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order starting with the check box. If the check box and a later view
      // are both absent, the message names checkBox.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The texts are found by the ids checkSubtitle and checkTitle, which differ from the field
      // names. The layout must declare these ids for bind to succeed.
      id = R.id.checkSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.checkTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The only cast comes after all six lookups succeed. A root of the wrong type therefore
      // surfaces as ClassCastException only when every child exists.
      return new CheckableItemBinding3((ConstraintLayout) rootView, checkBox, guideline, leftImage,
          rightImage, subtitleText, titleText);
    }
    // id still holds the last value assigned. For a missing right image it is R.id.rightImage,
    // whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
