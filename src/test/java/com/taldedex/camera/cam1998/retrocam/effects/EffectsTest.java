/*
 * Checks that findIndexById on FilmEffect, LightLeak and DustOverlay returns a constant's ordinal
 * for its stored id, and falls back to 0 for an id not in the list, a negative id or null.
 */
package com.taldedex.camera.cam1998.retrocam.effects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Stored effect ids map back to list positions (the editor restores an edited picture by them). */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void findIndexByIdMapsStoredIdsToPositionsAndUnknownToZero() {
        assertEquals(FilmEffect.EFFECT_TYPE_5.ordinal(), FilmEffect.findIndexById(FilmEffect.EFFECT_TYPE_5.getId()));
        assertEquals(LightLeak.LIGHT_LEAK_4.ordinal(), LightLeak.findIndexById(LightLeak.LIGHT_LEAK_4.getId()));
        assertEquals(DustOverlay.DUST_3.ordinal(), DustOverlay.findIndexById(DustOverlay.DUST_3.getId()));
        // 99, -1 and null all map to 0, so a bad stored id selects the first entry.
        assertEquals(0, FilmEffect.findIndexById(99));
        assertEquals(0, LightLeak.findIndexById(-1));
        assertEquals(0, DustOverlay.findIndexById(null));
    }
}
