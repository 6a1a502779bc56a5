// Stand-in for androidx.emoji2:emoji2-views (EmojiTextView), which no registry here serves. Only
// what the app's layouts and bindings use: a TextView whose text is drawn with EmojiCompat. It
// extends AppCompatTextView, which already wires EmojiCompat in through appcompat's emoji2 support.
package androidx.emoji2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(@NonNull Context context) {
        super(context);
    }

    public EmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
