/*
 * Declares an empty final class with no fields or methods.
 */
package com.obvivio.base.dependency_provider;

public final class HiltWrapper_BaseProfileProvider {

}
