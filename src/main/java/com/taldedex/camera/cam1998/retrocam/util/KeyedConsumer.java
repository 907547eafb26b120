/*
 * Callback taking a Long key together with a value of type E.
 */
package com.taldedex.camera.cam1998.retrocam.util;

public interface KeyedConsumer<E> {

    void accept(Long key, E value);
}
