/*
 * Holds typed references to the views of the donut_card2 layout: a card with a DonutProgress ring,
 * consumed-amount texts, an action button, icon and group, a Barrier, and an included layout bound
 * as ImageOverlayBinding. inflate builds the layout and passes its root to bind. bind checks
 * twelve IDs in a fixed order and throws on the first one missing. The included layout's root is
 * wrapped in its own binding object, so its inner views are reached through tabContainer rather
 * than through fields here.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class DonutCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier found by after_donut. A Barrier is a ConstraintLayout helper that positions against
   * the edge of the views it references.
   */
  @NonNull
  public final Barrier afterDonut;

  @NonNull
  public final MaterialButton cardActionButton;

  @NonNull
  public final Group cardActionGroup;

  @NonNull
  public final ImageView cardActionIcon;

  @NonNull
  public final LinearLayout cardContentDonut;

  @NonNull
  public final MaterialCardView cardRoot;

  /**
   * Progress ring view from the circleprogress library, found by ID calories_donut.
   */
  @NonNull
  public final DonutProgress caloriesDonut;

  @NonNull
  public final TextView consumedText;

  @NonNull
  public final AppCompatTextView consumedUnit;

  @NonNull
  public final TextView divider;

  /**
   * A child found by ID root, distinct from rootView, which is the layout root that getRoot()
   * returns.
   */
  @NonNull
  public final View root;

  /**
   * Nested binding for the view with ID tab_container, built by ImageOverlayBinding.bind inside
   * bind.
   */
  @NonNull
  public final ImageOverlayBinding tabContainer;

  private DonutCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Barrier afterDonut, @NonNull MaterialButton cardActionButton,
      @NonNull Group cardActionGroup, @NonNull ImageView cardActionIcon,
      @NonNull LinearLayout cardContentDonut, @NonNull MaterialCardView cardRoot,
      @NonNull DonutProgress caloriesDonut, @NonNull TextView consumedText,
      @NonNull AppCompatTextView consumedUnit, @NonNull TextView divider, @NonNull View root,
      @NonNull ImageOverlayBinding tabContainer) {
    this.rootView = rootView;
    this.afterDonut = afterDonut;
    this.cardActionButton = cardActionButton;
    this.cardActionGroup = cardActionGroup;
    this.cardActionIcon = cardActionIcon;
    this.cardContentDonut = cardContentDonut;
    this.cardRoot = cardRoot;
    this.caloriesDonut = caloriesDonut;
    this.consumedText = consumedText;
    this.consumedUnit = consumedUnit;
    this.divider = divider;
    this.root = root;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonutCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params. If attachToParent is true, addView
    // attaches the view, so parent must then be non-null.
    View root = inflater.inflate(R.layout.donut_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonutCardBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.after_donut;
      Barrier afterDonut = ViewBindings.findChildViewById(rootView, id);
      if (afterDonut == null) {
        break missingId;
      }

      id = R.id.card_action_button;
      MaterialButton cardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardActionButton == null) {
        break missingId;
      }

      id = R.id.card_action_group;
      Group cardActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardActionGroup == null) {
        break missingId;
      }

      id = R.id.card_action_icon;
      ImageView cardActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardActionIcon == null) {
        break missingId;
      }

      id = R.id.card_content_donut;
      LinearLayout cardContentDonut = ViewBindings.findChildViewById(rootView, id);
      if (cardContentDonut == null) {
        break missingId;
      }

      id = R.id.card_root;
      MaterialCardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.calories_donut;
      DonutProgress caloriesDonut = ViewBindings.findChildViewById(rootView, id);
      if (caloriesDonut == null) {
        break missingId;
      }

      id = R.id.consumed_text;
      TextView consumedText = ViewBindings.findChildViewById(rootView, id);
      if (consumedText == null) {
        break missingId;
      }

      id = R.id.consumed_unit;
      AppCompatTextView consumedUnit = ViewBindings.findChildViewById(rootView, id);
      if (consumedUnit == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.root;
      // This local root is a child looked up by ID and is not the rootView parameter.
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tab_container;
      // The included layout is found as a plain View because only its root is needed here.
      View tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }
      // The included view is handed to ImageOverlayBinding.bind, which produces the typed object
      // stored in tabContainer.
      ImageOverlayBinding binding_tabContainer = ImageOverlayBinding.bind(tabContainer);

      // The root is cast to ConstraintLayout only after every lookup succeeds.
      return new DonutCardBinding2((ConstraintLayout) rootView, afterDonut, cardActionButton,
          cardActionGroup, cardActionIcon, cardContentDonut, cardRoot, caloriesDonut, consumedText,
          consumedUnit, divider, root, binding_tabContainer);
    }
    // id holds the ID whose lookup failed; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
