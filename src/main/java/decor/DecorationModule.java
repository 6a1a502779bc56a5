/*
 * Plugin that carries a DecorationStyle, built from a theme through fromOptions. Its configure
 * step registers one decoration extension with the parser builder, passed as an immutable
 * one-element set.
 */
package decor;

import androidx.annotation.NonNull;

import extension.DecorationExtension;

import java.util.Collections;

import parser.Parser;
import plugin.AbstractPlugin;
import theme.BaseTheme;

public class DecorationModule extends AbstractPlugin {
    private final DecorationStyle style;

    DecorationModule(@NonNull DecorationStyle style) {
        this.style = style;
    }

    @NonNull
    public static DecorationModule fromOptions(@NonNull BaseTheme options) {
        return new DecorationModule(DecorationStyle.from(options));
    }

    @Override
    public void configure(@NonNull Parser.Builder builder) {
        builder.extensions(Collections.singleton(DecorationExtension.create()));
    }

    @NonNull
    public DecorationStyle getStyle() {
        return style;
    }
}
