/*
 * Walks the manifest's activity list and takes each activity through a full start and teardown
 * under Robolectric. It collects every throwable instead of stopping at the first, so one run
 * names all broken screens. Permissions are granted and a small PNG is written to the cache before
 * the loop. Each pass resets the shared session's pending action and logs in again, because an
 * earlier screen may have changed that session.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.imagepicker.view.ImageCropActivity;

import static org.junit.Assert.assertEquals;

/**
 * Opens every activity the manifest declares, with a stand-in user logged in, and fails on any crash
 * or missing resource.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // Granted once, before any screen starts, so no screen stops at a permission request.
        TestBackend.grantPermissions();

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Try-with-resources closes the stream, so the whole 8 by 8 PNG is on disk before the crop
        // screen reads it.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Without the GET_ACTIVITIES flag the activities array of the package info is not filled.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // UserSession is a singleton shared by all screens, so this value is set again before
            // every screen and none inherits what the one before left.
            UserSession.getInstance().setPendingAction(1);
            try {
                // some screens log the user out (login, exit links), so each screen starts logged in
                TestBackend.login("13812345678");
                // A declared name that is not an Activity makes asSubclass throw; it is caught
                // below and reported like a crash.
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = new Intent();
                if (cls == ImageCropActivity.class) {
                    // the crop screen is started with the picked image (ImageCropActivity.startCrop)
                    intent.putExtra(ImageCropActivity.EXTRA_IMAGE_PATH, image.getPath());
                }
                // setup() runs create, start, postCreate, resume and visible, so a failure in any
                // of them lands in the catch.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                TestBackend.idleUntil(() -> true);
                // Teardown is inside the try, so crashes in pause, stop or destroy are reported
                // the same way.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failures.add(info.name + ": " + trace);
            }
        }
        // The joined names and stack traces are the assertion message, so one failing run prints
        // every broken screen; an empty list passes.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
