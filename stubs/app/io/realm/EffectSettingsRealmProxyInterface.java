// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices. This is the accessor interface Realm generates for the model EffectSettings; it declares
// the accessors that EffectSettings implements.
package io.realm;

public interface EffectSettingsRealmProxyInterface {
    Long realmGet$pictureId();
    Integer realmGet$edgeId();
    Integer realmGet$paddingId();
    Integer realmGet$saturationId();
    Integer realmGet$brightnessId();
    Integer realmGet$contrastId();
    Integer realmGet$blurId();
    Integer realmGet$sharpenId();
    Integer realmGet$colorId();
    Integer realmGet$scratchId();
    Integer realmGet$flareId();
    Integer realmGet$vignetteId();
    Integer realmGet$dustId();
    Integer realmGet$lightLeakId();
    Integer realmGet$filterId();
    Integer realmGet$orderId();
    Integer realmGet$strengthId();
    Integer realmGet$tintId();
    Integer realmGet$toneId();
    Long realmGet$timestamp();
    Boolean realmGet$applied();
    Float realmGet$intensity();
    String realmGet$filterName();
    Integer realmGet$overlayId();
    Integer realmGet$textureId();
    String realmGet$textureName();
    Integer realmGet$borderId();
    Integer realmGet$grainId();
    Integer realmGet$frameId();
    Integer realmGet$glowId();
    /**
     * Unlike the interface Realm generates, which has a setter for every persisted field,
     * pictureId and timestamp have only getters here.
     */
    void realmSet$pictureId(Long pictureId);
    void realmSet$edgeId(Integer edgeId);
    void realmSet$paddingId(Integer paddingId);
    void realmSet$saturationId(Integer saturationId);
    void realmSet$brightnessId(Integer brightnessId);
    void realmSet$contrastId(Integer contrastId);
    void realmSet$blurId(Integer blurId);
    void realmSet$sharpenId(Integer sharpenId);
    void realmSet$colorId(Integer colorId);
    void realmSet$scratchId(Integer scratchId);
    void realmSet$flareId(Integer flareId);
    void realmSet$vignetteId(Integer vignetteId);
    void realmSet$dustId(Integer dustId);
    void realmSet$lightLeakId(Integer lightLeakId);
    void realmSet$filterId(Integer filterId);
    void realmSet$orderId(Integer orderId);
    void realmSet$strengthId(Integer strengthId);
    void realmSet$tintId(Integer tintId);
    void realmSet$toneId(Integer toneId);
    void realmSet$applied(Boolean applied);
    void realmSet$intensity(Float intensity);
    void realmSet$filterName(String filterName);
    void realmSet$overlayId(Integer overlayId);
    void realmSet$textureId(Integer textureId);
    void realmSet$textureName(String textureName);
    void realmSet$borderId(Integer borderId);
    void realmSet$grainId(Integer grainId);
    void realmSet$frameId(Integer frameId);
    void realmSet$glowId(Integer glowId);
}
