/*
 * Draws a labelled icon over the camera view for each marker within 1.5 km of the user, and opens
 * an action dialog when one is tapped. Callers push the location through updateCurrentLocation and
 * the rotated projection matrix through updateRotatedProjectionMatrix, and each call invalidates
 * the view so onDraw reruns. onDraw rebuilds the nearby point list and projects each point from
 * latitude and longitude through ECEF and ENU into screen space. onTouchEvent repeats that
 * projection against the stored canvas size and point list, so taps only find icons after a draw
 * with a known location.
 */
package com.torravia.ruin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;
import com.torravia.ruin.helper.LocationHelper;
import com.torravia.ruin.model.ARPoint;
import com.torravia.ruin.model.Marker_template;

import java.util.ArrayList;
import java.util.List;

public class AROverlayView extends View { // 這個類別是 ARapplication ，它擴展了 Android 的 View 類別。它表示 AR 應用程式中的一個覆蓋層 View ，將包含 AR 相關的繪圖和交互邏輯。

    private Location currentLocation; // 使用者當前的地理位置坐標。
    private List<Marker_template> Markers; // 儲存AR標記的列表，每個標記都包含有關有趣地點或資訊的信息。
    public Canvas canvas_temp; //這是一個用於繪製AR標記、文字和形狀的Canvas物件。
    /**
     * Set on every onDraw, even before a location is known, and read by onTouchEvent to turn
     * projected coordinates into pixels.
     */
    public int Canvas_Height; //這是Canvas的高度，用於點出座標
    public int Canvas_Width;

    /**
     * Until updateRotatedProjectionMatrix is first called this holds zeros, so every projected z
     * is 0, the z < 0 test fails and no icon is drawn or tappable.
     */
    private float[] rotatedProjectionMatrix = new float[16]; //這是一個矩陣，代表AR視景的旋轉投影矩陣。用於確定文字和圖形在AR場景中的顯示位置。
    private List<ARPoint> arPoints; //儲存AR點的列表，每個點都包含了有關有趣地點的信息。
    List<Marker> AllMarkers = new ArrayList<Marker>();
    /**
     * Used to build the tap dialog and to start the search, street view and navigation activities.
     */
    Context context;
    public AROverlayView(Context context, List<Marker_template> markers) { //建構函數，當AROverlayView初始化時，它將接收到一個Context對象和一個包含AR標記的列表
        super(context);
        this.context = context;
        this.Markers = markers;
    }

