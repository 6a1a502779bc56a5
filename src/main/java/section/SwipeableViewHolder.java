package section;

/**
 * A row whose adapter keeps a state level on it (group/child, expanded, changed since the last
 * bind); the adapter sets it before each bind.
 */
public interface SwipeableViewHolder {

    void setSwipeLevel(int level);

    int getSwipeLevel();
}
