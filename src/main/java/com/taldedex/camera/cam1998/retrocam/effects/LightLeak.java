package com.taldedex.camera.cam1998.retrocam.effects;

import com.taldedex.camera.cam1998.retrocam.R;

/**
 * The light leaks, in list order. NONE (id 0) adds nothing; LIGHT_LEAK_n overlays drawable
 * lightleak<n>, the name ImageProcessor builds from the id. Constants are shared, so the selected
 * and favorite flags persist between screens until a screen resets them.
 */
public enum LightLeak {
    NONE(0, 0, R.drawable.thumb_none),
    LIGHT_LEAK_1(1, R.drawable.lightleak1, R.drawable.lightleak1_thumb),
    LIGHT_LEAK_2(2, R.drawable.lightleak2, R.drawable.lightleak2_thumb),
    LIGHT_LEAK_3(3, R.drawable.lightleak3, R.drawable.lightleak3_thumb),
    LIGHT_LEAK_4(4, R.drawable.lightleak4, R.drawable.lightleak4_thumb);

    private final int id;
    private final int resId;
    private final int imageResId;
    private boolean selected;
    private boolean favorite;

    LightLeak(int id, int resId, int imageResId) {
        this.id = id;
        this.resId = resId;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    /**
     * The overlay drawable; 0 for NONE.
     */
    public int getResId() {
        return resId;
    }

    /**
     * The list thumbnail.
     */
    public int getImageResId() {
        return imageResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The slider mark shows on the selected leak when it has an intensity to set, which NONE has
     * not.
     */
    public boolean isSliderVisible() {
        return selected && this != NONE;
    }

    /**
     * Maps a stored id back to its position in values(); 0 when the id is null or unknown.
     */
    public static int findIndexById(Integer id) {
        LightLeak[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (id != null && values[i].id == id) {
                return i;
            }
        }
        return 0;
    }
}
