package com.taldedex.camera.cam1998.retrocam.effects;

import com.taldedex.camera.cam1998.retrocam.R;

/**
 * The dust overlays, in list order. NONE (id 0) adds nothing; DUST_n overlays drawable dust<n>.
 * Constants are shared, so the selected and favorite flags persist between screens until a screen
 * resets them.
 */
public enum DustOverlay {
    NONE(0, 0, R.drawable.thumb_none),
    DUST_1(1, R.drawable.dust1, R.drawable.dust1_thumb),
    DUST_2(2, R.drawable.dust2, R.drawable.dust2_thumb),
    DUST_3(3, R.drawable.dust3, R.drawable.dust3_thumb);

    private final int id;
    private final int drawableRes;
    private final int imageResId;
    private boolean selected;
    private boolean favorite;

    DustOverlay(int id, int drawableRes, int imageResId) {
        this.id = id;
        this.drawableRes = drawableRes;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    /**
     * The overlay drawable; 0 for NONE.
     */
    public int getDrawableRes() {
        return drawableRes;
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
     * The slider mark shows on the selected overlay when it has an intensity to set, which NONE
     * has not.
     */
    public boolean isSliderVisible() {
        return selected && this != NONE;
    }

    /**
     * Maps a stored id back to its position in values(); 0 when the id is null or unknown.
     */
    public static int findIndexById(Integer id) {
        DustOverlay[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (id != null && values[i].id == id) {
                return i;
            }
        }
        return 0;
    }
}
