/*
 * Adapts a stored EmbeddingAdapter and Set into a java.util.function.Predicate over Pair values.
 * test forwards to the static EmbeddingAdapter.a, and and, negate and or come from the
 * Predicate$_CC helpers.
 */
package androidx.window.embedding;

import android.util.Pair;

import j$.util.function.Predicate$_CC;

import java.util.Set;
import java.util.function.Predicate;

public final class c implements Predicate {
    public final EmbeddingAdapter a;
    public final Set b;

    public c(EmbeddingAdapter a, Set b) {
        this.a = a;
        this.b = b;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // A non-Pair argument fails this cast with ClassCastException before EmbeddingAdapter.a
        // runs.
        return EmbeddingAdapter.a(a, b, (Pair) obj);
    }
}
