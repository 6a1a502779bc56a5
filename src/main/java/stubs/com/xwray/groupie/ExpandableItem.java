// Stand-in for Groupie (com.xwray.groupie): a small working replacement written from this app's
// callers. The header row of an ExpandableGroup; it is handed the group so it can toggle it.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
