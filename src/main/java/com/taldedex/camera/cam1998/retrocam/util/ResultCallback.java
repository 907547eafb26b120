/*
 * Single-method callback that receives an untyped result, which the receiver must cast.
 */
package com.taldedex.camera.cam1998.retrocam.util;

public interface ResultCallback {

    void onResult(Object result);
}
