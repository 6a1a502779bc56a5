// Stand-in for the RecyclerViewMergeAdapter library (me.mvdw.recyclerviewmergeadapter), which no registry serves:
// one RecyclerView adapter that shows the rows of the adapters added to it one after another, in the order they were
// added. Only what the app calls: addAdapter and the RecyclerView.Adapter contract. A sub-adapter's change
// notifications are passed on at its offset.
package me.mvdw.recyclerviewmergeadapter.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerViewMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Each sub-adapter's view types are kept apart by this many numbers. */
    private static final int TYPES_PER_ADAPTER = 1000;

    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();

    public void addAdapter(RecyclerView.Adapter adapter) {
        addAdapter(adapters.size(), adapter);
    }

    public void addAdapter(int index, RecyclerView.Adapter adapter) {
        adapters.add(index, adapter);
        adapter.registerAdapterDataObserver(new ForwardingObserver(adapter));
        notifyDataSetChanged();
    }

    public int getSubAdapterCount() {
        return adapters.size();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            int size = adapter.getItemCount();
            if (position < size) {
                return index * TYPES_PER_ADAPTER + adapter.getItemViewType(position);
            }
            position -= size;
            index++;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.Adapter adapter = adapters.get(viewType / TYPES_PER_ADAPTER);
        return adapter.onCreateViewHolder(parent, viewType % TYPES_PER_ADAPTER);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            int size = adapter.getItemCount();
            if (position < size) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= size;
        }
    }

    private int offsetOf(RecyclerView.Adapter target) {
        int offset = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            if (adapter == target) {
                return offset;
            }
            offset += adapter.getItemCount();
        }
        return offset;
    }

    /** Passes a sub-adapter's changes on at its place in the merged list. */
    private final class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter adapter;

        ForwardingObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
