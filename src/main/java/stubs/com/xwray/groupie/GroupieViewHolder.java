// Stand-in for Groupie (com.xwray.groupie): a small working replacement written from this app's
// callers. The view holder of one item's row.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private Item item;

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Nullable
    public Item getItem() {
        return item;
    }

    void setItem(@Nullable Item item) {
        this.item = item;
    }

    @NonNull
    public View getRoot() {
        return itemView;
    }
}
