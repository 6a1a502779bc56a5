/*
 * Non-instantiable holder for a zero default value and an empty Callback interface.
 */
package app.constants2;

public class Constants {
  public interface Callback {

  }

  private Constants() {}

  public static final int DEFAULT_VALUE = 0x00000000;
}
