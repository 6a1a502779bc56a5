/*
 * Inflates or binds a stats card layout and exposes its title, icon, two panels and four value
 * labels as typed fields. inflate builds the tree from R.layout.material_card_stats, optionally
 * adds it to a parent, then passes it to bind. bind resolves every child by id in a fixed order
 * and throws naming the first missing id. Once built, the holder is immutable, and secondaryCard
 * and root refer to the same MaterialCardView.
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

public final class MaterialCardStatsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Assigned from rootView itself, not from an id lookup, so any change made through it applies to
   * the whole card.
   */
  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  private MaterialCardStatsBinding(@NonNull MaterialCardView root, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull MaterialCardView secondaryCard,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour) {
    this.root = root;
    this.titleText = titleText;
    this.iconView = iconView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.secondaryCard = secondaryCard;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * Always inflates with attachToParent false and adds the view afterwards, so during inflation
   * parent only supplies layout parameters. When attachToParent is true, parent must be non-null
   * or addView throws. A null parent with false yields a detached tree.
   */
  @NonNull
  public static MaterialCardStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_card_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so in the attached case a missing child id throws while the view is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static MaterialCardStatsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.statsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statsIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.statsLeftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.statsRightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // The cast sits after the two panel lookups. A root that is not a MaterialCardView but lacks
      // one of the earlier ids is reported as a missing id; otherwise the ClassCastException is
      // thrown here.
      MaterialCardView secondaryCard = (MaterialCardView) rootView;

      id = R.id.statsValueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.statsValueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.statsValueThree;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.statsValueFour;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      return new MaterialCardStatsBinding((MaterialCardView) rootView, titleText, iconView,
          leftPanel, rightPanel, secondaryCard, valueOne, valueTwo, valueThree, valueFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
