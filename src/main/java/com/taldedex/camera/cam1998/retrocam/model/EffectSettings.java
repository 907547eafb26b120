/*
 * Stores one set of effect choices for a picture: one id per effect kind, an intensity, texture
 * and filter names, an order id, a timestamp and an applied flag. Each field has a realmGet$ and
 * realmSet$ pair from EffectSettingsRealmProxyInterface. On an unmanaged instance these pairs just
 * read and write the fields. On an object managed by Realm, the generated proxy overrides them so
 * that reads and writes go to the database. The class has no other logic: no defaults, no checks
 * and no derived values.
 */
package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.EffectSettingsRealmProxyInterface;

/**
 * Realm-stored set of effect choices for one picture, keyed by pictureId.
 */
public class EffectSettings extends RealmObject implements EffectSettingsRealmProxyInterface {
    /**
     * Every field is a boxed type, so any of them can be null, as all of them are on a freshly
     * built instance.
     */
    private Integer colorId;
    private Integer overlayId;
    private Integer toneId;
    private Integer filterId;
    /**
     * intensity is the only Float among the effect values. Every other effect setting is an
     * Integer id.
     */
    private Float intensity;
    private Integer tintId;
    private Integer saturationId;
    private Integer dustId;
    private Integer frameId;
    private Integer vignetteId;
    private Integer flareId;
    private Integer scratchId;
    private Integer grainId;
    private Integer lightLeakId;
    private Integer blurId;
    private Integer sharpenId;
    private Integer paddingId;
    private Integer edgeId;
    private Integer borderId;
    private Integer textureId;
    /**
     * textureName is stored beside textureId as a separate String, with its own accessor pair, and
     * neither one is derived from the other.
     */
    private String textureName;
    private Integer contrastId;
    private Integer brightnessId;
    /**
     * pictureId ties these settings to a Picture. timestamp is a Long, and applied and orderId are
     * boxed too, so each of them may be null.
     */
    private Long pictureId;
    private Long timestamp;
    private Boolean applied;
    private Integer orderId;
    private String filterName;
    private Integer strengthId;
    private Integer glowId;

    /**
     * Realm needs a public no-argument constructor to create instances. Nothing is set here, so
     * every field starts null.
     */
    public EffectSettings() { }

    /**
     * Getters return the stored value as it is, with no default or range check, so callers must
     * handle null.
     */
    @Override
    public Long realmGet$pictureId() {
        return pictureId;
    }

    @Override
    public Integer realmGet$edgeId() {
        return edgeId;
    }

    @Override
    public Integer realmGet$paddingId() {
        return paddingId;
    }

    @Override
    public Integer realmGet$saturationId() {
        return saturationId;
    }

    @Override
    public Integer realmGet$brightnessId() {
        return brightnessId;
    }

    @Override
    public Integer realmGet$contrastId() {
        return contrastId;
    }

    @Override
    public Integer realmGet$blurId() {
        return blurId;
    }

    @Override
    public Integer realmGet$sharpenId() {
        return sharpenId;
    }

    @Override
    public Integer realmGet$colorId() {
        return colorId;
    }

    @Override
    public Integer realmGet$scratchId() {
        return scratchId;
    }

    @Override
    public Integer realmGet$flareId() {
        return flareId;
    }

    @Override
    public Integer realmGet$vignetteId() {
        return vignetteId;
    }

    @Override
    public Integer realmGet$dustId() {
        return dustId;
    }

    @Override
    public Integer realmGet$lightLeakId() {
        return lightLeakId;
    }

    @Override
    public Integer realmGet$filterId() {
        return filterId;
    }
    @Override
    public Integer realmGet$orderId() {
        return orderId;
    }

    @Override
    public Integer realmGet$strengthId() {
        return strengthId;
    }
    @Override
    public Integer realmGet$tintId() {
        return tintId;
    }
    @Override
    public Integer realmGet$toneId() {
        return toneId;
    }


