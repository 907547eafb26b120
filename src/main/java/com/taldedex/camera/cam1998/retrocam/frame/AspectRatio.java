package com.taldedex.camera.cam1998.retrocam.frame;

/**
 * The picture shapes frames are made for: 1:1, 3:4 and 4:3.
 */
public enum AspectRatio {
    ASPECT_RATIO_11,
    ASPECT_RATIO_34,
    ASPECT_RATIO_43
}
