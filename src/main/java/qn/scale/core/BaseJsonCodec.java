/*
 * Empty abstract base type that MeasureJsonCodec extends; it declares no members.
 */
package qn.scale.core;

public abstract class BaseJsonCodec {

}
