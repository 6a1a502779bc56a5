package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding for leaderboard_screen: the leaderboard list with its week title, heading, the two
 * dividers that swap while scrolling, the footer, the progress bar and the empty state (a title and
 * the button that opens the tasks).
 */
public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearButtonTextBinding includedItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView titleText;

  private LeaderboardBinding(@NonNull FrameLayout rootView, @NonNull TextView footerText,
      @NonNull LinearButtonTextBinding includedItem, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull View secondDivider,
      @NonNull TextView subtitleText, @NonNull View thirdDivider, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.includedItem = includedItem;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.secondDivider = secondDivider;
    this.subtitleText = subtitleText;
    this.thirdDivider = thirdDivider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leaderboard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.included_item;
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      LinearButtonTextBinding binding_includedItem = LinearButtonTextBinding.bind(includedItem);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LeaderboardBinding((FrameLayout) rootView, footerText, binding_includedItem,
          progressBar, recyclerView, secondDivider, subtitleText, thirdDivider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
