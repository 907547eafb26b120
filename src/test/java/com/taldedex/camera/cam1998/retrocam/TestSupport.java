package com.taldedex.camera.cam1998.retrocam;

import android.Manifest;
import android.app.Application;
import android.support.v4.content.FileProvider;

import com.taldedex.camera.cam1998.retrocam.util.AppSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test set-up. AppSettings caches its values and its RealmManager in static fields, and
 * FileProvider each authority's roots, which outlive one Robolectric test and would point at an
 * earlier test's files folder; each test starts from the app's own fresh preferences, store and
 * roots, as a new process does.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Application freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            for (Field field : AppSettings.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppSettings.init(app);
        return app;
    }

    /** Grants what the camera screen asks for, as a user would in the permission dialog. */
    public static Application grantAll() {
        Application app = freshApp();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until what another thread hands back to it makes the condition true, for up to 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
