/*
 * Empty generic interface that carries only its two type parameters, K and V.
 */
package com.google.common.cache;

public interface b<K, V> {
}
