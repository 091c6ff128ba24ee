/*
 * Robolectric tests of the place list opened for region 0 at ARActivityTest's coordinates. They
 * cover the list's order and distances, its search box, and the paywall that a row tap opens until
 * a subscription entitlement sets the "On_Off" flag in the config preferences.
 */
package com.torravia.ruin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {
    private static ListViewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListViewActivity.class)
                .putExtra("EXTRA_SESSION_ID", 0)
                .putExtra("EXTRA_SESSION_Latitude", ARActivityTest.LATITUDE)
                .putExtra("EXTRA_SESSION_Longitude", ARActivityTest.LONGITUDE);
        return Robolectric.buildActivity(ListViewActivity.class, intent).setup().get();
    }

    static String row(ListView list, int position, int textId) {
        // Builds the row view afresh from the adapter, with no recycled view, and reads one of its
        // text fields.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    private static AlertDialog tapRow(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the button posted, such as toasts, before the test
        // checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEveryPlaceNearestFirstWithItsDistance() {
        ListView list = start().findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getCount());
        // Within a whole kilometre too: 師大夜市, a little nearer, before 永康街; 龍山寺 before 台北101.
        String[] names = {"師大夜市", "永康街", "龍山寺", "台北101"};
        // Rounding to one decimal hides the difference between the two nearest places, so only
        // their order shows the finer sort.
        String[] distances = {"0.5 km", "0.5 km", "3.1 km", "3.6 km"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(list, i, android.R.id.text1));
            assertEquals(distances[i], row(list, i, android.R.id.text2));
        }
    }

    @Test
    public void searchNarrowsRowsByNameWhileTypingAndOnSubmit() {
        ListViewActivity activity = start();
        ListView list = activity.findViewById(R.id.listview);
        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("街", false);
        // Typing without submitting already narrows the rows; clearing the query brings back all
        // four, and a submitted query filters the same way.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("永康街", row(list, 0, android.R.id.text1));
        search.setQuery("", false);
        assertEquals(4, list.getAdapter().getCount());
        search.setQuery("師大", true);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("師大夜市", row(list, 0, android.R.id.text1));
    }

    @Test
    public void paywallSellsTheSubscriptionUntilAnEntitlementIsActive() {
        ListViewActivity activity = start();
        SharedPreferences config = activity.getSharedPreferences("config", 0);
        // The read defaults to true, so the check passes only if the list stored On_Off as false.
        assertFalse(config.getBoolean("On_Off", true));
        ListView list = activity.findViewById(R.id.listview);

        AlertDialog paywall = tapRow(list, 0);
        assertEquals("-去除廣告-", shadowOf(paywall).getTitle().toString());
        press(paywall, AlertDialog.BUTTON_POSITIVE);
        // The positive button's purchase attempt ends here in the error toast.
        assertEquals("系統異常，請稍後再試。", ShadowToast.getTextOfLatestToast());
        press(tapRow(list, 0), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.torravia.ruinnoad",
                shadowOf(activity).getNextStartedActivity().getDataString());
        press(tapRow(list, 0), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(config.getBoolean("On_Off", true));
        // Restoring with no entitlement leaves the flag off and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A subscription bought elsewhere on the account: restoring it unlocks the web search.
        Purchases.getSharedInstance().grantEntitlement("month google play");
        press(tapRow(list, 0), AlertDialog.BUTTON_NEUTRAL);
        // Once the entitlement is granted, the same restore button sets the flag.
        assertTrue(config.getBoolean("On_Off", false));
        // The subscription stays with the account: the list opened again keeps it.
        ListViewActivity again = start();
        assertTrue(config.getBoolean("On_Off", false));
        shadowOf((ListView) again.findViewById(R.id.listview)).performItemClick(1);
        Intent search = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // With the flag on, a row tap opens a web search for the place's snippet, here an address,
        // in place of the paywall.
        assertEquals("https://www.google.com/search?q=台北市大安區永康街", search.getDataString());
    }
}
