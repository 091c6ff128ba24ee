/*
 * Robolectric tests that drive the launcher end to end. Each test starts it with the location
 * permission granted, a rotation-vector sensor registered, one simulated GPS fix and one sensor
 * event. It then reads the listed places, records where the overlay draws its labels, taps them,
 * and follows the dialogs and started activities. Collections are kept in the "config"
 * preferences, which the collect tests read back, and pick drives the options menu without showing
 * it.
 */
package com.torravia.ruin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {
    /** Between 永康街 (about 470 m north) and 師大夜市 (about 470 m south). */
    static final double LATITUDE = 25.02875, LONGITUDE = 121.52935;

    /** Starts the launcher as the host does, with one GPS fix and a phone held upright facing north. */
    static ARActivity start(boolean collect, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        return start(new Intent(app, ARActivity.class).putExtra("EXTRA_SESSION_Collect", collect), latitude, longitude);
    }

    static ARActivity start(Intent intent, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup so that onResume requests GPS updates; without the grant the
        // simulated fix would reach no listener in the activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Added before the activity resumes, so that getDefaultSensor finds this sensor when
        // onResume registers the activity as its listener.
        shadowOf(sensorManager).addSensor(rotation);
        ARActivity activity = Robolectric.buildActivity(ARActivity.class, intent).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The fix reaches onLocationChanged, which fills the listed places and gives the overlay
        // its position.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        // Upright, facing north: the phone's x axis east, y up, z south; a quarter turn about x.
        float half = (float) Math.sqrt(0.5);
        SensorEvent event = SensorEventBuilder.newBuilder(rotation, new float[]{half, 0, 0, half}).build();
        // Sent after the fix, so the overlay has both a position and a rotated projection before
        // anything is drawn; idling the main looper then runs whatever these callbacks posted.
        shadowOf(sensorManager).sendSensorEventToListeners(event);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View overlay(ARActivity activity) {
        return ((FrameLayout) activity.findViewById(R.id.ar_overlay_container)).getChildAt(0);
    }

    /** Draws the overlay and returns where each label's top-left corner went. */
    static List<float[]> draw(View overlay) {
        List<float[]> drawn = new ArrayList<>();
        // drawBitmap records each label's corner without rendering, so the list holds one entry
        // per label drawn, in drawing order.
        overlay.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(new float[]{left, top});
            }
        });
        return drawn;
    }

    static void tap(View overlay, float[] label) {
        // Touches 20 px right of and below the corner so the touch lands on the label rather than
        // on its edge; for example, a label at (540, 960) is touched at (560, 980).
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, label[0] + 20, label[1] + 20, 0));
    }

    @Test
    public void exploreDrawsPlacesAheadAndOpensTheirMenu() {
        ARActivity activity = start(false, LATITUDE, LONGITUDE);
        String listed = ((TextView) activity.findViewById(R.id.tv_current_location)).getText().toString();
        // Both places are about 470 m away, so each shows as 0.5 km.
        assertEquals("-永康街 0.5 km\n-師大夜市 0.5 km\n", listed);

        List<float[]> drawn = draw(overlay(activity));
        // Only the place ahead is drawn, because the other lies behind the phone. Being almost
        // straight ahead, it lands within 150 px of the screen centre (540, 960).
        assertEquals(1, drawn.size());
        assertEquals(540, drawn.get(0)[0], 150);
        assertEquals(960, drawn.get(0)[1], 150);

        tap(overlay(activity), drawn.get(0));
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog takes the label's text, the name plus the distance, as its title.
        assertEquals("永康街 0.5 km", menu.getTitle().toString());
        assertEquals(3, menu.getItems().length);
        menu.clickOnItem(0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // Item 0 opens a web search for that title, URL-encoded.
        assertEquals("https://www.google.com/search?q=" + Uri.encode("永康街 0.5 km"), search.getDataString());
        menu.clickOnItem(1);
        menu.clickOnItem(2);
        // Items 1 and 2 each show one toast, so the count is 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("未找到支援導航的應用", ShadowToast.getTextOfLatestToast());
    }

    private static String collected() {
        // Reads the stored collection as raw text, which is empty when nothing has been collected.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("marker_list_collect", "");
    }

    /** Taps the label and picks "collect"; returns the dialog that answers. */
    private static ShadowAlertDialog collect(View overlay, float[] label) {
        tap(overlay, label);
        // Item 0 of the place's dialog is the collect action, and the dialog shown after it is the
        // answer to that action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void collectStoresAPlaceWithin100mOnce() {
        // 50 m south of 永康街.
        ARActivity activity = start(true, 25.03255, 121.5297);
        // At 50 m the collect view lists just this place, with its distance given to three
        // decimals.
        assertEquals("-永康街 0.050 km\n", ((TextView) activity.findViewById(R.id.tv_current_location)).getText().toString());
        View overlay = overlay(activity);
        List<float[]> drawn = draw(overlay);
        assertEquals(1, drawn.size());

        ShadowAlertDialog level = collect(overlay, drawn.get(0));
        assertTrue(collected().contains("永康街"));
        // The first collection raises role_level from 0 to 1, and the answer shows the level-1
        // picture and a message that starts with the level.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getInt("role_level", 0));
        ImageView picture = level.getView().findViewById(R.id.dialog_image);
        assertEquals(R.drawable.ai_1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) level.getView().findViewById(R.id.dialog_message)).getText().toString().startsWith("Level 1 "));

        String once = collected();
        // Collecting the same place again answers with a fixed message and leaves the stored text
        // unchanged, so a place is stored at most once.
        assertEquals("\u62b1\u6b49\uff0c\u9019\u500b\u5730\u9ede\u5df2\u7d93\u6709\u6536\u96c6\u904e\u4e86\u3002",
                collect(overlay, drawn.get(0)).getMessage().toString());
        assertEquals(once, collected());
    }

    @Test
    public void withNothingNearTheFirstPlaceIsOfferedUntilOneIsCollected() {
        // A touch before the first fix finds nothing to collect.
        Intent collectView = new Intent(RuntimeEnvironment.getApplication(), ARActivity.class).putExtra("EXTRA_SESSION_Collect", true);
        // Built without a fix, the collect view has nothing in range, and a tap answers with a
        // message that mentions 100 m.
        tap(overlay(Robolectric.buildActivity(ARActivity.class, collectView).setup().get()), new float[]{500, 900});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("100"));

        // 500 m south of the fallback place, and 220 m from the nearest real one.
        ARActivity activity = start(true, 25.0225, 121.531202);
        View overlay = overlay(activity);
        List<float[]> drawn = draw(overlay);
        assertEquals(1, drawn.size());
        collect(overlay, drawn.get(0));
        // The fallback place is stored, recognisable by its latitude text.
        assertTrue(collected().contains("25.0270"));

        // Once collected, the place is no longer offered, so nothing is drawn and a tap gets the
        // 100 m message again.
        assertEquals(0, draw(overlay).size());
        tap(overlay, new float[]{500, 900});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("100"));
    }

    /** Builds the activity's options menu and picks the item; returns what it started. */
    private static Intent pick(ARActivity activity, int itemId, String title) {
        // RoboMenu lets the activity fill and handle its menu with no toolbar, and the title check
        // confirms which view the menu was built for.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(title, menu.findItem(itemId).getTitle().toString());
        activity.onOptionsItemSelected(menu.findItem(itemId));
        // This is null when the item only opens a dialog, as the region item does.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuLeadsToTheListsTheOtherViewAndTheRegions() {
        ARActivity activity = start(false, LATITUDE, LONGITUDE);
        ListView list = Robolectric.buildActivity(ListViewActivity.class, pick(activity, R.id.menu_list, "景點列表"))
                .setup().get().findViewById(R.id.listview);
        // Row 1 is this place because the other 0.5 km place is slightly nearer and comes first.
        assertEquals("永康街", ListViewActivityTest.row(list, 1, android.R.id.text1));
        assertEquals("0.5 km", ListViewActivityTest.row(list, 1, android.R.id.text2));
        assertEquals(ListViewActivity_history.class.getName(),
                pick(activity, R.id.menu_history, "我的收集").getComponent().getClassName());

        Intent collect = pick(activity, R.id.menu_mode, "收集模式");
        assertTrue(collect.getBooleanExtra("EXTRA_SESSION_Collect", false));
        // Switching views restarts the screen: the current activity finishes, and the new one
        // carries the flipped flag.
        assertTrue(activity.isFinishing());
        ARActivity collectView = Robolectric.buildActivity(ARActivity.class, collect).setup().get();
        // From the collect view the same item carries the other title and switches back; the
        // default of true means the check passes only if the extra was set to false.
        assertFalse(pick(collectView, R.id.menu_mode, "探索模式").getBooleanExtra("EXTRA_SESSION_Collect", true));

        activity = start(false, LATITUDE, LONGITUDE);
        assertEquals(null, pick(activity, R.id.menu_region, "地區"));
        // Item 3 of the region list becomes session id 3 and keeps the current explore view.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent tainan = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, tainan.getIntExtra("EXTRA_SESSION_ID", 0));
        assertFalse(tainan.getBooleanExtra("EXTRA_SESSION_Collect", true));
        // Between 赤崁樓 and 台南孔廟; 安平古堡 is 4 km away.
        TextView listed = start(tainan, 22.994, 120.203).findViewById(R.id.tv_current_location);
        assertEquals("-赤崁樓 0.4 km\n-台南孔廟 0.4 km\n", listed.getText().toString());
    }
}
