/*
 * Feeds five sizes into SizeGroups, checks that adding one again is refused, and then checks that
 * getSizes returns each ratio's sizes in order of ascending area and that getRatios holds one
 * entry per distinct reduced ratio.
 */
package com.taldedex.camera.cam1998.retrocam.aspect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The camera's size choice rests on these: sizes grouped by reduced ratio, smallest area first. */
@RunWith(RobolectricTestRunner.class)
public class SizeGroupsTest {

    @Test
    public void groupsSizesByReducedRatioSmallestFirst() {
        SizeGroups groups = new SizeGroups();
        for (Size size : new Size[]{new Size(1280, 960), new Size(480, 480), new Size(320, 240),
                new Size(1920, 1080), new Size(640, 480)}) {
            groups.addSize(size);
        }
        // Adding a size that is already there gives false from addSize.
        assertFalse(groups.addSize(new Size(640, 480)));

        // 640x480 reduces to 4:3, and AspectRatio.of returns the same object as DEFAULT_RATIO, so
        // ratios can be compared by identity.
        assertSame(AspectConstants.DEFAULT_RATIO, AspectRatio.of(640, 480));
        assertEquals(Arrays.asList(new Size(320, 240), new Size(640, 480), new Size(1280, 960)),
                new ArrayList<>(groups.getSizes(AspectRatio.of(4, 3))));
        assertEquals(Arrays.asList(new Size(480, 480)), new ArrayList<>(groups.getSizes(AspectRatio.of(1, 1))));
        assertEquals(Arrays.asList(new Size(1920, 1080)), new ArrayList<>(groups.getSizes(AspectRatio.of(16, 9))));
        // The five sizes give three ratios: 4:3 holds three sizes, and 1:1 and 16:9 hold one each.
        assertEquals(3, groups.getRatios().size());
    }
}
