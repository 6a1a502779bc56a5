package com.obvivio.basic.models;

/**
 * One food allergy option: its display name, its tag (the key sent to the server, e.g. "dairy"),
 * and, for the "other" option, the text the user typed.
 */
public class Allergy {

    public final String name;
    public final String tag;
    public final String value;

    public Allergy(String name, String tag) {
        this(name, tag, null);
    }

    public Allergy(String name, String tag, String value) {
        this.name = name;
        this.tag = tag;
        this.value = value;
    }
}
