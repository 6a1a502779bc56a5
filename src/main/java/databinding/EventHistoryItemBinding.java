package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;

/**
 * Holds the views of the event history item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class EventHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventDateTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout scoreLayout;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final TextView scoreValueText;

  private EventHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDateTime, @NonNull TextView title, @NonNull FrameLayout scoreLayout, @NonNull ImageView ivFood, @NonNull DonutProgress donutProgress, @NonNull TextView scoreValueText) {
    this.rootView = rootView;
    this.eventDateTime = eventDateTime;
    this.title = title;
    this.scoreLayout = scoreLayout;
    this.ivFood = ivFood;
    this.donutProgress = donutProgress;
    this.scoreValueText = scoreValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_history_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.eventDateTime;
      TextView eventDateTime = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      FrameLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.ivFood;
      ImageView ivFood = ViewBindings.findChildViewById(rootView, id);
      if (ivFood == null) {
        break missingId;
      }

      id = R.id.donutProgress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.scoreValueText;
      TextView scoreValueText = ViewBindings.findChildViewById(rootView, id);
      if (scoreValueText == null) {
        break missingId;
      }

      return new EventHistoryItemBinding((LinearLayout) rootView, eventDateTime, title, scoreLayout, ivFood, donutProgress, scoreValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
