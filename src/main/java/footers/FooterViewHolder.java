package footers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;

/**
 * The last row of a paged list: a spinner while more is loading, or a message (and, where the list
 * has them, actions) once it has all loaded.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;
    public final TextView messageText;
    public final View actionContainer;

    private FooterViewHolder(@NonNull View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressBar);
        messageText = itemView.findViewById(R.id.messageText);
        actionContainer = itemView.findViewById(R.id.actionContainer);
    }

    @NonNull
    public static FooterViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParentLayout) {
        View view = inflater.inflate(R.layout.feed_list_footer, parent, false);
        return new FooterViewHolder(view);
    }
}
