// Stand-in for androidx.emoji2:emoji2-views (EmojiEditText), which no registry here serves. Only
// what the app's layouts and bindings use: an EditText whose text is drawn with EmojiCompat. It
// extends AppCompatEditText, which already wires EmojiCompat in through appcompat's emoji2 support.
package androidx.emoji2.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(@NonNull Context context) {
        super(context);
    }

    public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Like the platform EditText's: an EditText always has an Editable once it is built. */
    @NonNull
    @Override
    public Editable getText() {
        return super.getText();
    }
}
