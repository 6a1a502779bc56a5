/*
 * Base view holder that keeps its swipe level in a SwipeState, which an instance initializer
 * creates for every holder. The level accessors delegate to that state, and getSwipeState exposes
 * the same object.
 */
package ui.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import section.SwipeState;
import section.SwipeableViewHolder;

public abstract class SwipeViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder {

  private final SwipeState swipeState;

  {
    swipeState = new SwipeState();
  }

  public SwipeViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  @Override
  public void setSwipeLevel(int level) {
    swipeState.setLevel(level);
  }

  @Override
  public int getSwipeLevel() {
    return swipeState.getLevel();
  }

  @NonNull
  public SwipeState getSwipeState() {
    return swipeState;
  }
}
