/*
 * Binds the constraint_card2 layout, whose root is a ConstraintLayout, to seven typed children:
 * three TextViews, an ImageView, a RoundedImageView, a CardView and a nested ConstraintLayout.
 * inflate creates the tree from the layout resource and delegates to bind. bind resolves every
 * child by id in a fixed order and either returns a binding that holds them all or throws, naming
 * the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ConstraintCardBinding2 implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. It is private and reached only
   * through getRoot, while the children are public final fields set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found in
   * the tree.
   */
  private ConstraintCardBinding2(@NonNull ConstraintLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull ImageView icon,
      @NonNull RoundedImageView photo, @NonNull CardView card,
      @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.icon = icon;
    this.photo = photo;
    this.card = card;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays under this method's control. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.constraint_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in the order of the fields. Changing the order changes which id is reported
      // when several are missing, but not which layouts bind successfully.
      id = R.id.qe;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Ig;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.Yo;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.SB;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.FY;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.q00;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.r00;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ConstraintCardBinding2((ConstraintLayout) rootView, firstText, secondText,
          thirdText, icon, photo, card, contentLayout);
    }
    // id holds the id of the lookup that broke out. getResourceName turns it into a readable name
    // and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
