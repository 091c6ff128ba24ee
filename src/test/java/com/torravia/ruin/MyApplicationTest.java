/*
 * Robolectric tests of the app-open ad and of how a subscription affects it. The first sends an
 * activity to the background and back and expects a newly shown AlertDialog titled "Ad" over that
 * activity. The second marks the user as subscribed in the "config" preferences, reruns
 * application onCreate and expects no app-open manager.
 */
package com.torravia.ruin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void aNonSubscriberSeesTheAppOpenAdWhenTheAppComesBack() {
        // The host starts the manifest's lifecycle-process provider.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<ListViewActivity_history> controller = Robolectric.buildActivity(ListViewActivity_history.class).setup();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();

        controller.pause().stop();
        // ProcessLifecycleOwner reports the process stop only after a short delay, so the clock is
        // advanced a full second to let it fire; otherwise the return would not count as coming
        // back to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad != first && ad.isShowing());
        assertEquals("Ad", shadowOf(ad).getTitle().toString());
        // The dialog's context is a theme wrapper, so its base context is unwrapped to prove the
        // ad sits over this activity.
        assertSame(controller.get(), ((ContextWrapper) ad.getContext()).getBaseContext());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSubscriberGetsNoAppOpenManager() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config", 0).edit().putBoolean("On_Off", true).commit();
        // onCreate already ran when the application was built, so the static is cleared first;
        // otherwise a manager left from that run would fail the check.
        ReflectionHelpers.setStaticField(MyApplication.class, "appOpenManager", null);
        app.onCreate();
        assertNull(ReflectionHelpers.getStaticField(MyApplication.class, "appOpenManager"));
    }
}
