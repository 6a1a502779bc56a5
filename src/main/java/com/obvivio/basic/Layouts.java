package com.obvivio.basic;

/** Layouts: the layout ids that its callers name, standing in for R. */
public final class Layouts {
    public static final int item_weight_photo_log = R.layout.item_weight_photo_log;

    private Layouts() {
    }
}
