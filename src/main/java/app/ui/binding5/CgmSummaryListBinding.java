package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The CGM log summary's list screen (layout cgm_summary_list): the list, its loading and
 * empty states (headline, message, action) and the close button.
 */
public final class CgmSummaryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnClose;

  private CgmSummaryListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout layoutLoading, @NonNull LinearLayout layoutEmpty,
      @NonNull TextView tvHeadline, @NonNull TextView tvMessage, @NonNull Button btnAction,
      @NonNull Button btnClose) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.layoutLoading = layoutLoading;
    this.layoutEmpty = layoutEmpty;
    this.tvHeadline = tvHeadline;
    this.tvMessage = tvMessage;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cgm_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmSummaryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) break missingId;
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) break missingId;
      id = R.id.tvHeadline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) break missingId;
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) break missingId;
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) break missingId;
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) break missingId;
      return new CgmSummaryListBinding((FrameLayout) rootView, recyclerView, layoutLoading,
          layoutEmpty, tvHeadline, tvMessage, btnAction, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
