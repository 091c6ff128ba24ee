/*
 * Robolectric tests of the collected-places screen. Each test writes N places as Gson JSON under
 * marker_list_collect and then opens the screen, which lists a fixed start row before them. A
 * row's level equals its place's position in the full list. Tapping a row opens a dialog whose
 * picture follows that level, even after a search has narrowed the rows.
 */
package com.torravia.ruin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torravia.ruin.model.Marker_template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivity_historyTest {
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    private static ListView start(int collected) {
        List<Marker_template> places = new ArrayList<>();
        for (int i = 1; i <= collected; i++) {
            places.add(new Marker_template("地點" + i, "地點" + i, "25.0330", "121.5297"));
        }
        // commit writes synchronously, so the activity built next reads the list.
        config().edit().putString("marker_list_collect", new Gson().toJson(places)).commit();
        return Robolectric.buildActivity(ListViewActivity_history.class).setup().get().findViewById(R.id.listview);
    }

    /** Taps a row and returns the companion dialog it opens. */
    private static AlertDialog tap(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int picture(AlertDialog dialog) {
        return shadowOf(((ImageView) dialog.findViewById(R.id.dialog_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectedPlacesBecomeCompanionsToChooseFrom() {
        ListView list = start(2);
        // Two places plus the start row make three rows, and place i sits at row i with Level i.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("我的起點", ListViewActivityTest.row(list, 0, android.R.id.text1));
        assertEquals("地點2", ListViewActivityTest.row(list, 2, android.R.id.text1));
        assertEquals("Level 2 漫遊樹懶", ListViewActivityTest.row(list, 2, android.R.id.text2));

        AlertDialog dialog = tap(list, 1);
        assertEquals(R.drawable.ai_1, picture(dialog));
        assertEquals("短腿也能跑遍天下，勇氣才是我真正的超能力！",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button picks the companion: it stores its level, 1, as role_level and
        // confirms with a toast.
        assertEquals(1, config().getInt("role_level", -1));
        assertEquals("Level 1 冒險柯基登場囉!", ShadowToast.getTextOfLatestToast());

        SearchView search = list.getRootView().findViewById(R.id.search);
        search.setQuery("地點2", false);
        assertEquals(1, list.getAdapter().getCount());
        // Filtered down to one row, the place keeps Level 2 and picture ai_2, so the level follows
        // the place and not its position in the filtered list.
        assertEquals("Level 2 漫遊樹懶", ListViewActivityTest.row(list, 0, android.R.id.text2));
        assertEquals(R.drawable.ai_2, picture(tap(list, 0)));
        search.setQuery("", true);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void theRowsLevelAndItsCompanionAgreeAtABandsEdge() {
        ListView list = start(101);
        // With 101 places, rows 100 and 101 fall on either side of a band boundary, and each row's
        // text and picture must give the same level, 32 and 33.
        assertEquals("Level 32 男太空人", ListViewActivityTest.row(list, 100, android.R.id.text2));
        assertEquals(R.drawable.ai_32, picture(tap(list, 100)));
        assertEquals("Level 33 地球儀", ListViewActivityTest.row(list, 101, android.R.id.text2));
        assertEquals(R.drawable.ai_33, picture(tap(list, 101)));
    }

    @Test
    public void withNothingCollectedOnlyTheStartIsOffered() {
        ListView list = start(0);
        // With no places, only the start row remains, and it shows picture ai_0.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(R.drawable.ai_0, picture(tap(list, 0)));
    }
}
