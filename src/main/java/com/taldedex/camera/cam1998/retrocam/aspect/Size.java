/*
 * Holds an immutable width and height pair. Sizes are ordered by area, but equality needs both
 * dimensions to match. So 4x3 and 3x4 are unequal yet compare as 0.
 */
package com.taldedex.camera.cam1998.retrocam.aspect;

/**
 * Immutable class for describing width and height dimensions.
 */
public class Size implements Comparable {

    private final int width;

    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the difference of the two areas. For example, 1920x1080 against 1280x720 gives
     * 2073600 - 921600 = 1152000. Very large dimensions can overflow int.
     */
    public int compareArea(Size size) {
        return width * height - size.width * size.height;
    }

    @Override
    public int compareTo(Object another) {
        return compareArea((Size) another);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof Size) {
            Size another = (Size) obj;
            return width == another.width && height == another.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same scheme as AspectRatio: the height XOR the width rotated by 16 bits.
        return height ^ (width << (Integer.SIZE / 2) | width >>> (Integer.SIZE / 2));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
