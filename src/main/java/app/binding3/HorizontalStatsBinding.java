/*
 * Binds the views of the horizontal_stats layout into one holder. inflate builds the tree
 * detached, adds it to parent only when asked, and passes it to bind. bind looks up ten children
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its id. The title child is not kept as a bare view. It is handed to
 * SummaryCardBinding2.bind, so the nested card's own views are resolved in the same pass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.HmeHorizontalScrollView;
import com.obvivio.basic.R;

public final class HorizontalStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Taken from the view with id horizontal_scroll.
   */
  @NonNull
  public final HmeHorizontalScrollView icon;

  @NonNull
  public final ImageView link;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout right;

  /**
   * Taken from the child with id label, not from the layout root; getRoot returns the LinearLayout
   * instead.
   */
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * A nested binding over the child with id title, built by SummaryCardBinding2.bind.
   */
  @NonNull
  public final SummaryCardBinding2 title;

  private HorizontalStatsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout header,
      @NonNull HmeHorizontalScrollView icon, @NonNull ImageView link, @NonNull LinearLayout left,
      @NonNull LinearLayout right, @NonNull TextView root, @NonNull TextView second,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull SummaryCardBinding2 title) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.link = link;
    this.left = left;
    this.right = right;
    this.root = root;
    this.second = second;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only contributes layout parameters; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The id differs from the field name: this view becomes the icon field.
      id = R.id.horizontal_scroll;
      HmeHorizontalScrollView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      ImageView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The label view is stored in the field called root.
      id = R.id.label;
      TextView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View; its typed children are resolved by SummaryCardBinding2.bind on
      // the next line.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the nine earlier lookups succeeded, and the constructor runs only after
      // this call returns, so an exception from the nested bind leaves no HorizontalStatsBinding
      // behind.
      SummaryCardBinding2 binding_title = SummaryCardBinding2.bind(title);

      return new HorizontalStatsBinding((LinearLayout) rootView, header, icon, link, left, right,
          root, second, textOne, textTwo, binding_title);
    }
    // id still holds the value set just before the failed lookup. For example, if header and
    // horizontal_scroll are found but link is not, the message names the link id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
