package app.food.log;

import com.obvivio.basic.R;

/** DrawableIds: the drawable ids that its callers name, standing in for R. */
public final class DrawableIds {
    public static final int ic_back = R.drawable.ic_back;

    private DrawableIds() {
    }
}
