package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.p;

/**
 * Realm-stored set of effect choices for one picture, keyed by pictureId. The getter and setter
 * letters for one field often differ, so match them by field, not by letter.
 */
public class EffectSettings extends RealmObject implements p {
    private Integer colorId;
    private Integer overlayId;
    private Integer toneId;
    private Integer filterId;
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
    private String textureName;
    private Integer contrastId;
    private Integer brightnessId;
    private Long pictureId;
    private Long timestamp;
    private Boolean applied;
    private Integer orderId;
    private String filterName;
    private Integer strengthId;
    private Integer glowId;

    /**
     * Every field starts null, so unset effects read back as null, not 0.
     */
    public EffectSettings() { }

    /**
     * m() returns pictureId, but m(Integer) sets orderId. The id is set through a(Long).
     */
    @Override
    public Long m() {
        return pictureId;
    }

    /**
     * Set through t(Integer).
     */
    @Override
    public Integer y() {
        return edgeId;
    }

    /**
     * Set through s(Integer).
     */
    @Override
    public Integer x() {
        return paddingId;
    }

    @Override
    public Integer l() {
        return saturationId;
    }

    @Override
    public Integer k() {
        return brightnessId;
    }

    @Override
    public Integer j() {
        return contrastId;
    }

    @Override
    public Integer i() {
        return blurId;
    }

    @Override
    public Integer h() {
        return sharpenId;
    }

    @Override
    public Integer g() {
        return colorId;
    }

    @Override
    public Integer f() {
        return scratchId;
    }

    @Override
    public Integer e() {
        return flareId;
    }

    @Override
    public Integer d() {
        return vignetteId;
    }

    @Override
    public Integer c() {
        return dustId;
    }

    @Override
    public Integer b() {
        return lightLeakId;
    }

    @Override
    public Integer a() {
        return filterId;
    }
    /**
     * Set through m(Integer).
     */
    @Override
    public Integer o() {
        return orderId;
    }

    /**
     * Set through n(Integer).
     */
    @Override
    public Integer p() {
        return strengthId;
    }
    /**
     * Set through o(Integer).
     */
    @Override
    public Integer r() {
        return tintId;
    }
    /**
     * Set through p(Integer).
     */
    @Override
    public Integer s() {
        return toneId;
    }


    @Override
    public Long z() {
        return timestamp;
    }

    @Override
    public Boolean n() {
        return applied;
    }
    @Override
    public Float q() {
        return intensity;
    }
    /**
     * t() returns filterName, while t(Integer) sets edgeId and a(String) sets filterName.
     */
    @Override
    public String t() {
        return filterName;
    }


    /**
     * a is overloaded for Long, Integer, Boolean, Float and String, so a literal must carry the
     * right type. For example, a(5L) sets pictureId while a(5) sets filterId. A bare null does not
     * compile without a cast.
     */
    @Override
    public void a(Long pictureId) {
        this.pictureId = pictureId;
    }

    @Override
    public void t(Integer edgeId) {
        this.edgeId = edgeId;
    }

    @Override
    public void s(Integer paddingId) {
        this.paddingId = paddingId;
    }

    @Override
    public void l(Integer saturationId) { this.saturationId = saturationId; }

    @Override
    public void k(Integer brightnessId) { this.brightnessId = brightnessId; }

    @Override
    public void j(Integer contrastId) {
        this.contrastId = contrastId;
    }

    @Override
    public void i(Integer blurId) {
        this.blurId = blurId;
    }

    @Override
    public void h(Integer sharpenId) {
        this.sharpenId = sharpenId;
    }

    @Override
    public void g(Integer colorId) {
        this.colorId = colorId;
    }

    @Override
    public void f(Integer scratchId) {
        this.scratchId = scratchId;
    }

    @Override
    public void e(Integer flareId) {
        this.flareId = flareId;
    }

    @Override
    public void d(Integer vignetteId) {
        this.vignetteId = vignetteId;
    }

    @Override
    public void c(Integer dustId) {
        this.dustId = dustId;
    }

    @Override
    public void b(Integer lightLeakId) {
        this.lightLeakId = lightLeakId;
    }

    @Override
    public void a(Integer filterId) {
        this.filterId = filterId;
    }

    @Override
    public void m(Integer oId) {
        this.orderId = oId;
    }

    @Override
    public void n(Integer i) {
        this.strengthId = i;
    }
    @Override
    public void o(Integer i) {
        this.tintId = i;
    }
    @Override
    public void p(Integer i) {
        this.toneId = i;
    }

    @Override
    public void a(Boolean b) {
        this.applied = b;
    }
    @Override
    public void a(Float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void a(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public void q(Integer overlayId) {
        this.overlayId = overlayId;
    }

    @Override
    public Integer u() {
        return this.overlayId;
    }

    @Override
    public void r(Integer textureId) { this.textureId = textureId;}

    @Override
    public Integer v() { return this.textureId;}

    /**
     * b(String) sets textureName, while b(Integer) sets lightLeakId.
     */
    @Override
    public void b(String textureName) { this.textureName = textureName;}

    @Override
    public String w() { return this.textureName;}

    @Override
    public Integer A() {
        return this.borderId;
    }

    @Override
    public void u(Integer borderId) {
        this.borderId = borderId;
    }

    @Override
    public Integer B() {
        return this.grainId;
    }

    @Override
    public void v(Integer grainId) {
        this.grainId = grainId;
    }

    @Override
    public Integer C() {
        return this.frameId;
    }

    @Override
    public void w(Integer frameId) {
        this.frameId = frameId;
    }

    @Override
    public Integer D() {
        return this.glowId;
    }

    @Override
    public void x(Integer glowId) {
        this.glowId = glowId;
    }
}
