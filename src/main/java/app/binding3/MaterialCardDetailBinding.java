/*
 * Binds a MaterialCardView detail card with a header, an icon, two LinearLayout columns, and
 * value, label, subtitle and footer texts. bind looks up the eight children in a fixed order, each
 * through the same null check, and builds the binding only when every one is found. inflate
 * produces the material_card_detail layout and hands it to bind. The card root is stored twice, as
 * rootView and cardView, so getRoot and cardView give the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class MaterialCardDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private MaterialCardDetailBinding(@NonNull final MaterialCardView rootView,
      @NonNull final TextView headerText, @NonNull final ImageView iconImage,
      @NonNull final LinearLayout leftLayout, @NonNull final LinearLayout rightLayout,
      @NonNull final MaterialCardView cardView, @NonNull final TextView valueText,
      @NonNull final TextView labelText, @NonNull final TextView subtitleText,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.iconImage = iconImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.cardView = cardView;
    this.valueText = valueText;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardDetailBinding bind(@NonNull final View rootView) {
    int id = R.id.headerText;
    // Lookups run in a fixed order (header, icon, leftLayout, rightLayout, value, label,
    // detailSubtitle, footer) and stop at the first null, so one call reports only one missing id
    // even when several are absent; for example, with the icon and footer both missing, the
    // message names cardIcon.
    missingId: {
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) break missingId;

      id = R.id.cardIcon;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) break missingId;

      id = R.id.leftLayout;
      final LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) break missingId;

      id = R.id.rightLayout;
      final LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) break missingId;

      // The cast comes after four successful lookups, so a root that is not a MaterialCardView
      // fails with ClassCastException only when the header, the icon and both columns exist.
      final MaterialCardView cardView = (MaterialCardView) rootView;
      id = R.id.valueText;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) break missingId;

      id = R.id.labelText;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) break missingId;

      // The subtitle is found by the id detailSubtitle, which differs from the field name
      // subtitleText.
      id = R.id.detailSubtitle;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;

      id = R.id.footerText;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) break missingId;

      return new MaterialCardDetailBinding(cardView, headerText, iconImage, leftLayout, rightLayout,
          cardView, valueText, labelText, subtitleText, footerText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MaterialCardDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand only when attachToParent is
    // true, so bind always receives the inflated root itself rather than the parent.
    final View root = inflater.inflate(R.layout.material_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
