/*
 * Upgrades a stored Realm from any older schema version to the current one. Each if-block handles
 * exactly one version and increments oldVersion, so a single call runs every later step in order.
 * For example, from version 5 it adds photoDate, then customDateStamp, then the actualCrop fields,
 * and then creates PictureNewSettings.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

class RealmSchemaMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 0) {

            schema.get("Picture")
                    .addField("thumbnailUrl", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // Existing pictures are given a null thumbnailUrl.
                            obj.set("thumbnailUrl", null);
                        }
                    });
            oldVersion++;
        }

        final String PictureSettings = "PictureSettings";
        final String id = "id";
        if (oldVersion == 1) {

            // The step from version 1 creates the settings table, keyed by an Integer id, holding
            // the crop bounds and the filter, grain, colour filter and date-stamp choices.
            schema.create(PictureSettings)
                    .addField(id, Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("cropTop", Integer.class)
                    .addField("cropBottom", Integer.class)
                    .addField("cropRight", Integer.class)
                    .addField("cropLeft", Integer.class)
                    .addField("filterIndex", Integer.class)
                    .addField("filterAlpha", Integer.class)
                    .addField("grainIndex", Integer.class)
                    .addField("grainAlpha", Integer.class)
                    .addField("colorFilterIndex", Integer.class)
                    .addField("colorFilterAlpha", Integer.class)
                    .addField("dateStampIndex", Integer.class)
                    .addField("dateStampAtBottom", Boolean.class);
            oldVersion++;
        }

        if (oldVersion == 2) {

            // The step from version 2 adds the image adjustment values and the 3D effect value.
            schema.get(PictureSettings)
                    .addField("brightnessValue", Integer.class)
                    .addField("contrastValue", Integer.class)
                    .addField("saturationValue", Integer.class)
                    .addField("shadowsValue", Integer.class)
                    .addField("highlightsValues", Integer.class)
                    .addField("noiseValues", Integer.class)
                    .addField("vignetteValues", Integer.class)
                    .addField("effect3d", Integer.class);
            oldVersion++;
        }

        if (oldVersion == 3) {
            schema.get(PictureSettings)
                    .addField("dateStampRotation", Integer.class)
                    .addField("dateStampScale", Float.class);
            oldVersion++;
        }

        if (oldVersion == 4) {
            // The step from version 4 adds String ids for filter and grain alongside the older
            // index fields.
            schema.get(PictureSettings)
                    .addField("filterId", String.class)
                    .addField("grainId", String.class);
            oldVersion++;
        }
        
        if (oldVersion == 5) {
            schema.get("Picture")
                    .addField("photoDate", Date.class);
            oldVersion++;
        }

        if (oldVersion == 6) {
            schema.get(PictureSettings)
                    .addField("customDateStamp", Long.class);
            oldVersion++;
        }
        
        if (oldVersion == 7) {
            schema.get(PictureSettings)
                    .addField("actualCropX", Integer.class)
                    .addField("actualCropY", Integer.class)
                    .addField("actualCropHeight", Integer.class)
                    .addField("actualCropWidth", Integer.class);
            oldVersion++;
        }

        final String PictureNewSettings = "PictureNewSettings";
        // Unlike the earlier blocks this one does not increment, and because the version 7 step
        // leaves oldVersion at 8, it runs straight after that step. It creates the table for the
        // newer per-picture settings.
        if(oldVersion==8){
            schema.create(PictureNewSettings)
                    .addField(id, Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("showDate", Boolean.class)
                    .addField("filterId", Integer.class)
                    .addField("lightLeakId", Integer.class)
                    .addField("dustId", Integer.class)
                    .addField("filterStrength", Float.class)
                    .addField("lightLeakStrength", Float.class)
                    .addField("dustStrength", Float.class)
                    .addField("date", Date.class)
                    .addField("is3D", Boolean.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Every instance compares equal, so two RealmConfiguration objects each built with a new
        // RealmSchemaMigration still match; the constant hashCode stays consistent with this.
        return o instanceof RealmSchemaMigration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
