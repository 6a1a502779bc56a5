package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the cgm event history layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CgmEventHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button btnDayBack;

  @NonNull
  public final View ibCalender;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final View filterPanel;

  @NonNull
  public final View groupErrorView;

  private CgmEventHistoryBinding(@NonNull LinearLayout rootView, @NonNull View progressBar, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar, @NonNull Button btnDayBack, @NonNull View ibCalender, @NonNull TextView tvFilter, @NonNull View filterPanel, @NonNull View groupErrorView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.btnDayBack = btnDayBack;
    this.ibCalender = ibCalender;
    this.tvFilter = tvFilter;
    this.filterPanel = filterPanel;
    this.groupErrorView = groupErrorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmEventHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmEventHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cgm_event_history_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmEventHistoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnDayBack;
      Button btnDayBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDayBack == null) {
        break missingId;
      }

      id = R.id.ibCalender;
      View ibCalender = ViewBindings.findChildViewById(rootView, id);
      if (ibCalender == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.filterPanel;
      View filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.groupErrorView;
      View groupErrorView = ViewBindings.findChildViewById(rootView, id);
      if (groupErrorView == null) {
        break missingId;
      }

      return new CgmEventHistoryBinding((LinearLayout) rootView, progressBar, rvList, toolbar, btnDayBack, ibCalender, tvFilter, filterPanel, groupErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
