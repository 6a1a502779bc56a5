package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the booking scheduler layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class BookingSchedulerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bookingSchedulerContainer;

  @NonNull
  public final View progressBar;

  @NonNull
  public final FrameLayout slotsContainer;

  @NonNull
  public final LayoutRetryBinding layoutRetry;

  private BookingSchedulerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bookingSchedulerContainer, @NonNull View progressBar, @NonNull FrameLayout slotsContainer, @NonNull LayoutRetryBinding layoutRetry) {
    this.rootView = rootView;
    this.bookingSchedulerContainer = bookingSchedulerContainer;
    this.progressBar = progressBar;
    this.slotsContainer = slotsContainer;
    this.layoutRetry = layoutRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingSchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_scheduler_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingSchedulerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bookingSchedulerContainer;
      FrameLayout bookingSchedulerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingSchedulerContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slotsContainer;
      FrameLayout slotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotsContainer == null) {
        break missingId;
      }

      id = R.id.layoutRetry;
      View layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }
      LayoutRetryBinding binding_layoutRetry = LayoutRetryBinding.bind(layoutRetry);

      return new BookingSchedulerBinding((LinearLayout) rootView, bookingSchedulerContainer, progressBar, slotsContainer, binding_layoutRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
