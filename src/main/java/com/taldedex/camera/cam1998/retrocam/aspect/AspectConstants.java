/*
 * Supplies the shared default ratio, 4:3, as the cached AspectRatio instance.
 */
package com.taldedex.camera.cam1998.retrocam.aspect;

public interface AspectConstants {
    AspectRatio DEFAULT_RATIO = AspectRatio.of(4, 3);
}
