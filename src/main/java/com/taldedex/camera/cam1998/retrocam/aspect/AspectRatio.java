/*
 * Represents a width:height ratio reduced to lowest terms, with instances shared through a
 * two-level cache keyed by reduced width, then height. Instances can only be made through of(), so
 * 8:6 and 4:3 return the same object. Ordering compares the float quotients, while equality and
 * hashing use the reduced integer pair. Parcels carry the pair and rebuild it through of(), so
 * they also yield cached instances.
 */
package com.taldedex.camera.cam1998.retrocam.aspect;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

/**
 * Immutable class for describing width to height ratios of arbitrary sizes.
 */
public class AspectRatio implements Parcelable, Comparable {

    /**
     * The outer key is the reduced width and the inner key is the reduced height. Entries are
     * never removed.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> CACHE =
            new SparseArrayCompat<>(16);

    private final int width;

    private final int height;

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reduces by the GCD before looking up the cache. For example, 1920x1080 has a GCD of 120 and
     * gives 16:9. of(0, 5) gives 0:1, while of(0, 0) divides by zero and throws
     * ArithmeticException.
     */
    public static AspectRatio of(int width, int height) {
        final int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        SparseArrayCompat<AspectRatio> arrayWidth = CACHE.get(width);
        if (arrayWidth == null) {
            final AspectRatio ratio = new AspectRatio(width, height);
            arrayWidth = new SparseArrayCompat<>();
            arrayWidth.put(height, ratio);
            CACHE.put(width, arrayWidth);
            return ratio;
        } else {
            AspectRatio ratio = arrayWidth.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                arrayWidth.put(height, ratio);
            }
            return ratio;
        }
    }

    /**
     * Euclid's algorithm: gcd(1920, 1080) steps through (1080, 840), (840, 240), (240, 120) and
     * (120, 0), then returns 120.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = a;
            a = b;
            b = c % b;
        }
        return a;
    }

    public float getRatio() {
        return width / (float) height;
    }

    /**
     * Equal reduced pairs give 0; otherwise the sign of the float difference decides. For example,
     * 16:9 (about 1.78) against 4:3 (about 1.33) returns 1.
     */
    public int compareRatio(AspectRatio ratio) {
        if (this.equals(ratio)) {
            return 0;
        } else if (this.getRatio() - ratio.getRatio() > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Reduces the size the same way of() does. For example, 1280x960 has a GCD of 320, becomes
     * 4:3, and matches the 4:3 ratio.
     */
    public boolean matches(Size size) {
        final int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return width == x && height == y;
    }

    @Override
    public int compareTo(Object another) {
        return compareRatio((AspectRatio) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) obj;
            return width == ratio.width && height == ratio.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XORs the height with the width rotated by 16 bits. For 4:3 that is 262144 ^ 3 = 262147.
        return height ^ (width << (Integer.SIZE / 2) | width >>> (Integer.SIZE / 2));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    public static final Creator<AspectRatio> CREATOR =
            new Creator<AspectRatio>() {
                public AspectRatio readAspectRatio(Parcel source) {
                    // Java evaluates arguments left to right, so width and height are read in the
                    // order writeToParcel wrote them.
                    return AspectRatio.of(source.readInt(), source.readInt());
                }

                public AspectRatio[] createArray(int size) {
                    return new AspectRatio[size];
                }

                @Override
                public AspectRatio createFromParcel(Parcel source) {
                    return readAspectRatio(source);
                }

                @Override
                public AspectRatio[] newArray(int size) {
                    return createArray(size);
                }
            };
}
