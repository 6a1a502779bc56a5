package app.food.log;

import com.obvivio.basic.R;

/** StringIds: the string ids that its callers name, standing in for R. */
public final class StringIds {
    public static final int cd_back_button = R.string.cd_back_button;

    private StringIds() {
    }
}
