package com.taldedex.camera.cam1998.retrocam.effects;

import com.taldedex.camera.cam1998.retrocam.R;

/**
 * The colour filters, in list order. EFFECT_TYPE_0 is the original picture. Each filter has a
 * stored id (equal to its position), a display name, a colour lookup table and a label
 * background. Constants are shared, so the selected and favorite flags persist between screens
 * until a screen resets them.
 */
public enum FilmEffect {
    EFFECT_TYPE_0(0, "Original", R.drawable.lookup_0, R.drawable.filter_label_0),
    EFFECT_TYPE_1(1, "1998", R.drawable.lookup_1, R.drawable.filter_label_1),
    EFFECT_TYPE_2(2, "Vintage", R.drawable.lookup_2, R.drawable.filter_label_2),
    EFFECT_TYPE_3(3, "Faded", R.drawable.lookup_3, R.drawable.filter_label_3),
    EFFECT_TYPE_4(4, "Warm", R.drawable.lookup_4, R.drawable.filter_label_4),
    EFFECT_TYPE_5(5, "Cool", R.drawable.lookup_5, R.drawable.filter_label_5),
    EFFECT_TYPE_6(6, "Mono", R.drawable.lookup_6, R.drawable.filter_label_6),
    EFFECT_TYPE_7(7, "Sepia", R.drawable.lookup_7, R.drawable.filter_label_7);

    private final int id;
    private final String displayName;
    private final int lookupResource;
    private final int backgroundResId;
    private boolean selected;
    private boolean favorite;

    FilmEffect(int id, String displayName, int lookupResource, int backgroundResId) {
        this.id = id;
        this.displayName = displayName;
        this.lookupResource = lookupResource;
        this.backgroundResId = backgroundResId;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLookupResource() {
        return lookupResource;
    }

    public int getBackgroundResId() {
        return backgroundResId;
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
     * The slider mark shows on the selected filter when it has an intensity to set, which the
     * original (EFFECT_TYPE_0) has not.
     */
    public boolean isSliderVisible() {
        return selected && this != EFFECT_TYPE_0;
    }

    /**
     * Maps a stored id back to its position in values(); 0 when the id is null or unknown.
     */
    public static int findIndexById(Integer id) {
        FilmEffect[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (id != null && values[i].id == id) {
                return i;
            }
        }
        return 0;
    }
}
