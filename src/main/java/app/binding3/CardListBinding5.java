/*
 * Holds typed references to the views of the card_list5 layout, whose root is a CardView. inflate
 * inflates the layout, adds it to a parent if asked, and passes the root to bind; bind can also be
 * called directly on a view tree built elsewhere. bind looks up each required child by id in a
 * fixed order and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first missing id. Every field is final and set once by the
 * private constructor, so a binding always refers to the same views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardListBinding5 implements ViewBinding {
  /**
   * The inflated root that getRoot returns; cardContent holds the same object.
   */
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * This is not a child lookup: bind fills it by casting the root itself, so it is the same
   * CardView as rootView.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardContent;

  /**
   * Binding for the included layout, built by ButtonTextBinding.bind from the view found under the
   * included_layout id.
   */
  @NonNull
  public final ButtonTextBinding includedLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final LinearLayout leftSection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Private, so instances only come from bind, which has checked every argument for null before
   * calling it.
   */
  private CardListBinding5(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull Button actionButton, @NonNull androidx.cardview.widget.CardView cardContent,
      @NonNull ButtonTextBinding includedLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull LinearLayout leftSection, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardContent = cardContent;
    this.includedLayout = includedLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.leftSection = leftSection;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced by
   * addView.
   */
  @NonNull
  public static CardListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent to build layout params without
    // attaching the view. Attaching is done separately below, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.card_list5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind's checks also apply here, so a layout that lacks a required id makes inflate throw.
    return bind(root);
  }

  @NonNull
  public static CardListBinding5 bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    // Each failed lookup jumps past the return to the throw below, which avoids nested ifs.
    // Lookups run in field order, so only the first missing id is reported: if icon_two and
    // label_one are both absent, the message names icon_two.
    missingId: {
      id = R.id.card_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root itself becomes cardContent. A root that is not a CardView throws
      // ClassCastException here, after only the action button has been checked.
      androidx.cardview.widget.CardView cardContent = (androidx.cardview.widget.CardView) rootView;

      id = R.id.included_layout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included view must be found before it is wrapped in its own binding; anything
      // ButtonTextBinding.bind throws passes straight out of this method.
      ButtonTextBinding binding_includedLayout = ButtonTextBinding.bind(includedLayout);

      id = R.id.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.card_left_section;
      LinearLayout leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }

      id = R.id.card_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      return new CardListBinding5((androidx.cardview.widget.CardView) rootView, actionButton,
          cardContent, binding_includedLayout, iconOne, iconTwo, iconThree, iconFour, leftSection,
          progressBar, recyclerView, labelOne, labelTwo, labelThree, labelFour);
    }
    // Reached only through break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message shows which view is absent. The String can share the
    // label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
