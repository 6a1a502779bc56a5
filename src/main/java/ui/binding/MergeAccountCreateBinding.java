package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * The merge accounts list's footer: the "create a new account" button; written as view binding generates it.
 */
public final class MergeAccountCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMergeAccountCreate;

  private MergeAccountCreateBinding(@NonNull FrameLayout rootView, @NonNull TextView tvMergeAccountCreate) {
    this.rootView = rootView;
    this.tvMergeAccountCreate = tvMergeAccountCreate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeAccountCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeAccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_account_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeAccountCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMergeAccountCreate;
      TextView tvMergeAccountCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeAccountCreate == null) {
        break missingId;
      }

      return new MergeAccountCreateBinding((FrameLayout) rootView, tvMergeAccountCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
