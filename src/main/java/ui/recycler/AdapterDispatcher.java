/*
 * Routes RecyclerView holder lifecycle callbacks to an adapter. Adapters that implement the
 * position-aware interfaces receive the adapter position; all others get the standard
 * single-argument callbacks. Each method checks the adapter's type on every call, so one
 * dispatcher serves mixed adapters.
 */
package ui.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewEventAdapter;
import adapters.ViewRecycleListener;

public class AdapterDispatcher {

  /**
   * Returns the adapter's decision on whether to recycle a holder despite its transient state. On
   * the standard path adapterPosition is ignored.
   */
  public static boolean dispatchFailedToRecycleView(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
    return adapter instanceof ViewEventAdapter
        ? ((ViewEventAdapter) adapter).onFailedToRecycleView(holder, adapterPosition)
        : adapter.onFailedToRecycleView(holder);
  }

  public static void dispatchViewAttachedToWindow(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
    if (adapter instanceof ViewEventAdapter) {
      ((ViewEventAdapter) adapter).onViewAttachedToWindow(holder, adapterPosition);
    } else {
      adapter.onViewAttachedToWindow(holder);
    }
  }

  public static void dispatchViewDetachedFromWindow(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
    if (adapter instanceof ViewEventAdapter) {
      ((ViewEventAdapter) adapter).onViewDetachedFromWindow(holder, adapterPosition);
    } else {
      adapter.onViewDetachedFromWindow(holder);
    }
  }

  /**
   * Recycling checks ViewRecycleListener rather than ViewEventAdapter, so an adapter needs that
   * interface to receive the position here.
   */
  public static void dispatchViewRecycled(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
    if (adapter instanceof ViewRecycleListener) {
      ((ViewRecycleListener) adapter).onViewRecycled(holder, adapterPosition);
    } else {
      adapter.onViewRecycled(holder);
    }
  }
}
