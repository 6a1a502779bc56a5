/*
 * Wraps the lanle_tor_card layout in an object whose final fields hold its root, a button, a card
 * view and three text views, so callers can reach them without further lookups. The inflate
 * overloads build the view tree from the layout and hand its root to bind. bind finds each child
 * by id in a fixed order and either returns a fully populated binding or throws naming the first
 * id it could not find. The constructor is private, so instances come only from bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.dashboard.custom_view.LanleTorCardView;
import com.obvivio.basic.R;

public final class LanleTorCardBinding implements ViewBinding {
  /**
   * This is the same ConstraintLayout object as the public layout field, because bind passes the
   * root view for both, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LanleTorCardView cardView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private LanleTorCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton button, @NonNull ConstraintLayout layout,
      @NonNull LanleTorCardView cardView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.layout = layout;
    this.cardView = cardView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Equivalent to the three-argument overload with no parent and attachToParent false, so the
   * returned root is detached and its layout params come from the layout file alone.
   */
  @NonNull
  public static LanleTorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanleTorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent shape the layout
    // params while the returned view stays the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.lanle_tor_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanleTorCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // was missing. For example, if the button is found but lanleTorCardView is not, the message
    // names lanleTorCardView.
    missingId: {
      id = R.id.lanleTorCardButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this field is taken from the root
      // directly. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // button lookup has passed.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.lanleTorCardView;
      LanleTorCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.lanleTorCardFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.lanleTorCardSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.lanleTorCardThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new LanleTorCardBinding((ConstraintLayout) rootView, button, layout, cardView,
          firstText, secondText, thirdText);
    }
    // This is reached only through a break, and getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
