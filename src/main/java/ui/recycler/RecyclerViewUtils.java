/*
 * Static helpers that find the view holder under a touch point and that return a holder's position
 * only when layout and adapter agree.
 */
package ui.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

  public static RecyclerView.ViewHolder findViewHolderUnder(@NonNull RecyclerView recyclerView,
      float x, float y) {
    View childView = recyclerView.findChildViewUnder(x, y);
    return childView == null ? null : recyclerView.getChildViewHolder(childView);
  }

  public static int getStablePosition(@NonNull RecyclerView.ViewHolder viewHolder) {
    int layoutPosition = viewHolder.getLayoutPosition();
    //noinspection deprecation
    if (layoutPosition == viewHolder.getAdapterPosition()) {
      return layoutPosition;
    }
    return RecyclerView.NO_POSITION;
  }
}
