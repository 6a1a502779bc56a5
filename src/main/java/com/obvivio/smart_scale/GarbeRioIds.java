/*
 * Holds a fixed table of integer view ids for the smart scale module as public static fields, each
 * set to the same number that ends its name. Other code reads them by field name, and nothing in
 * the class computes or checks them. The fields are static but not final, so they are not
 * compile-time constants: they cannot serve as switch case labels, and any code with access can
 * reassign one, which every later reader then sees.
 */
package com.obvivio.smart_scale;

/**
 * View id resource ids used by the smart scale module.
 */
public final class GarbeRioIds {

    /**
     * Each value repeats its field's name suffix, so id2131362145 holds 2131362145; keep the two
     * in step when editing so that the name still tells the value.
     */
    public static int id2131362145 = 2131362145;

    public static int id2131369794 = 2131369794;

    public static int id2131362365 = 2131362365;

    public static int id2131369795 = 2131369795;

    public static int id2131362415 = 2131362415;

    public static int id2131370125 = 2131370125;

    public static int id2131367890 = 2131367890;

    public static int id2131367892 = 2131367892;

    public static int id2131367893 = 2131367893;

    public static int id2131368400 = 2131368400;

    public static int id2131368411 = 2131368411;

    public static int id2131368435 = 2131368435;

    public static int id2131368447 = 2131368447;

    public static int id2131368718 = 2131368718;

    public static int id2131368860 = 2131368860;

    public static int id2131369024 = 2131369024;

    public static int id2131369050 = 2131369050;

    public static int id2131369053 = 2131369053;

    public static int id2131369162 = 2131369162;

    public static int id2131369371 = 2131369371;

    public static int id2131369440 = 2131369440;

    public static int id2131369487 = 2131369487;

    public static int id2131369488 = 2131369488;

    public static int id2131369489 = 2131369489;

    public static int id2131369490 = 2131369490;

    public static int id2131369492 = 2131369492;

    public static int id2131369534 = 2131369534;

    public static int id2131369666 = 2131369666;

    public static int id2131369667 = 2131369667;

    public static int id2131369791 = 2131369791;

    public static int id2131369792 = 2131369792;

    public static int id2131369793 = 2131369793;

    /**
     * Field order has no meaning here, because each static initializer stands alone and reads no
     * other field, so entries can be moved or sorted freely.
     */
    public static int id2131362426 = 2131362426;

    public static int id2131370126 = 2131370126;

    public static int id2131362460 = 2131362460;

    public static int id2131370127 = 2131370127;

    public static int id2131362569 = 2131362569;

    public static int id2131370128 = 2131370128;

    public static int id2131362581 = 2131362581;

    public static int id2131370358 = 2131370358;

    public static int id2131362611 = 2131362611;

    public static int id2131370359 = 2131370359;

    public static int id2131363712 = 2131363712;

    public static int id2131370445 = 2131370445;

    public static int id2131364092 = 2131364092;

    public static int id2131370573 = 2131370573;

    public static int id2131364119 = 2131364119;

    public static int id2131370574 = 2131370574;

    public static int id2131364555 = 2131364555;

    public static int id2131370589 = 2131370589;

    public static int id2131364576 = 2131364576;

    public static int id2131370755 = 2131370755;

    public static int id2131364602 = 2131364602;

    public static int id2131370762 = 2131370762;

    public static int id2131364609 = 2131364609;

    public static int id2131370835 = 2131370835;

    public static int id2131364904 = 2131364904;

    public static int id2131371188 = 2131371188;

    public static int id2131364991 = 2131364991;

    public static int id2131365205 = 2131365205;

    public static int id2131365251 = 2131365251;

    public static int id2131365617 = 2131365617;

    public static int id2131366961 = 2131366961;

    public static int id2131366970 = 2131366970;

    public static int id2131367160 = 2131367160;

    public static int id2131367165 = 2131367165;

    public static int id2131367275 = 2131367275;

    /**
     * To add an entry, add one more field of the same form; nothing else in the class lists or
     * counts the fields.
     */
    public static int id2131367569 = 2131367569;
}
