/*
 * Exposes three public static int values named icon, iconSmall and iconLarge.
 */
package welcomeback;

public final class DrawableIds {
  public static int icon=0x7f080d00;
  public static int iconSmall=0x7f0810b3;
  public static int iconLarge=0x7f0810b4;
}
