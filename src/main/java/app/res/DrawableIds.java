/*
 * Holds two integer drawable resource IDs as mutable static fields.
 */
package app.res;

/**
 * 资源 ID 常量
 */
public final class DrawableIds {
    public static int drawableIconA = 2131234422;
    public static int drawableIconB = 2131234423;
}
