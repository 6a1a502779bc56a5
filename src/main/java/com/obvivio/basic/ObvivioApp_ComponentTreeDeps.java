/*
 * Declares an empty final class with no fields or methods.
 */
package com.obvivio.basic;

public final class ObvivioApp_ComponentTreeDeps {
}
