package com.torravia.ruin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {
    @Test
    public void listsPlacesByWholeKilometres() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListViewActivity.class)
                .putExtra("EXTRA_SESSION_ID", 0)
                .putExtra("EXTRA_SESSION_Latitude", 25.02875)
                .putExtra("EXTRA_SESSION_Longitude", 121.52935);
        ListViewActivity activity = Robolectric.buildActivity(ListViewActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("永康街", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("0.5 km", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
