package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.f;

import java.util.Date;

/**
 * Realm-stored record of picture flags, title and dates, read and written through the
 * single-letter accessors below.
 */
public class PictureRecord extends RealmObject implements f {
    private Date syncDate;

    private Date createDate;
    private Date lastModifyDate;
    private Date lastViewDate;
    private Date uploadDate;
    private Boolean starred;
    private Boolean selected;
    private String title;
    private Long sortOrder;
    private Boolean shared;
    private boolean processed;


    /**
     * Starts with selected and starred false and shared null. The cast picks c(Boolean) over
     * c(Date), since a bare null would be ambiguous. b(false) boxes to b(Boolean).
     */
    public PictureRecord() {
        a(Boolean.valueOf(false));
        b(false);
        c((Boolean) null);
    }

    @Override
    public void a(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets starred, whatever the parameter name says.
     */
    @Override
    public void b(Boolean selected) {
        this.starred = selected;
    }

    /**
     * Sets shared, whatever the parameter name says.
     */
    @Override
    public void c(Boolean selected) {
        this.shared = selected;
    }

    @Override
    public void a(boolean processed) {
        this.processed = processed;
    }

    @Override
    public void b(Date lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    @Override
    public void a(String title) {
        this.title = title;
    }

    @Override
    public void c(Date lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    @Override
    public void d(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    @Override
    public void a(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public Boolean x_() {
        return selected;
    }

    @Override
    public Boolean f() {
        return starred;
    }

    @Override
    public boolean a() {
        return processed;
    }

    @Override
    public Date d() {
        return lastModifyDate;
    }

    @Override
    public String g() {
        return title;
    }

    @Override
    public Date e() {
        return lastViewDate;
    }

    @Override
    public Date b() {
        return createDate;
    }


    @Override
    public Date j() {
        return uploadDate;
    }

    @Override
    public Date k() {
        return syncDate;
    }

    @Override
    public void e(Date syncDate) {
        this.syncDate = syncDate;
    }

    @Override
    public Long h() {
        return sortOrder;
    }

    @Override
    public Boolean i() {
        return shared;
    }


}
