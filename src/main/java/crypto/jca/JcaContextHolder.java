/*
 * Lets an object expose its JCA settings, typed to JcaParams or a subclass.
 */
package crypto.jca;

public interface JcaContextHolder<T extends JcaParams> {

    T getJCAContext();
}
