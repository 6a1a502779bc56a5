/*
 * A mutable name/value pair that the CSS parser overwrites in place for each declaration; both
 * getters return null until set is first called.
 */
package app.html;

import androidx.annotation.NonNull;

public class CssProperty {

    private String name;
    private String value;

    // instances are created only within this package
    CssProperty() {
    }

    @NonNull
    public String getName() {
        return name;
    }

    void set(@NonNull String name, @NonNull String value) {
        this.name = name;
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CssProperty{" +
                "key='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
