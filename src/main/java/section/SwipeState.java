package section;

/**
 * The state level of a row as flags: whether it is a group or a child, whether its group is
 * expanded, and whether that changed since the row was last bound.
 */
public class SwipeState {
    public static final int FLAG_IS_GROUP = 1;
    public static final int FLAG_IS_CHILD = 1 << 1;
    public static final int FLAG_IS_EXPANDED = 1 << 2;
    public static final int FLAG_HAS_EXPANDED_STATE_CHANGED = 1 << 3;

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isGroup() {
        return (level & FLAG_IS_GROUP) != 0;
    }

    public boolean isChild() {
        return (level & FLAG_IS_CHILD) != 0;
    }

    public boolean isExpanded() {
        return (level & FLAG_IS_EXPANDED) != 0;
    }

    public boolean isChanged() {
        return (level & FLAG_HAS_EXPANDED_STATE_CHANGED) != 0;
    }
}
