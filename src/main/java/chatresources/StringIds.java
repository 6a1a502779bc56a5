package chatresources;

import com.obvivio.basic.R;

/** StringIds: the plurals ids of the chat screens that its callers name, standing in for R. */
public final class StringIds {
    public static final int MEMBERS_ONLINE_QUANTITY = R.plurals.members_online_quantity;

    private StringIds() {
    }
}
