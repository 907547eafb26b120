/*
 * Runs RealmManager, taken from AppSettings after freshApp, through saving, finding, sorting,
 * deleting, thread copies and reopening, and then checks schema migration on stores built in a
 * temporary folder. picture() and settings() build records from a given id, create time and filter
 * id, and each Picture gets plain and processed paths derived from its id. The migration tests
 * first write a store with Realm directly at an older schema version, then open it again at
 * version 8 so that RealmSchemaMigration runs.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 14: RealmManager, the app's database access, over the Realm stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RealmManager realm;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        realm = AppSettings.getRealmHelper();
    }

    private static Picture picture(long id, long createTime) {
        Picture picture = new Picture(id, "/plain/" + id + ".jpg", "/processed/" + id + ".jpg", null, null);
        // Sets the create date directly; findAllSortedByDate orders by it.
        picture.realmSet$createDate(new Date(createTime));
        return picture;
    }

    private static FilterSettings settings(long id, int filterId) {
        FilterSettings settings = new FilterSettings();
        settings.assignId(id);
        settings.assignFilterId(filterId);
        return settings;
    }

    @Test
    public void savesFindsSortsAndDeletes() {
        // The first id on an empty table, then the largest id + 1.
        assertEquals(Long.valueOf(1234567890L), realm.nextId());
        RealmResults<Picture> live = realm.findAllSortedByDate();
        // The records are saved out of date order (1000, 3000, 2000 ms) so the sort has work to
        // do; the largest id, 1234567899, makes the next id 1234567900.
        realm.savePictureWithSettings(picture(1234567890L, 1000L), settings(1234567890L, 3));
        realm.savePictureWithSettings(picture(1234567899L, 3000L), settings(1234567899L, 4));
        realm.savePictureWithSettings(picture(1234567891L, 2000L), settings(1234567891L, 5));
        assertEquals(Long.valueOf(1234567900L), realm.nextId());

        assertEquals(Integer.valueOf(5), realm.findFilterSettings(1234567891L).getFilterId());
        // Saving under a stored id updates that record.
        realm.savePictureWithSettings(picture(1234567891L, 2000L), settings(1234567891L, 6));
        assertEquals(Integer.valueOf(6), realm.findFilterSettings(1234567891L).getFilterId());

        // Newest first, and the list is live: a delete shows at once.
        assertEquals(3, live.size());
        assertEquals(Long.valueOf(1234567899L), live.get(0).getId());
        assertEquals(Long.valueOf(1234567891L), live.get(1).getId());
        assertEquals(Long.valueOf(1234567890L), live.get(2).getId());
        realm.deletePicture(1234567899L);
        assertEquals(2, live.size());
        assertEquals(Long.valueOf(1234567891L), live.get(0).getId());
        // With 1234567899 deleted, the largest id left is 1234567891, so nextId drops to
        // 1234567892.
        assertEquals(Long.valueOf(1234567892L), realm.nextId());
    }

    @Test
    public void threadCopySavesAndMainReopens() throws Exception {
        RealmResults<Picture> live = realm.findAllSortedByDate();
        // An array, so the worker thread can hand its copy back to the test thread.
        final RealmManager[] copy = new RealmManager[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // As MainActivity.saveImage does on its background thread.
                copy[0] = realm.openThreadCopy();
                Long id = copy[0].nextId();
                copy[0].savePictureWithSettings(picture(id, 1000L), settings(id, 2));
                copy[0].close();
            }
        });
        worker.start();
        // The join waits at most 10 seconds; the copy must be closed by the worker while the main
        // manager stays open and its live list already shows the worker's row.
        worker.join(10000);
        assertFalse(copy[0].isOpen());
        assertTrue(realm.isOpen());
        assertEquals(1, live.size());

        realm.close();
        assertFalse(realm.isOpen());
        // After close, reopen must make the same manager usable again, and it must see the row the
        // worker wrote.
        realm.reopen();
        assertTrue(realm.isOpen());
        assertEquals(Long.valueOf(1234567890L), realm.findAllSortedByDate().get(0).getId());
    }

    /** A context whose files folder, and so whose store, is new. */
    private Context freshStoreContext() throws Exception {
        final File filesDir = folder.newFolder();
        // Overriding only getFilesDir points the store at the new folder, while every other call
        // goes to the application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return filesDir;
            }
        };
    }

    @Test
    public void olderStoreIsMigratedOnOpen() throws Exception {
        Context context = freshStoreContext();
        // A store written by the first schema version, with a picture in it.
        Realm.init(context);
        // A default configuration sets no schema version; the picture is written with a cover path
        // so the migration has a value to clear.
        Realm old = Realm.getInstance(new RealmConfiguration.Builder().build());
        old.beginTransaction();
        Picture stored = picture(7L, 1000L);
        stored.realmSet$thumbnailUrl("/cover.jpg");
        old.copyToRealmOrUpdate(stored);
        old.commitTransaction();
        old.close();

        // Opening it at schema version 8 runs RealmSchemaMigration: its first step clears thumbnailUrl.
        RealmManager migrated = new RealmManager(context);
        assertEquals(1, migrated.findAllSortedByDate().size());
        // The migrated record is still there, but its thumbnailUrl is now null.
        assertNull(migrated.findAllSortedByDate().get(0).getThumbnailUrl());
    }

    /** Each step hands on to the next: a store at version 7 also gets the PictureNewSettings table. */
    @Test
    public void migrationGoesOnFromVersionSeven() throws Exception {
        Realm.init(freshStoreContext());
        Realm.getInstance(new RealmConfiguration.Builder().schemaVersion(7).build()).close();
        final RealmSchema[] migrated = new RealmSchema[1];
        // The wrapper runs the real migration and then keeps the schema it worked on, so the test
        // can inspect it afterwards.
        Realm.getInstance(new RealmConfiguration.Builder().schemaVersion(8).migration(new RealmMigration() {
            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                new RealmSchemaMigration().migrate(realm, oldVersion, newVersion);
                migrated[0] = realm.getSchema();
            }
        }).build()).close();
        try {
            // create throws IllegalArgumentException for a class that already exists, so the throw
            // shows the migration made PictureNewSettings; reaching fail means it did not.
            migrated[0].create("PictureNewSettings");
            fail("PictureNewSettings was not created");
        } catch (IllegalArgumentException expected) {
        }
    }
}
