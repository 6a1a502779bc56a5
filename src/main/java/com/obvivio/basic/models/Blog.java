package com.obvivio.basic.models;

import java.io.Serializable;

/**
 * A blog of a plan phase ({@link Phase#blogs}); phases carry their blogs through a Parcel as a plain list, so a blog
 * is Serializable. Nothing reads its fields.
 */
public class Blog implements Serializable {
}
