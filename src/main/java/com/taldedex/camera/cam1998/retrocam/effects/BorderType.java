package com.taldedex.camera.cam1998.retrocam.effects;

/**
 * The paper border colours of the frames. The key is the last part of a frame's drawable name,
 * e.g. paper4x3_4x3_white.
 */
public enum BorderType {
    WHITE("white"),
    BLACK("black"),
    VINTAGE("vintage");

    private final String key;

    BorderType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
