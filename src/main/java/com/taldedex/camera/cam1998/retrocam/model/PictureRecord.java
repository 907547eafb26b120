/*
 * Keeps per-picture state as flags (starred, selected, shared, processed), a title, a sort order
 * and five dates: sync, create, last modify, last view and upload. The realmGet$ and realmSet$
 * pairs come from PictureRecordRealmProxyInterface and are the only way the shown code reaches the
 * private fields. The constructor sets only the three boxed flags, so title, sortOrder and every
 * date start null.
 */
package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.PictureRecordRealmProxyInterface;

import java.util.Date;

/**
 * Realm-stored record of picture flags, title and dates, read and written through the
 * Realm accessors below.
 */
public class PictureRecord extends RealmObject implements PictureRecordRealmProxyInterface {
    private Date syncDate;

    private Date createDate;
    private Date lastModifyDate;
    private Date lastViewDate;
    private Date uploadDate;
    private Boolean starred;
    private Boolean selected;
    private String title;
    /**
     * sortOrder has a getter here but no setter, and the constructor gives it no value.
     */
    private Long sortOrder;
    private Boolean shared;
    /**
     * processed is a primitive boolean, unlike the other flags, so it can never be null and starts
     * false.
     */
    private boolean processed;


    /**
     * Starts with selected and starred false and shared null.
     */
    public PictureRecord() {
        // The flags are set through the realmSet$ methods rather than by assigning the fields.
        realmSet$selected(false);
        realmSet$starred(false);
        realmSet$shared(null);
    }

    @Override
    public void realmSet$selected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$starred(Boolean starred) {
        this.starred = starred;
    }

    @Override
    public void realmSet$shared(Boolean shared) {
        this.shared = shared;
    }

    @Override
    public void realmSet$processed(boolean processed) {
        this.processed = processed;
    }

    @Override
    public void realmSet$lastModifyDate(Date lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$lastViewDate(Date lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    @Override
    public void realmSet$uploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    @Override
    public void realmSet$createDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public Boolean realmGet$selected() {
        return selected;
    }

    @Override
    public Boolean realmGet$starred() {
        return starred;
    }

    /**
     * Returns a primitive to match the field, so callers need no null check here, unlike with
     * selected, starred or shared.
     */
    @Override
    public boolean realmGet$processed() {
        return processed;
    }

    @Override
    public Date realmGet$lastModifyDate() {
        return lastModifyDate;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Date realmGet$lastViewDate() {
        return lastViewDate;
    }

    @Override
    public Date realmGet$createDate() {
        return createDate;
    }


    @Override
    public Date realmGet$uploadDate() {
        return uploadDate;
    }

    /**
     * syncDate, like the other dates, stays null until its setter is called.
     */
    @Override
    public Date realmGet$syncDate() {
        return syncDate;
    }

    @Override
    public void realmSet$syncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    @Override
    public Long realmGet$sortOrder() {
        return sortOrder;
    }

    /**
     * shared can be true, false or null, and the constructor leaves it null.
     */
    @Override
    public Boolean realmGet$shared() {
        return shared;
    }


}
