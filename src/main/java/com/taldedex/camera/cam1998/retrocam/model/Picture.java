package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.n;

import java.util.Date;

/**
 * Realm-stored picture with its id, filtered and unfiltered paths, thumbnail and dates. The get
 * methods delegate to the single-letter accessors.
 */
public class Picture extends RealmObject implements n {

    private Long id;
    private Date lastModifyDate;
    private Date photoDate;
    private String thumbnailUrl;
    private String url;
    private String urlNoFilter;
    private Date createDate;

    public Picture() {

    }

    /**
     * The no-filter path comes before the with-filter path in the argument order. createDate is
     * set to the current time, and lastModifyDate stays null.
     */
    public Picture(Long id, String pictureNoFilter, String pictureWithFilter, String thumbnailUrl, Date photoDate) {
        setId(id);
        b(pictureWithFilter);
        c(pictureNoFilter);
        a(new Date());
        a(thumbnailUrl);
        c(photoDate);
    }

    @Override
    public Long j() {
        return id;
    }

    @Override
    public String n() {
        return url;
    }

    @Override
    public String o() {
        return urlNoFilter;
    }

    @Override
    public String m() {
        return thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return m();
    }

    @Override
    public Date k() {
        return lastModifyDate;
    }

    @Override
    public Date i() {
        return createDate;
    }

    @Override
    public Date l() {
        return photoDate;
    }

    public String getUrl() {
        return n();
    }

    public Date getCreateDate() {
        return i();
    }

    /**
     * Returns the thumbnail when it is non-null and non-empty. Otherwise it returns the full url.
     */
    public String getPreviewUrl() {
        System.out.println("Thumbnail: " + m());
        if (m() != null && !"".equals(m())) {
            return m();
        } else {
            return n();
        }
    }

    public Date getPhotoDate() {
        return l();
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void b(String url) {
        this.url = url;
    }

    @Override
    public void c(String urlNoFilter) {
        this.urlNoFilter = urlNoFilter;
    }


    @Override
    public void a(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public void b(Date lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    @Override
    public void c(Date photoDate) {
        this.photoDate = photoDate;
    }

    @Override
    public void a(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrlNoFilter() {
        return o();
    }

    public Long getId() {
        return j();
    }

    public Date getLastModifyDate() {
        return k();
    }

    @Override
    public String toString() {
        return "id: " + j() + " - lastModifyDate: " + k() + " -photoDate: " + l() + " - thumbnailUrl: " + m() + " -url: " + n() + " -urlNoFilter: " + o();
    }
}
