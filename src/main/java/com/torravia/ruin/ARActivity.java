package com.torravia.ruin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.opengl.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torravia.ruin.model.Marker_template;

import java.util.List;

/**
 * The launcher: shows the places of a region over the AR view, or the collect view when the
 * intent asks for it, fed by GPS fixes and the rotation-vector sensor. No camera preview. Its
 * options menu leads to the other screens, the other view and the other regions.
 */
public class ARActivity extends AppCompatActivity implements SensorEventListener, LocationListener {
    /**
     * Request code for the location prompt; the result callback is not overridden, so the grant
     * takes effect in onResume.
     */
    private static final int REQUEST_LOCATION = 1;
    /** Vertical field of view, degrees. */
    private static final float FIELD_OF_VIEW = 60f;

    /**
     * Exactly one of these two overlays is non-null, fixed in onCreate; every callback below
     * branches on which one it is.
     */
    private AROverlayView arOverlayView;
    private AROverlayView_current_location arOverlayViewCollect;
    private TextView tvCurrentLocation;
    private final float[] projectionMatrix = new float[16];
    /** The last GPS fix, which the place list measures from. */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
        tvCurrentLocation = findViewById(R.id.tv_current_location);

        // Without the extra, region 0 is loaded.
        List<Marker_template> markers = ListViewActivity.loadMarkers(this, getIntent().getIntExtra("EXTRA_SESSION_ID", 0));
        FrameLayout overlayContainer = findViewById(R.id.ar_overlay_container);
        // The view is chosen once per activity; switching views restarts the activity.
        if (getIntent().getBooleanExtra("EXTRA_SESSION_Collect", false)) {
            arOverlayViewCollect = new AROverlayView_current_location(this, markers);
            overlayContainer.addView(arOverlayViewCollect);
        } else {
            arOverlayView = new AROverlayView(this, markers);
            overlayContainer.addView(arOverlayView);
        }

        // Eye-space depth stays in [2], negative in front of the camera, which is what the
        // overlays test; x and y come out so that the field of view spans -0.5..0.5 after the
        // divide by w.
        float focal = 0.5f / (float) Math.tan(Math.toRadians(FIELD_OF_VIEW / 2));
        // Cast before dividing, or int division gives 0 in portrait. With 1080 x 1920, aspect is
        // 0.5625, focal is 0.5 / tan 30° ≈ 0.866, and [0] ≈ 1.54.
        float aspect = (float) getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().heightPixels;
        projectionMatrix[0] = focal / aspect;
        projectionMatrix[5] = focal;
        // With [11] = -1, w = -z, so a point on the top edge (y / -z = tan 30°) lands at 0.866 ×
        // 0.577 = 0.5.
        projectionMatrix[10] = 1;
        projectionMatrix[11] = -1;

        // Only asks; onCreate starts no fixes, and onResume starts them once the permission holds.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
        // Once the permission is granted, the activity resumes and the fixes start here.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    @Override
    protected void onPause() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        // Both listeners are removed before the activity pauses, pairing with the registrations in
        // onResume.
        super.onPause();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before the overlay update; the list menu item passes these on.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (arOverlayView != null) {
            arOverlayView.updateCurrentLocation(location);
            tvCurrentLocation.setText(arOverlayView.updatetvBearing());
        } else {
            arOverlayViewCollect.updateCurrentLocation(location);
            tvCurrentLocation.setText(arOverlayViewCollect.updatetvBearing());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ar, menu);
        if (arOverlayViewCollect != null) {
            // In the collect view, the mode item names the explore view instead.
            menu.findItem(R.id.menu_mode).setTitle("探索模式");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int sessionId = getIntent().getIntExtra("EXTRA_SESSION_ID", 0);
        boolean collect = arOverlayViewCollect != null;
        if (item.getItemId() == R.id.menu_list) {
            startActivity(new Intent(this, ListViewActivity.class).putExtra("EXTRA_SESSION_ID", sessionId)
                    .putExtra("EXTRA_SESSION_Latitude", latitude).putExtra("EXTRA_SESSION_Longitude", longitude));
        } else if (item.getItemId() == R.id.menu_history) {
            startActivity(new Intent(this, ListViewActivity_history.class));
        } else if (item.getItemId() == R.id.menu_mode) {
            // Same region, other view.
            restart(sessionId, !collect);
        } else if (item.getItemId() == R.id.menu_region) {
            new AlertDialog.Builder(this, R.style.AlertDialogCustom).setTitle(item.getTitle())
                    .setItems(R.array.regions, (dialog, which) -> restart(which, collect)).show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Opens this screen again for the given region and view in place of this one. */
    private void restart(int sessionId, boolean collect) {
        startActivity(new Intent(this, ARActivity.class).putExtra("EXTRA_SESSION_ID", sessionId)
                .putExtra("EXTRA_SESSION_Collect", collect));
        // Finishing keeps a single map screen on the back stack per switch.
        finish();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A 16-element array makes the sensor fill a 4 x 4 matrix, the form Matrix.multiplyMM
        // needs.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        // The sensor's matrix is row-major; read as Matrix's column-major it turns east/north/up
        // into the phone's own axes, which the projection then maps onto the screen.
        float[] rotatedProjectionMatrix = new float[16];
        // Projection × rotation: an east/north/up vector is rotated first, then projected.
        Matrix.multiplyMM(rotatedProjectionMatrix, 0, projectionMatrix, 0, rotationMatrix, 0);
        if (arOverlayView != null) {
            arOverlayView.updateRotatedProjectionMatrix(rotatedProjectionMatrix);
        } else {
            arOverlayViewCollect.updateRotatedProjectionMatrix(rotatedProjectionMatrix);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
