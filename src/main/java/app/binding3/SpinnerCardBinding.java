/*
 * Binds an already inflated view whose root is a LinearLayout to typed fields for eight of its
 * descendants, found by ID. bind is the only way to build an instance: it looks up each ID in a
 * fixed order, and the first lookup that finds nothing stops the search and raises a
 * NullPointerException naming that ID. When all are found, the private constructor stores them
 * unchanged, and getRoot returns the view that was passed in.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

/**
 * <p>This class holds a reference to the following view: {@link LinearLayout}</p>
 */
public final class SpinnerCardBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * The parameter order here differs from the field declaration order, so the call at the end of
   * bind must pass views in exactly this sequence; swapping two same-typed arguments, such as the
   * two text views, would compile but bind the wrong views.
   */
  private SpinnerCardBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton,
      @NonNull ImageView icon, @NonNull RoundedImageView avatar,
      @NonNull LinearLayout contentContainer, @NonNull RelativeLayout headerLayout,
      @NonNull Spinner spinner, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.root = root;
    this.backButton = backButton;
    this.icon = icon;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.headerLayout = headerLayout;
    this.spinner = spinner;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * <p>This method returns the root view of the referenced file.</p>
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * <p>This method binds the individual fields of the class to specific views with the corresponding ID
   * found in the XML.</p>
   * @param rootView This is the inflated XML layout file.
   * @return SpinnerCardBinding
   */
  @NonNull
  public static SpinnerCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A missing view breaks out to the error below.
    missingId: {
      // Lookups run in this order, so if several views are absent, only the first one in the
      // sequence is reported.
      id = R.id.back_button;
      // The cast assumes the view with this ID is an ImageButton; a view of another type fails
      // with ClassCastException, not the missing-view error below.
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.spinner_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.spinner_avatar;
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.spinner_header;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed; it is not checked by ID
      // like the children.
      return new SpinnerCardBinding((LinearLayout) rootView, backButton, icon, avatar,
          contentContainer, headerLayout, spinner, primaryText, secondaryText);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
