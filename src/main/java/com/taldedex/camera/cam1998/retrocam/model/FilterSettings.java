/*
 * Holds one stored set of filter, light leak and dust choices, each with a strength, plus a
 * show-date flag, a date, an enabled flag and an id. The realmGet$ and realmSet$ methods implement
 * FilterSettingsRealmProxyInterface, and the get and assign methods wrap them. Callers using the
 * wrappers therefore go through the same accessors that Realm overrides on managed objects. The
 * constructor gives the three strengths their starting values before any caller sets anything.
 */
package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.FilterSettingsRealmProxyInterface;

import java.util.Date;

/**
 * Realm-stored filter, light leak and dust choices with their strengths.
 */
public class FilterSettings extends RealmObject implements FilterSettingsRealmProxyInterface {
    private Long id;
    private Boolean showDate;
    private Integer filterId;
    private Integer lightLeakId;
    private Integer dustId;
    /**
     * The strengths are boxed Floats, but the constructor gives all three a value, so only an
     * explicit null set makes them null.
     */
    private Float filterStrength;
    private Float lightLeakStrength;
    private Float dustStrength;
    private Date date;
    private Boolean enabled;

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$filterId() {
        return filterId;
    }

    @Override
    public Integer realmGet$lightLeakId() {
        return lightLeakId;
    }

    @Override
    public Integer realmGet$dustId() {
        return dustId;
    }

    @Override
    public Float realmGet$filterStrength() {
        return filterStrength;
    }

    @Override
    public Float realmGet$lightLeakStrength() {
        return lightLeakStrength;
    }

    @Override
    public Float realmGet$dustStrength() {
        return dustStrength;
    }

    @Override
    public Boolean realmGet$showDate() {
        return showDate;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public Boolean realmGet$enabled() {
        return enabled;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$showDate(Boolean showDate) {
        this.showDate = showDate;
    }

    @Override
    public void realmSet$filterId(Integer filterId) {
        this.filterId = filterId;
    }

    @Override
    public void realmSet$lightLeakId(Integer lightLeakId) {
        this.lightLeakId = lightLeakId;
    }

    @Override
    public void realmSet$dustId(Integer dustId) {
        this.dustId = dustId;
    }

    @Override
    public void realmSet$filterStrength(Float filterStrength) {
        this.filterStrength = filterStrength;
    }

    @Override
    public void realmSet$lightLeakStrength(Float lightLeakStrength) {
        this.lightLeakStrength = lightLeakStrength;
    }

    @Override
    public void realmSet$dustStrength(Float dustStrength) {
        this.dustStrength = dustStrength;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$enabled(Boolean enabled) {
        this.enabled = enabled;
    }

    // Alias methods for getters
    public Boolean getShowDate() { return realmGet$showDate(); }

    public Integer getFilterId() { return realmGet$filterId(); }

    public Integer getLightLeakId() { return realmGet$lightLeakId(); }

    public Integer getDustId() { return realmGet$dustId(); }

    public Float getFilterStrength() { return realmGet$filterStrength(); }

    public Float getLightLeakStrength() { return realmGet$lightLeakStrength(); }

    public Float getDustStrength() { return realmGet$dustStrength(); }

    public Date getDate() { return realmGet$date(); }

    /**
     * Returns a boxed Boolean that is null until assignEnabled or realmSet$enabled is called, so
     * unboxing it into a boolean throws on a new instance.
     */
    public Boolean isEnabled() { return realmGet$enabled(); }


    // Assign methods that set values
    public void assignId(Long id) { setId(id); }

    /**
     * Each assign method passes its argument straight to the matching setter, with no conversion
     * or check.
     */
    public void assignShowDate(Boolean showDate) { realmSet$showDate(showDate); }

    public void assignFilterId(Integer filterId) { realmSet$filterId(filterId); }

    public void assignLightLeakId(Integer lightLeakId) { realmSet$lightLeakId(lightLeakId); }

    public void assignDustId(Integer dustId) { realmSet$dustId(dustId); }

    /**
     * The value goes into filterStrength unchanged, with no clamping or check, and the two assigns
     * below work the same way.
     */
    public void assignFilterStrength(Float intensity) { realmSet$filterStrength(intensity); }

    public void assignLightLeakStrength(Float intensity) { realmSet$lightLeakStrength(intensity); }

    public void assignDustStrength(Float intensity) { realmSet$dustStrength(intensity); }

    public void assignDate(Date date) { realmSet$date(date); }

    public void assignEnabled(Boolean enabled) { realmSet$enabled(enabled); }

    /**
     * Defaults are filter strength 1.0 and light leak and dust strength 0.5. Ids, dates and flags
     * start null.
     */
    public FilterSettings() {
        // After this runs, a new instance reads filterStrength 1.0 and lightLeakStrength and
        // dustStrength 0.5 until assign calls change them.
        realmSet$filterStrength(1f);
        realmSet$lightLeakStrength(0.5f);
        realmSet$dustStrength(0.5f);
    }

    @Override
    public String toString() {
        // Builds a one-line text of the id, showDate, the three ids and the three strengths. date
        // and enabled are left out.
        return "id: " + realmGet$id() + " showDate: " + realmGet$showDate() + " filterId: " + realmGet$filterId() + " lightLeakid: " + realmGet$lightLeakId() + " dustId: " + realmGet$dustId() + " filterStrength: " + realmGet$filterStrength() + " dustStrength: " + realmGet$dustStrength() + " lightLeakStrength: " + realmGet$lightLeakStrength();
    }
}
