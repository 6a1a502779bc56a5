/*
 * Binds a two-item layout whose root ConstraintLayout holds two included sections, each wrapped in
 * its own IconTitleBinding, plus two text views. bind finds each part in order and throws a
 * NullPointerException naming the first id it cannot find. inflate inflates the layout detached,
 * optionally attaches it, and then calls bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final IconTitleBinding firstItem;

  @NonNull
  public final IconTitleBinding secondItem;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  private TwoItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IconTitleBinding firstItem, @NonNull IconTitleBinding secondItem,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText) {
    this.rootLayout = rootLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_two_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Each include is found as a plain View and then bound separately, so firstItem and
      // secondItem wrap two distinct subtrees of the same type.
      id = R.id.first_item;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // IconTitleBinding.bind is called before secondItem is searched, and anything it throws is
      // not caught here.
      IconTitleBinding binding_firstItem = IconTitleBinding.bind(firstItem);

      id = R.id.second_item;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      IconTitleBinding binding_secondItem = IconTitleBinding.bind(secondItem);

      id = R.id.section_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The field valueText is filled from the note_text id, so any change on either side must
      // keep that pairing.
      id = R.id.note_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // All four parts have been found; the root is cast last and throws ClassCastException if it
      // is not a ConstraintLayout.
      return new TwoItemBinding((ConstraintLayout) rootView, binding_firstItem, binding_secondItem,
          titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