    public void updateRotatedProjectionMatrix(float[] rotatedProjectionMatrix) { //這是一個方法，用於更新AR視景的旋轉投影矩陣。它將新的矩陣設置為rotatedProjectionMatrix，然後調用invalidate()來通知系統重新繪製ARapplication/
        // The caller's array is kept by reference, so later writes to it by the caller show up on
        // the next draw.
        this.rotatedProjectionMatrix = rotatedProjectionMatrix;
        invalidate();
    }
    /**
     * Reads currentLocation, so it needs updateCurrentLocation to have supplied a location first.
     */
    public String updatetvBearing() { //這是一個方法，用於產生UI上顯示的距離信息。
                                         // 它會返回一個字串，列出所有距離當前位置 1.5 公里以內的標記及其距離。
        String currentMark = "";

        for (int i = 0; i < Markers.size(); i++) {
            // Py is parsed as latitude and Px as longitude; a non-numeric string makes
            // Float.parseFloat throw NumberFormatException.
            LatLng markerLocation = new LatLng(Float.parseFloat(Markers.get(i).getPy()), Float.parseFloat(Markers.get(i).getPx()));

            float[] distance = new float[1];
            // distanceBetween writes the distance in metres into distance[0].
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), markerLocation.latitude, markerLocation.longitude, distance);
            if (distance[0] < 1500) {
                // For example, a marker 850 m away adds "-Name 0.8 km" plus a newline.
                currentMark = currentMark + "-" + Markers.get(i).getMarkerName() + " " + String.format("%.1f", distance[0] / 1000) + " km" + "\n";
            }

        }

        // Empty when Markers is empty or no marker lies within 1500 m.
        return currentMark;
    }

    public void updateCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Canvas_Width = canvas.getWidth();
        // Captured before the location check so the touch mapping has sizes as soon as the view is
        // drawn.
        Canvas_Height = canvas.getHeight();

        if (currentLocation == null) {
            return;
        }

        // Rebuilt on every draw; onTouchEvent reads the list from the latest draw.
        arPoints = new ArrayList<>();

        //計算Camara與點的實際距離
        for (int i = 0; i < Markers.size(); i++) {
            LatLng Marker_coordinate = new LatLng(Float.parseFloat(Markers.get(i).getPy()), Float.parseFloat(Markers.get(i).getPx()));
            float[] distance = new float[1];
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), Marker_coordinate.latitude, Marker_coordinate.longitude, distance);
            if (1500 > distance[0] && distance[0] >= 0) {
                // The name carries the distance label, so it appears both on the icon and as the
                // dialog title.
                arPoints.add(new ARPoint(Markers.get(i).getMarkerName() + " " + String.format("%.1f", distance[0] / 1000) + " km", Marker_coordinate.latitude, Marker_coordinate.longitude, distance[0] / 1000));
            }
        }
        //繪製出這些點的位置與名字
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        paint.setTypeface(font);
        // Alpha 180 of 255 makes the icons partly transparent.
        paint.setAlpha(180);

        IconGenerator iconGenerator;
        iconGenerator = new IconGenerator(context);
        iconGenerator.setTextAppearance(R.style.CamaraText);

        // Counts only icons that pass the z test, so hidden points do not add to the offset.
        int lift = 0;

        for (int i = 0; i < arPoints.size(); i++) {

            float[] currentLocationInECEF = LocationHelper.WGS84toECEF(currentLocation);
            float[] pointInECEF = LocationHelper.WGS84toECEF(arPoints.get(i).getLocation());
            // ENU gives the point's east, north and up offset from the user, which the matrix then
            // turns into camera space.
            float[] pointInENU = LocationHelper.ECEFtoENU(currentLocation, currentLocationInECEF, pointInECEF);

            float[] cameraCoordinateVector = new float[4];
            // Multiplies the 4x4 matrix by the point vector into clip coordinates, with w in
            // element 3.
            Matrix.multiplyMV(cameraCoordinateVector, 0, rotatedProjectionMatrix, 0, pointInENU, 0);

            // cameraCoordinateVector[2] is z, that always less than 0 to display on right position
            // if z > 0, the point will display on the opposite


            if (cameraCoordinateVector[2] < 0) {
                // Dividing by w and adding 0.5 maps the view centre to the canvas middle; for
                // example x / w = 0.1 on a 1000 px wide canvas gives x = 600. Y is flipped because
                // screen y grows downwards.
                float x = (0.5f + cameraCoordinateVector[0] / cameraCoordinateVector[3]) * canvas.getWidth();
                float y = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * canvas.getHeight();

                // 正確繪製2D圖標
                Bitmap iconBitmap = iconGenerator.makeIcon(arPoints.get(i).getName());
                // Each visible icon is lifted 100 px more than the one before it so labels don't
                // overlap. The modulo wraps the lift after ten icons, for example the 11th icon
                // has lift = 1000 and is drawn at offset 0 again.
                canvas.drawBitmap(iconBitmap, x, y - lift % 1000, paint);

                lift += 100;
            }
        }
        // Keeps the last canvas drawn on.
        canvas_temp = canvas;
    }

    /**
     * True when the touch lies 0 to 1000 px to the right of the icon's left edge and within 100 px
     * vertically of its top; for example point (200, 500) and touch (350, 560) give dx 150 and dy
     * 60, a hit, while touch (150, 500) gives dx -50, a miss.
     */
    private boolean isPointCloseToTouch(float touchX, float touchY, float pointX, float pointY) {
        float distanceX = touchX - pointX;
        float distanceY = Math.abs(touchY - pointY);
        return ((distanceX < 1000) && (distanceX > 0 ) && (distanceY < 100));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { // 用於検測使用者進行觸摸事件

        final int action = event.getActionMasked();

        switch (action) {
            // Only a press starts a hit test; other actions go straight to the default handling.
            case MotionEvent.ACTION_DOWN:

                // 尚未取得位置並繪製過時，沒有可點擊的點
                if (arPoints == null || currentLocation == null) {
                    break;
                }

                final float x = event.getX();
                final float y = event.getY();
                // Rebuilt the same way as lift in onDraw, counting only points with z < 0, so each
                // icon's hit area matches where it was drawn as long as the matrix has not changed
                // since.
                int lift_touch = 0;

                for (ARPoint point : arPoints) {
                    Log.d("TAG", "AAApoint.getLocation()" + point.getLocation());

                    float[] currentLocationInECEF = LocationHelper.WGS84toECEF(currentLocation);
                    float[] pointInECEF = LocationHelper.WGS84toECEF(point.getLocation());
                    float[] pointInENU = LocationHelper.ECEFtoENU(currentLocation, currentLocationInECEF, pointInECEF);

                    float[] cameraCoordinateVector = new float[4];
                    Matrix.multiplyMV(cameraCoordinateVector, 0, rotatedProjectionMatrix, 0, pointInENU, 0);
                    if (cameraCoordinateVector[2] < 0) {
                        float X = (0.5f + cameraCoordinateVector[0] / cameraCoordinateVector[3]) * Canvas_Width;
                        // Subtracts the same wrapped lift that onDraw used for this icon's
                        // position.
                        float Y = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * Canvas_Height - lift_touch % 1000;

                        // The first icon in list order that matches wins.
                        if (isPointCloseToTouch(x, y, X, Y)) {
                            // 檢查 ARapplication 中的點是否在觸控座標附近，是的話顯示選單

                            new AlertDialog.Builder(context, R.style.AlertDialogCustom_Display)
                                    .setTitle(point.getName()).setItems(new String[]{"\uD83D\uDD0DGoogle 搜尋", "\uD83C\uDF0F街景探索", "\uD83D\uDCCD導航前往"},
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 參數which表示點選的item的索引
                                                    // 0表示第一個item，1表示第二個item，以此類推...
                                                    Intent intent;
                                                    // Opens a web search for the point's name, which
                                                    // also contains the distance label.
                                                    if (which == 0) {
                                                        String placeName = point.getName();
                                                        Uri searchUri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(placeName));
                                                        Intent searchIntent = new Intent(Intent.ACTION_VIEW, searchUri);
                                                        getContext().startActivity(searchIntent);
                                                    }
                                                    if (which == 1) {
                                                        // 創建 Uri 對象，這個 Uri 包含了 Google Maps 應用程式需要的資訊
                                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=" + point.getLocation().getLatitude() + "," + point.getLocation().getLongitude()));
                                                        // Starts the activity only if some installed app can
                                                        // handle the URI; otherwise a short toast is shown.
                                                        boolean isIntentSafe = getContext().getPackageManager()
                                                                .queryIntentActivities(intent, 0)
                                                                .size() > 0;
                                                        if (isIntentSafe) {
                                                            context.startActivity(intent);
                                                        } else {
                                                            Toast.makeText(getContext(), "未找到支援導航的應用", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else if (which == 2) {
                                                        // 創建 Uri 對象，這個 Uri 包含了 Google Maps 應用程式需要的資訊
                                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + point.getLocation().getLatitude() + "," + point.getLocation().getLongitude()));
                                                        boolean isIntentSafe = getContext().getPackageManager()
                                                                .queryIntentActivities(intent, 0)
                                                                .size() > 0;
                                                        if (isIntentSafe) {
                                                            context.startActivity(intent);
                                                        } else {
                                                            Toast.makeText(getContext(), "未找到支援導航的應用", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            }).show();
                            // Leaves the for loop, so one touch opens at most one dialog.
                            break;
                        }
                        // Only visible points raise the offset, matching onDraw.
                        lift_touch += 100;
                    }
                }
        }
        // The default result is returned whether or not a dialog opened.
        return super.onTouchEvent(event);
    }

}
