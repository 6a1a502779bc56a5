package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Holds the views of the search results layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvAddCustomHint;

  @NonNull
  public final TextView tvAddCustom;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout layoutSummary;

  @NonNull
  public final TextView tvSummary;

  private SearchResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull TextView tvAddCustomHint, @NonNull TextView tvAddCustom, @NonNull Button btnDone, @NonNull RecyclerView rvOptions, @NonNull TextView tvNoResults, @NonNull EditText etSearch, @NonNull FrameLayout layoutSummary, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvAddCustomHint = tvAddCustomHint;
    this.tvAddCustom = tvAddCustom;
    this.btnDone = btnDone;
    this.rvOptions = rvOptions;
    this.tvNoResults = tvNoResults;
    this.etSearch = etSearch;
    this.layoutSummary = layoutSummary;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_results_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvAddCustomHint;
      TextView tvAddCustomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCustomHint == null) {
        break missingId;
      }

      id = R.id.tvAddCustom;
      TextView tvAddCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCustom == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutSummary;
      FrameLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      return new SearchResultsBinding((LinearLayout) rootView, tvHeader, tvAddCustomHint, tvAddCustom, btnDone, rvOptions, tvNoResults, etSearch, layoutSummary, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
