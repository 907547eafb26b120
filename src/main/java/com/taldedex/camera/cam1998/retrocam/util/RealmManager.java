/*
 * Wraps a Realm instance for the picture gallery: it saves pictures with their filter settings,
 * deletes them, lists them newest first and hands out ids. The public constructor sets up Realm
 * for the whole process with schema version 8 and RealmSchemaMigration, then opens the default
 * instance. openThreadCopy returns another manager with its own instance of the same
 * configuration, for use on another thread, since a Realm instance is bound to the thread that
 * opened it.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.util.Log;

import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

public class RealmManager {

    private Realm realm;
    private RealmConfiguration realmConfig;

    public RealmManager(Context context) {
        Realm.init(context);
        Realm.setDefaultConfiguration(getConfiguration());
        this.realm = Realm.getDefaultInstance();
    }

    private RealmManager(Realm realm) {
        this.realm = realm;
    }

    private RealmConfiguration getConfiguration() {
        if (realmConfig == null) {
            // Version 8 is the version RealmSchemaMigration upgrades to, so raising it needs a
            // matching migration step.
            realmConfig = new RealmConfiguration.Builder().schemaVersion(8).migration(new RealmSchemaMigration())
                    .build();
        }
        return realmConfig;
    }

    public FilterSettings findFilterSettings(Long id) {
        return realm.where(FilterSettings.class).equalTo("id", id).findFirst();

    }

    public void close() {
        Log.e("ffff", "realm close ");
        realm.close();

    }

    /**
     * Both objects are written in one transaction, so the picture and its settings are committed
     * together.
     */
    public void savePictureWithSettings(final Picture picture, final FilterSettings filterSettings) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(picture);
        realm.copyToRealmOrUpdate(filterSettings);
        realm.commitTransaction();
    }

    public void executeTransaction(final Runnable run) {
        realm.beginTransaction();
        run.run();
        realm.commitTransaction();
    }

    public RealmManager openThreadCopy() {
        return new RealmManager(Realm.getInstance(getConfiguration()));
    }

    public void deletePicture(final Long pictureId) {
        Picture picture = realm.where(Picture.class).equalTo("id", pictureId).findFirst();
        if (picture != null) {
            realm.beginTransaction();
            picture.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * The next id is the largest stored picture id plus one, or the fixed seed when no picture
     * exists. The lock only covers callers that share this manager.
     */
    public Long nextId() {
        synchronized (this) {
            Number seed = realm.where(Picture.class).max("id");
            return seed == null ? 1234567890L : (seed.longValue() + 1);
        }
    }

    public RealmResults<Picture> findAllSortedByDate() {
        return realm.where(Picture.class).findAllSorted("createDate", Sort.DESCENDING);
    }

    public boolean isOpen() {
        return !realm.isClosed();
    }

    public void reopen() {
        this.realm = Realm.getInstance(getConfiguration());
    }
}
