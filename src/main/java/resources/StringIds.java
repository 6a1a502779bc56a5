package resources;

import com.obvivio.basic.R;

/** StringIds: the string ids that its callers name, standing in for R. */
public final class StringIds {
    public static final int date_picker_highlight = R.string.date_picker_highlight;
    public static final int date_picker_text = R.string.date_picker_text;

    private StringIds() {
    }
}
