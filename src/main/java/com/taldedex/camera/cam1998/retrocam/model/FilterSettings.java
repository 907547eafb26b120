package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.l;

import java.util.Date;

/**
 * Realm-stored filter, light leak and dust choices with their strengths. The setters are overloads
 * that share names, so the argument's static type picks the field.
 */
public class FilterSettings extends RealmObject implements l {
    private Long id;
    private Boolean showDate;
    private Integer filterId;
    private Integer lightLeakId;
    private Integer dustId;
    private Float filterStrength;
    private Float lightLeakStrength;
    private Float dustStrength;
    private Date date;
    private Boolean enabled;

    @Override
    public Long a() {
        return id;
    }

    @Override
    public Integer z_() {
        return filterId;
    }

    @Override
    public Integer d() {
        return lightLeakId;
    }

    @Override
    public Integer e() {
        return dustId;
    }

    @Override
    public Float f() {
        return filterStrength;
    }

    @Override
    public Float g() {
        return lightLeakStrength;
    }

    @Override
    public Float h() {
        return dustStrength;
    }

    @Override
    public Boolean b() {
        return showDate;
    }

    @Override
    public Date j() {
        return date;
    }

    @Override
    public Boolean i() {
        return enabled;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void a(Boolean showDate) {
        this.showDate = showDate;
    }

    @Override
    public void a(Integer filterId) {
        this.filterId = filterId;
    }

    @Override
    public void b(Integer lightLeakId) {
        this.lightLeakId = lightLeakId;
    }

    @Override
    public void c(Integer dustId) {
        this.dustId = dustId;
    }

    @Override
    public void a(Float intensity) {
        this.filterStrength = intensity;
    }

    @Override
    public void b(Float intensity) {
        this.lightLeakStrength = intensity;
    }

    @Override
    public void c(Float intensity) {
        this.dustStrength = intensity;
    }

    @Override
    public void a(Date date) {
        this.date = date;
    }

    @Override
    public void b(Boolean enabled) {
        this.enabled = enabled;
    }

    // Alias methods for getters
    public Boolean getShowDate() { return b(); }

    public Integer getFilterId() { return z_(); }

    public Integer getLightLeakId() { return d(); }

    public Integer getDustId() { return e(); }

    public Float getFilterStrength() { return f(); }

    public Float getLightLeakStrength() { return g(); }

    public Float getDustStrength() { return h(); }

    public Date getDate() { return j(); }

    /**
     * Returns null when enabled was never set, and unboxing that into a boolean throws.
     */
    public Boolean isEnabled() { return i(); }


    // Assign methods that set values
    public void assignId(Long id) { setId(id); }

    /**
     * Each assign method calls the overload for its own parameter type. For example,
     * assignFilterStrength(Float) reaches a(Float), not a(Boolean).
     */
    public void assignShowDate(Boolean showDate) { a(showDate); }

    public void assignFilterId(Integer filterId) { a(filterId); }

    public void assignLightLeakId(Integer lightLeakId) { b(lightLeakId); }

    public void assignDustId(Integer dustId) { c(dustId); }

    public void assignFilterStrength(Float intensity) { a(intensity); }

    public void assignLightLeakStrength(Float intensity) { b(intensity); }

    public void assignDustStrength(Float intensity) { c(intensity); }

    public void assignDate(Date date) { a(date); }

    public void assignEnabled(Boolean enabled) { b(enabled); }

    /**
     * Defaults are filter strength 1.0 and light leak and dust strength 0.5. The f suffix matters:
     * a(1) would box to Integer and set filterId instead. Ids, dates and flags start null.
     */
    public FilterSettings() {
        a(1f);
        b(0.5f);
        c(0.5f);
    }

    /**
     * Leaves out date and enabled.
     */
    @Override
    public String toString() {
        return "id: " + a() + " showDate: " + b() + " filterId: " + z_() + " lightLeakid: " + d() + " dustId: " + e() + " filterStrength: " + f() + " dustStrength: " + h() + " lightLeakStrength: " + g();
    }
}
