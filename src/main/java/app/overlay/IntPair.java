/*
 * Immutable pair of x and y offsets, set once at construction.
 */
package app.overlay;

public class IntPair {
  public final int offsetX;
  public final int offsetY;

  public IntPair(int offsetXParam, int offsetYParam) {
    offsetX = offsetXParam;
    offsetY = offsetYParam;
  }
}
