/*
 * Groups sizes by their reduced aspect ratio, each group kept in a TreeSet ordered by area.
 * addSize looks among the existing ratios for one that matches the size and adds the size there
 * unless it is already present. If no ratio matches, it opens a new group keyed by AspectRatio.of
 * for that size.
 */
package com.taldedex.camera.cam1998.retrocam.aspect;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Mapping collection of sizes, grouped by aspect ratio.
 */
public class SizeGroups {

    private final android.support.v4.util.ArrayMap<AspectRatio, SortedSet<Size>> sizesByRatio =
            new android.support.v4.util.ArrayMap<>();

    /**
     * Returns the map's live key view, so later calls to addSize or clear are visible through it.
     */
    public Set<AspectRatio> getRatios() {
        return sizesByRatio.keySet();
    }

    /**
     * Returns the live set, or null for a ratio that has no sizes.
     */
    public SortedSet<Size> getSizes(AspectRatio ratio) {
        return sizesByRatio.get(ratio);
    }

    /**
     * Returns false only for a duplicate. Inside one ratio group, equal area implies equal
     * dimensions, so the area-based TreeSet lookup matches equals. For example, adding 1280x960
     * twice puts it in the 4:3 group once and returns false the second time.
     */
    public boolean addSize(Size size) {
        for (AspectRatio ratio : sizesByRatio.keySet()) {
            if (ratio.matches(size)) {
                final SortedSet<Size> sizes = sizesByRatio.get(ratio);
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }
        final SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        sizesByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public void clear() {
        sizesByRatio.clear();
    }
}
