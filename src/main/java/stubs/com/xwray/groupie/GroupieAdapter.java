// Stand-in for Groupie (com.xwray.groupie): a small working replacement written from this app's
// callers. The adapter with plain view holders.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
