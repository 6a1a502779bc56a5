package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * A row of the merge accounts list: the account's icon and description in a tappable container; written as view binding generates it.
 */
public final class MergeAccountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMergeAccountAction;

  @NonNull
  public final ImageView ivMergeAccountItem;

  @NonNull
  public final TextView tvMergeDescription;

  private MergeAccountItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMergeAccountAction, @NonNull ImageView ivMergeAccountItem, @NonNull TextView tvMergeDescription) {
    this.rootView = rootView;
    this.clMergeAccountAction = clMergeAccountAction;
    this.ivMergeAccountItem = ivMergeAccountItem;
    this.tvMergeDescription = tvMergeDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeAccountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clMergeAccountAction;
      ConstraintLayout clMergeAccountAction = ViewBindings.findChildViewById(rootView, id);
      if (clMergeAccountAction == null) {
        break missingId;
      }

      id = R.id.ivMergeAccountItem;
      ImageView ivMergeAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMergeAccountItem == null) {
        break missingId;
      }

      id = R.id.tvMergeDescription;
      TextView tvMergeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeDescription == null) {
        break missingId;
      }

      return new MergeAccountItemBinding((ConstraintLayout) rootView, clMergeAccountAction, ivMergeAccountItem, tvMergeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
