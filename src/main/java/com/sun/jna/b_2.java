/*
 * Wraps a captured Structure as a Function, with apply forwarding the structure and the argument
 * cast to Class into Structure.c. The andThen and compose methods reuse the helpers in
 * Function$_CC.
 */
package com.sun.jna;

import j$.util.function.Function$_CC;

public final class b_2 implements java.util.function.Function {
    public final Structure a;

    public b_2(Structure structure) {
        this.a = structure;
    }

    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Class.
        return Structure.c(this.a, (Class) obj);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
