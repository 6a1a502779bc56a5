/*
 * Wraps the views of the switch_card layout, rooted in a CardView, in typed final fields. inflate
 * inflates the layout unattached and passes its root to bind. bind finds the icon, title, switch,
 * switch container, subtitle and value text in that order, and throws with the name of the first
 * id that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SwitchCardBinding implements ViewBinding {
  /**
   * Typed as CardView and returned by getRoot without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  private SwitchCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView title, @NonNull SwitchCompat toggle, @NonNull LinearLayout container,
      @NonNull TextView subtitle, @NonNull TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.toggle = toggle;
    this.container = container;
    this.subtitle = subtitle;
    this.value = value;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching is done below, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.switch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchCardBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The lookup order fixes which id is reported: with both title and value absent, the break
    // happens at title, so only R.id.resIdTitle is named.
    missingId: {
      id = R.id.resIdSwitchIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.resIdTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.resIdToggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.resIdToggleContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.resIdSwitchSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.resIdValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException for a root of another type, after
      // all six lookups pass.
      return new SwitchCardBinding((CardView) rootView, icon, title, toggle, container, subtitle,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
