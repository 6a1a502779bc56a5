/*
 * Adapts a captured Structure into a java.util.function.Function whose apply casts its argument to
 * Class and passes both to Structure.b. The composition methods delegate to the static helpers in
 * Function$_CC.
 */
package com.sun.jna;

import j$.util.function.Function$_CC;

public final class a_2 implements java.util.function.Function {
    public final Structure a;

    public a_2(Structure structure) {
        this.a = structure;
    }

    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // A non-Class argument fails here with ClassCastException before Structure.b runs.
        return Structure.b(this.a, (Class) obj);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
