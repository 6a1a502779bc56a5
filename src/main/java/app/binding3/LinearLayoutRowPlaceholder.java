package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * View binding of the weekly report's community stats row (layout weekly_community_stats, included
 * as weekly_legend in weekly_report), written from its callers like the other bindings here: its
 * underline, icon, header and sub-header texts and the share text.
 */
public final class LinearLayoutRowPlaceholder implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vCommStatsUnderline;

  @NonNull
  public final ImageView ivCommStats;

  @NonNull
  public final TextView tvCommStatsHeader;

  @NonNull
  public final TextView tvCommStatsSubHeader;

  @NonNull
  public final TextView tvShareCommStats;

  private LinearLayoutRowPlaceholder(@NonNull LinearLayout rootView, @NonNull View vCommStatsUnderline,
      @NonNull ImageView ivCommStats, @NonNull TextView tvCommStatsHeader,
      @NonNull TextView tvCommStatsSubHeader, @NonNull TextView tvShareCommStats) {
    this.rootView = rootView;
    this.vCommStatsUnderline = vCommStatsUnderline;
    this.ivCommStats = ivCommStats;
    this.tvCommStatsHeader = tvCommStatsHeader;
    this.tvCommStatsSubHeader = tvCommStatsSubHeader;
    this.tvShareCommStats = tvShareCommStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutRowPlaceholder bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_comm_stats_underline;
      View vCommStatsUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vCommStatsUnderline == null) {
        break missingId;
      }

      id = R.id.iv_comm_stats;
      ImageView ivCommStats = ViewBindings.findChildViewById(rootView, id);
      if (ivCommStats == null) {
        break missingId;
      }

      id = R.id.tv_comm_stats_header;
      TextView tvCommStatsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCommStatsHeader == null) {
        break missingId;
      }

      id = R.id.tv_comm_stats_sub_header;
      TextView tvCommStatsSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCommStatsSubHeader == null) {
        break missingId;
      }

      id = R.id.share_comm_stats;
      TextView tvShareCommStats = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCommStats == null) {
        break missingId;
      }

      return new LinearLayoutRowPlaceholder((LinearLayout) rootView, vCommStatsUnderline,
          ivCommStats, tvCommStatsHeader, tvCommStatsSubHeader, tvShareCommStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
