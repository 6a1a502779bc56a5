/*
 * Adapts a captured Class into a Function whose apply hands the captured class and the argument,
 * cast to Class, to Structure.a. Composition is delegated to Function$_CC.
 */
package com.sun.jna;

import j$.util.function.Function$_CC;

public final class c implements java.util.function.Function {
    public final Class a;

    public c(Class cls) {
        this.a = cls;
    }

    public java.util.function.Function andThen(java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // The captured class is passed first and the argument second, so swapping them changes
        // which class Structure.a receives in each position.
        return Structure.a(this.a, (Class) obj);
    }

    public java.util.function.Function compose(java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
