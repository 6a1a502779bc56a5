package com.obvivio.basic.models;

/**
 * Represents a cuisine tag and its name
 *
 */
public class Cuisine {
    public String name;  // name of the cuisine
    public String tag;  // cuisine tag that is sent to the server

    public Cuisine(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }
}
