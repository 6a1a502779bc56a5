package com.obvivio.basic.shopify.view.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The shop lists' adapter: draws each ListItem with its own layout and reports clicks on it. */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.Holder> {

    /** Hears a click on a row. */
    public interface AdapterCallbacks {
        void onItemClick(ListItem<?> item);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final AdapterCallbacks callbacks;
    private final List<ListItem<?>> items = new ArrayList<>();

    public ListAdapter(AdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setItems(List<? extends ListItem<?>> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void reset() {
        setItems(null);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ListItem<?> item = items.get(position);
        item.bind(holder.itemView);
        holder.itemView.setOnClickListener(v -> callbacks.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
