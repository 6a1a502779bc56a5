/*
 * Lists call history entries, one row each, showing the entry's start time formatted by
 * CalendarUtils. The adapter keeps its own copy of the list it is given. updateCalls replaces that
 * copy's contents and redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.models.premium_scheduler.CallHistory;
import com.obvivio.basic.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;
import com.obvivio.basic.R;

public class CallHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CallHistory> callHistories;
    Context context;

    public CallHistoryAdapter(Context context, List<CallHistory> callHistories) {
        this.context = context;
        // Copied so that later changes to the caller's list do not reach the adapter until
        // updateCalls is called.
        this.callHistories = new ArrayList<>(callHistories);
    }

    /**
     * Clears and then refills the list, so the new list replaces the old one completely.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void updateCalls(List<CallHistory>list){
        this.callHistories.clear();
        this.callHistories.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (callHistories != null) ? callHistories.size() : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View baseView = layoutInflater.inflate(R.layout.item_call_history, parent, false);
        CallHistoryViewHolder callHistoryViewHolder = new CallHistoryViewHolder(baseView);
        return callHistoryViewHolder;
    }

    public static class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        public CallHistoryViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CallHistory item = callHistories.get(position);
        // The cast holds because onCreateViewHolder only ever creates CallHistoryViewHolder.
        CallHistoryViewHolder viewHolder = (CallHistoryViewHolder) holder;
        // When a date cannot be formatted the text is cleared, so a recycled row does not
        // show the previous row's date.
        if (item != null) {
            // A null result means the start time could not be formatted and falls through to an
            // empty text.
            String date = CalendarUtils.getCallHistoryFormatDateString(item.getStartTime());
            if (date != null) {
                viewHolder.dateText.setText(date);
            } else {
                viewHolder.dateText.setText("");
            }
        }else{
            viewHolder.dateText.setText("");
        }
    }
}
