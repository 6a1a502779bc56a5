/*
 * Concrete transformation whose createInstance lets clone return a Transformation2.
 */
package app.cloudinary.transform;

public class Transformation2 extends AbstractTransformation<Transformation2> {
  private boolean enabled = false;

  @Override
  protected Transformation2 createInstance() {
    return new Transformation2();
  }
}
