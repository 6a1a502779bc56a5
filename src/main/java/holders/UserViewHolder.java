package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.R;

/**
 * A row of a list of users: the avatar and the name. Tapping the row calls the click listener, if
 * one is given.
 */
public class UserViewHolder {
    public final View itemView;
    public final ImageView avatarView;
    public final TextView nameView;

    private UserViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
        avatarView = itemView.findViewById(R.id.avatarView);
        nameView = itemView.findViewById(R.id.nameView);
    }

    @NonNull
    public static UserViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                        @Nullable View.OnClickListener clickListener) {
        UserViewHolder holder = new UserViewHolder(inflater.inflate(R.layout.user_list_row, parent, false));
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
        return holder;
    }
}
