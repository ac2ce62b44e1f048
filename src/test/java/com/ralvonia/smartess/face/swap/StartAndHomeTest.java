/*
 * Robolectric tests of the launch path and Home's buttons. SplashActivity is checked both when the
 * three permissions must be requested and when they are already granted; either way it must open
 * Home and finish. The Home test first reports no active network, then checks which screen or
 * store intent each button starts. assertStarted is shared with the other test classes to compare
 * a started intent's target class.
 */
package com.ralvonia.smartess.face.swap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    /**
     * The request is compared as an array, so it must list these three permissions in exactly this
     * order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @After
    public void tearDown() {
        // The loader is destroyed only if initialised, so tearDown works whichever screens a test
        // built.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static void assertStarted(Class<?> expected, Intent started) {
        // Only class names are compared. An intent without a component would throw a
        // NullPointerException here.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startAsksForPermissionsAndOpensHomeOnceAnswered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records a permission request as a started activity with this action. Nothing
        // else starts until the answer arrives.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // Each 0 is PERMISSION_GRANTED, one for each of the three requested permissions.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        assertStarted(HomeActivity.class, shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOpensHomeAtOnceWhenPermissionsAreHeld() {
        // The permissions are granted before the splash is built, so it finds them held and
        // requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertStarted(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared before Home is built, so Home runs with no network
        // reported.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button targets the package the app runs under.
        assertEquals("market://details?id=com.ralvonia.smartess.face.swap", rate.getDataString());

        home.findViewById(R.id.btn_start).performClick();
        assertStarted(MainActivity.class, shadow.getNextStartedActivity());
        home.findViewById(R.id.btn_folder).performClick();
        assertStarted(Activity_MyWork.class, shadow.getNextStartedActivity());
        // Back from Home opens Exit and finishes Home.
        home.onBackPressed();
        assertStarted(Activity_Exit.class, shadow.getNextStartedActivity());
        assertTrue(home.isFinishing());
    }
}
