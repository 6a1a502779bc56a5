/*
 * Wraps the views of the action_photo layout in one object, with typed, already looked-up fields
 * for its button, square image, toolbar, four labels and footer text. Both inflate overloads
 * create the layout and end in bind, and bind also accepts a root inflated elsewhere. bind checks
 * each required child in a fixed order and either builds the binding or throws an exception naming
 * the first id it could not find. The layout root must be a LinearLayout, because it is cast to
 * one and also stored as contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.SquareImageView;

public final class ActionPhotoBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot; it is the same object as
   * contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final SquareImageView photoView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView primaryLabel;

  @NonNull
  public final AppCompatTextView secondaryLabel;

  @NonNull
  public final AppCompatTextView tertiaryLabel;

  @NonNull
  public final AppCompatTextView quaternaryLabel;

  @NonNull
  public final TextView footerText;

  /**
   * Private so that every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ActionPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull SquareImageView photoView, @NonNull LinearLayout contentLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView primaryLabel,
      @NonNull AppCompatTextView secondaryLabel, @NonNull AppCompatTextView tertiaryLabel,
      @NonNull AppCompatTextView quaternaryLabel, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.photoView = photoView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.quaternaryLabel = quaternaryLabel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is never attached.
   */
  @NonNull
  public static ActionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false still lets the inflater build layout
    // params from the parent, while attachment is left to the flag below.
    View root = inflater.inflate(R.layout.action_photo, parent, false);
    // A true flag with a null parent fails at addView, so callers asking for attachment must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step sets id before its lookup, so when break jumps out, id still names the missing
    // view; with the button and photo present but no toolbar, id is R.id.toolbar at the break.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      SquareImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root itself serves as contentLayout with no lookup; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      AppCompatTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      AppCompatTextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.tertiaryLabel;
      AppCompatTextView tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      id = R.id.quaternaryLabel;
      AppCompatTextView quaternaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryLabel == null) {
        break missingId;
      }

      // The footerText field is filled from the captionText id.
      id = R.id.captionText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ActionPhotoBinding((LinearLayout) rootView, actionButton, photoView, contentLayout,
          toolbar, primaryLabel, secondaryLabel, tertiaryLabel, quaternaryLabel, footerText);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
