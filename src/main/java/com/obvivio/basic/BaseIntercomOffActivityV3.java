/*
 * Subclass of BaseActivityV3 that adds no behaviour of its own.
 */
package com.obvivio.basic;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public abstract class BaseIntercomOffActivityV3 extends BaseActivityV3 {

}