    @Override
    public Long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public Boolean realmGet$applied() {
        return applied;
    }
    @Override
    public Float realmGet$intensity() {
        return intensity;
    }
    @Override
    public String realmGet$filterName() {
        return filterName;
    }


    /**
     * Setters store any value, null included, without validation. On a managed object, Realm
     * requires them to run inside a write transaction.
     */
    @Override
    public void realmSet$pictureId(Long pictureId) {
        this.pictureId = pictureId;
    }

    @Override
    public void realmSet$edgeId(Integer edgeId) {
        this.edgeId = edgeId;
    }

    @Override
    public void realmSet$paddingId(Integer paddingId) {
        this.paddingId = paddingId;
    }

    @Override
    public void realmSet$saturationId(Integer saturationId) { this.saturationId = saturationId; }

    @Override
    public void realmSet$brightnessId(Integer brightnessId) { this.brightnessId = brightnessId; }

    @Override
    public void realmSet$contrastId(Integer contrastId) {
        this.contrastId = contrastId;
    }

    @Override
    public void realmSet$blurId(Integer blurId) {
        this.blurId = blurId;
    }

    @Override
    public void realmSet$sharpenId(Integer sharpenId) {
        this.sharpenId = sharpenId;
    }

    @Override
    public void realmSet$colorId(Integer colorId) {
        this.colorId = colorId;
    }

    @Override
    public void realmSet$scratchId(Integer scratchId) {
        this.scratchId = scratchId;
    }

    @Override
    public void realmSet$flareId(Integer flareId) {
        this.flareId = flareId;
    }

    @Override
    public void realmSet$vignetteId(Integer vignetteId) {
        this.vignetteId = vignetteId;
    }

    @Override
    public void realmSet$dustId(Integer dustId) {
        this.dustId = dustId;
    }

    @Override
    public void realmSet$lightLeakId(Integer lightLeakId) {
        this.lightLeakId = lightLeakId;
    }

    @Override
    public void realmSet$filterId(Integer filterId) {
        this.filterId = filterId;
    }

    @Override
    public void realmSet$orderId(Integer orderId) {
        this.orderId = orderId;
    }

    @Override
    public void realmSet$strengthId(Integer strengthId) {
        this.strengthId = strengthId;
    }
    @Override
    public void realmSet$tintId(Integer tintId) {
        this.tintId = tintId;
    }
    @Override
    public void realmSet$toneId(Integer toneId) {
        this.toneId = toneId;
    }

    @Override
    public void realmSet$applied(Boolean applied) {
        this.applied = applied;
    }
    @Override
    public void realmSet$intensity(Float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void realmSet$filterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * The overlay, texture, border, grain, frame and glow accessors follow the same plain pattern
     * as those above, only placed after the setters.
     */
    @Override
    public void realmSet$overlayId(Integer overlayId) {
        this.overlayId = overlayId;
    }

    @Override
    public Integer realmGet$overlayId() {
        return this.overlayId;
    }

    @Override
    public void realmSet$textureId(Integer textureId) { this.textureId = textureId;}

    @Override
    public Integer realmGet$textureId() { return this.textureId;}

    @Override
    public void realmSet$textureName(String textureName) { this.textureName = textureName;}

    @Override
    public String realmGet$textureName() { return this.textureName;}

    @Override
    public Integer realmGet$borderId() {
        return this.borderId;
    }

    @Override
    public void realmSet$borderId(Integer borderId) {
        this.borderId = borderId;
    }

    @Override
    public Integer realmGet$grainId() {
        return this.grainId;
    }

    @Override
    public void realmSet$grainId(Integer grainId) {
        this.grainId = grainId;
    }

    @Override
    public Integer realmGet$frameId() {
        return this.frameId;
    }

    @Override
    public void realmSet$frameId(Integer frameId) {
        this.frameId = frameId;
    }

    @Override
    public Integer realmGet$glowId() {
        return this.glowId;
    }

    @Override
    public void realmSet$glowId(Integer glowId) {
        this.glowId = glowId;
    }
}
