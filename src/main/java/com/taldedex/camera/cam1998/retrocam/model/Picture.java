/*
 * Models one stored picture: its id, the paths of the filtered and unfiltered files, an optional
 * thumbnail path, and creation, photo and last-modify dates. The pager and detail fragments read
 * it through getId, getUrl, getUrlNoFilter, getCreateDate, getThumbnailUrl and getPhotoDate. The
 * full constructor stamps createDate with the current time instead of taking it as an argument.
 */
package com.taldedex.camera.cam1998.retrocam.model;

import io.realm.RealmObject;
import io.realm.PictureRealmProxyInterface;

import java.util.Date;

/**
 * Realm-stored picture with its id, filtered and unfiltered paths, thumbnail and dates. The get
 * methods delegate to the Realm accessors.
 */
public class Picture extends RealmObject implements PictureRealmProxyInterface {

    private Long id;
    private Date lastModifyDate;
    private Date photoDate;
    private String thumbnailUrl;
    private String url;
    private String urlNoFilter;
    private Date createDate;

    /**
     * Realm creates instances through this constructor, and it leaves every field null.
     */
    public Picture() {

    }

    /**
     * The unfiltered path comes before the filtered one in the arguments, but it is stored as
     * urlNoFilter and the filtered path as url. lastModifyDate stays null.
     */
    public Picture(Long id, String pictureNoFilter, String pictureWithFilter, String thumbnailUrl, Date photoDate) {
        setId(id);
        realmSet$url(pictureWithFilter);
        realmSet$urlNoFilter(pictureNoFilter);
        realmSet$createDate(new Date());
        realmSet$thumbnailUrl(thumbnailUrl);
        realmSet$photoDate(photoDate);
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$urlNoFilter() {
        return urlNoFilter;
    }

    @Override
    public String realmGet$thumbnailUrl() {
        return thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return realmGet$thumbnailUrl();
    }

    @Override
    public Date realmGet$lastModifyDate() {
        return lastModifyDate;
    }

    @Override
    public Date realmGet$createDate() {
        return createDate;
    }

    @Override
    public Date realmGet$photoDate() {
        return photoDate;
    }

    public String getUrl() {
        return realmGet$url();
    }

    public Date getCreateDate() {
        return realmGet$createDate();
    }

    /**
     * Prefers the thumbnail and falls back to the full filtered file when the thumbnail is null or
     * empty. Example: an empty thumbnailUrl returns url. Each call also prints the thumbnail path
     * to standard output.
     */
    public String getPreviewUrl() {
        System.out.println("Thumbnail: " + realmGet$thumbnailUrl());
        if (realmGet$thumbnailUrl() != null && !"".equals(realmGet$thumbnailUrl())) {
            return realmGet$thumbnailUrl();
        } else {
            return realmGet$url();
        }
    }

    public Date getPhotoDate() {
        return realmGet$photoDate();
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$urlNoFilter(String urlNoFilter) {
        this.urlNoFilter = urlNoFilter;
    }


    @Override
    public void realmSet$createDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public void realmSet$lastModifyDate(Date lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    @Override
    public void realmSet$photoDate(Date photoDate) {
        this.photoDate = photoDate;
    }

    @Override
    public void realmSet$thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrlNoFilter() {
        return realmGet$urlNoFilter();
    }

    public Long getId() {
        return realmGet$id();
    }

    public Date getLastModifyDate() {
        return realmGet$lastModifyDate();
    }

    @Override
    public String toString() {
        // Lists id, lastModifyDate, photoDate, thumbnailUrl, url and urlNoFilter. createDate is
        // not included.
        return "id: " + realmGet$id() + " - lastModifyDate: " + realmGet$lastModifyDate() + " -photoDate: " + realmGet$photoDate() + " - thumbnailUrl: " + realmGet$thumbnailUrl() + " -url: " + realmGet$url() + " -urlNoFilter: " + realmGet$urlNoFilter();
    }
}
