/*
 * Draws an augmented-reality overlay of named places within 100 metres of the device, lets the
 * user tap one to collect it, and stores collected places as JSON in SharedPreferences. Callers
 * supply the current location and a rotated projection matrix, and each update invalidates the
 * view. onDraw filters the marker list by distance, projects each nearby point to screen
 * coordinates and stacks the icons with a vertical offset. onTouchEvent repeats the same
 * projection and offset, using the canvas size saved by the last draw, so a tap maps to the icon
 * drawn there. saveData reloads the stored list, adds the place if its name is new, and shows a
 * dialog whose image depends on how many places have been collected.
 */
package com.torravia.ruin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.opengl.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.ui.IconGenerator;
import com.torravia.ruin.helper.LocationHelper;
import com.torravia.ruin.model.ARPoint;
import com.torravia.ruin.model.Marker_template;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AROverlayView_current_location extends View {
    /**
     * Set on every draw, before the location check, and read by onTouchEvent, which has no canvas
     * of its own; both stay 0 until the first draw.
     */
    public int Canvas_Height;
    public int Canvas_Width;
    Context context;
    /**
     * Starts as sixteen zeros, so until updateRotatedProjectionMatrix is called every projected
     * vector is all zero. Its depth component is then 0 rather than negative, so no icon is drawn
     * or hit.
     */
    private float[] rotatedProjectionMatrix = new float[16];
    /**
     * Null until updateCurrentLocation is called. onDraw returns early while it is null, but
     * updatetvBearing dereferences it with no check, so a location must be set first.
     */
    private Location currentLocation;
    /**
     * Rebuilt on each draw that has a location and shared with onTouchEvent, so a tap is tested
     * against the points from the most recent draw.
     */
    private List<ARPoint> arPoints = new ArrayList<>();
    List<Marker> AllMarkers = new ArrayList<Marker>();
    /**
     * Source places. Each entry's getPy is parsed as latitude and getPx as longitude. The list
     * must be non-null for drawing and for updatetvBearing.
     */
    private List<Marker_template> Markers = null;
    private SharedPreferences sharedpreferences;

    /**
     * Kept between calls: when the preference key is absent, the string loaded earlier stays and
     * is parsed again.
     */
    String json_marker_list_collect = "";
    /**
     * Replaced by the parsed list on each load; it starts empty so the size check in onDraw works
     * before anything is stored.
     */
    List<Marker_template> markerList_collect = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; after the last successful save it equals the
     * collected count.
     */
    private static int role_level;

    /**
     * Stores the context used for preferences, dialogs and icon rendering, and keeps the caller's
     * marker list by reference.
     */
    public AROverlayView_current_location(Context context, List<Marker_template> Markers) {
        super(context);
        this.context = context;
        this.Markers=Markers;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later writes to it show up on the
     * next draw; invalidate schedules that redraw.
     */
    public void updateRotatedProjectionMatrix(float[] rotatedProjectionMatrix) {
        this.rotatedProjectionMatrix = rotatedProjectionMatrix;
        this.invalidate();
    }

    /**
     * Builds one line per place within 100 metres, in list order, as a dash, the name, the
     * distance and " km", ending with a newline; returns an empty string when no place is that
     * close.
     */
    public String updatetvBearing() {
        String currentMark = "";
        for (int i = 0; i < Markers.size(); i++) {
            // LatLng takes latitude first, so getPy supplies latitude and getPx longitude, the
            // same order onDraw uses.
            LatLng markerLatLng = new LatLng(Float.parseFloat(Markers.get(i).getPy()), Float.parseFloat(Markers.get(i).getPx()));
            float[] mDistance = new float[1];
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), markerLatLng.latitude, markerLatLng.longitude, mDistance);
            if (mDistance[0] < 100) {
                // The distance is divided by 1000 and printed to the metre. For example, 42 m
                // becomes 0.042 and prints as "0.042".
                currentMark = currentMark + "-" + Markers.get(i).getMarkerName() + " " + String.format("%.3f", (mDistance[0] / 1000)) + " km\n";
            }
        }
        return currentMark;
    }

    /**
     * invalidate makes onDraw run again, which refilters arPoints around the new position.
     */
    public void updateCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //***讀取收集死資料***
        sharedpreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("marker_list_collect")) {
            json_marker_list_collect = sharedpreferences.getString("marker_list_collect", "");
        }
        if (json_marker_list_collect != "") {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Marker_template>>() {
            }.getType();
            // The TypeToken gives Gson the full List<Marker_template> type, which the generic list
            // would otherwise lose at runtime.
            markerList_collect = gson.fromJson(json_marker_list_collect, type);
        }

        // Recorded before the null-location return, so touch handling has a size even when nothing
        // is drawn.
        Canvas_Width = canvas.getWidth();
        Canvas_Height = canvas.getHeight();
        // Returning here leaves arPoints as the last draw built it, which is empty before any
        // location arrives.
        if (currentLocation == null) {
            return;
        }
        //依半徑取出的Markers
        arPoints = new ArrayList<>();
        if (Markers.size() > 0) {
            for (int i = 0; i < Markers.size(); i++) {
                LatLng markerLatLng = new LatLng(Float.parseFloat(Markers.get(i).getPy()), Float.parseFloat(Markers.get(i).getPx()));
                // distanceBetween writes the distance in metres into element 0 of this array.
                float[] currentDistance = new float[1];
                // Location.distanceBetween(lat點1,lng點1,lat點2,lng點2,distance[])
                Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), markerLatLng.latitude, markerLatLng.longitude, currentDistance);
                // 半徑設定
                if (0 <= currentDistance[0] && currentDistance[0] < 100) {
                    // The distance is stored in kilometres, so 42.5 m becomes 0.0425.
                    arPoints.add(new ARPoint(Markers.get(i).getMarkerName(), markerLatLng.latitude, markerLatLng.longitude, (currentDistance[0] / 1000)));
                }
            }
        }

        // A single fixed point is added only when nothing is near and nothing has been collected
        // yet. Its distance is given as 1, unlike real points, which all stay below 0.1.
        if (arPoints.size() == 0 && markerList_collect.size() == 0) {
            arPoints.add(new ARPoint("\ud83c\udf00\u6211\u7684\u7b2c\u4e00\u500b\u5730\u9ede", 25.026998, 121.531202, 1));
        }

        // An alpha of 180 out of 255 draws the icons at about 70% opacity.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        p.setAlpha(180);//看得到背景，不會完全被蓋住

        // set view text
        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setTextAppearance(R.style.CamaraText);
        // Counts only the icons actually drawn, so the stacking offset follows draw order among
        // visible points.
        int icount = 0;
        for (int i = 0; i < arPoints.size(); i++) {
            float[] currentLocationInECEF = LocationHelper.WGS84toECEF(currentLocation);
            float[] pointInECEF = LocationHelper.WGS84toECEF(arPoints.get(i).getLocation());
            // The result is passed to multiplyMV, which reads four floats from it; the rotated
            // projection turns it into camera coordinates.
            float[] pointInENU = LocationHelper.ECEFtoENU(currentLocation, currentLocationInECEF, pointInECEF);

            float[] cameraCoordinateVector = new float[4];
            Matrix.multiplyMV(cameraCoordinateVector, 0, rotatedProjectionMatrix, 0, pointInENU, 0);
            // cameraCoordinateVector[2] 代表深度，小於 0 才繪製
            if (cameraCoordinateVector[2] < 0) {
                // Divides by the w component and maps it onto the canvas: for example, x/w = 0.1
                // on a canvas 1080 pixels wide gives (0.5 + 0.1) × 1080 = 648. The y value is
                // negated because screen y grows downward.
                float x = (0.5f + cameraCoordinateVector[0] / cameraCoordinateVector[3]) * canvas.getWidth();
                float y = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * canvas.getHeight();
                // Each later visible icon is raised by another 100 pixels, wrapping after ten:
                // counts 0, 3 and 10 give offsets 0, 300 and 0.
                canvas.drawBitmap(iconFactory.makeIcon(arPoints.get(i).getName()), x, y - (icount * 100) % 1000, p);
                icount = icount + 1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dialog is shown on any touch while arPoints is empty, as it is before the first
        // draw with a location. Touch processing then continues; with no points, the loop simply
        // finds nothing.
        if (arPoints.size() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("\u62b1\u6b49\uff0c\u9644\u8fd1100\u516c\u5c3a\u6c92\u6709\u666f\u9ede\u53ef\u4ee5\u6536\u96c6\u3002")
                    .setPositiveButton("\u78ba\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Only the initial press is hit-tested; move and up events go straight to the superclass.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();
            // 在這裡處理觸控事件
            int viewcount = 0;
            for (ARPoint point : arPoints) {
                float[] currentLocationInECEF = LocationHelper.WGS84toECEF(currentLocation);
                float[] pointInECEF = LocationHelper.WGS84toECEF(point.getLocation());
                float[] pointInENU = LocationHelper.ECEFtoENU(currentLocation, currentLocationInECEF, pointInECEF);
                float[] cameraCoordinateVector = new float[4];
                Matrix.multiplyMV(cameraCoordinateVector, 0, rotatedProjectionMatrix, 0, pointInENU, 0);
                // cameraCoordinateVector[2] 代表深度，小於 0 才判斷
                if (cameraCoordinateVector[2] < 0) {
                    // Uses the canvas size saved by the last draw, since no canvas is available
                    // here. The matrix and location used are whatever is current when the tap
                    // arrives.
                    float x = (0.5f + cameraCoordinateVector[0] / cameraCoordinateVector[3]) * Canvas_Width;
                    float y = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * Canvas_Height;
                    float relativeY = y - (viewcount * 100) % 1000;
                    // The first point whose icon region contains the touch wins, and the method
                    // returns at once, so one tap opens at most one menu.
                    if (isPointCloseToTouch(touchX, touchY, x, relativeY)) {
                        //設定dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Display);

                        // A one-item list, where index 0 is the collect action.
                        builder.setItems(new String[]{"\ud83c\udf40\u6536\u96c6\u9019\u500b\u5730\u9ede"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The "which" argument contains the index position
                                // of the selected item
                                if (which == 0) {
                                    // point is the loop variable captured by this listener, so the
                                    // place saved is the one that was hit, even though the menu is
                                    // answered later.
                                    saveData(context, point);
                                }
                            }
                        });
                        builder.show();
                        return super.onTouchEvent(event);
                    }
                    viewcount = viewcount + 1;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isPointCloseToTouch(float touchX, float touchY, float pointX, float pointY) {
        // 觸碰點需在圖示起點右側 1000 以內、上下 100 以內
        float deltaX = touchX - pointX;
        float deltaY = Math.abs(touchY - pointY);
        if (deltaX < 1000 && deltaX > 0 && deltaY < 100) {
            return true;
        }
        return false;
    }

    /**
     * Reloads the list from preferences instead of relying on the copy from the last draw, so the
     * duplicate check sees the latest stored state.
     */
    public void saveData(Context context, ARPoint trigger) {
        //***讀取收集死資料***
        sharedpreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("marker_list_collect")) {
            json_marker_list_collect = sharedpreferences.getString("marker_list_collect", "");
        }
        if (json_marker_list_collect != "") {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Marker_template>>() {
            }.getType();
            markerList_collect = gson.fromJson(json_marker_list_collect, type);
        }

        // Matching is by name only, so two places with equal names count as one.
        boolean isNew = true;
        // If the stored string was empty, markerList_collect keeps the contents it already had.
        for (Marker_template point : markerList_collect) {
            // 在這裡對每個點進行相關操作
            Log.w("currentlocation555", point.getMarkerName() + "\u6bd4" + trigger.getName());
            if (point.getMarkerName().equals(trigger.getName())) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            // The coordinates are stored as text rounded to four decimal places, so a latitude of
            // 25.026998 becomes "25.0270".
            Marker_template m = new Marker_template(trigger.getName(), trigger.getName(), String.format("%.4f", trigger.getLocation().getLatitude()), String.format("%.4f", trigger.getLocation().getLongitude()));
            markerList_collect.add(m);
            Gson gson = new Gson();
            // 將List實體物件轉換為Json
            String json = gson.toJson(markerList_collect);
            // commit writes synchronously. The list and the level are saved in two separate edits,
            // list first.
            sharedpreferences.edit().putString("marker_list_collect", json).commit();
            // The level is the number of collected places, so after this add it is at least 1.
            role_level = markerList_collect.size();
            sharedpreferences.edit().putInt("role_level", role_level).commit();
            // 設定等級
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dialog_with_image, null);
            // 初始化元件
            ImageView imageView = dialogView.findViewById(R.id.dialog_image);
            TextView textView = dialogView.findViewById(R.id.dialog_message);
            // Counts 1 through 28 each pick their own image and text. Above that, ranges share
            // one: 29–38, 39–48, 49–58, 59–100, and anything over 100. For example, 45 collected
            // places fall in 39–48 and show ai_30.
            if (role_level == 0) {
                imageView.setImageResource(R.drawable.ai_0);
                textView.setText("Level 0 \u65c5\u884c\u571f\u72d7\n\u8173\u8e0f\u5be6\u5730\uff0c\u5bf6\u5cf6\u7684\u6bcf\u4e00\u540b\u571f\u5730\uff0c\u90fd\u662f\u6211\u7684\u5192\u96aa\u6a02\u5712\u3002");
            } else if (role_level == 1) {
                imageView.setImageResource(R.drawable.ai_1);
                textView.setText("Level 1 \u5192\u96aa\u67ef\u57fa\n\u77ed\u817f\u4e5f\u80fd\u8dd1\u904d\u5929\u4e0b\uff0c\u52c7\u6c23\u624d\u662f\u6211\u771f\u6b63\u7684\u8d85\u80fd\u529b\uff01");
            } else if (role_level == 2) {
                imageView.setImageResource(R.drawable.ai_2);
                textView.setText("Level 2 \u6f2b\u904a\u6a39\u61f6\n\u6162\u6162\u8d70\uff0c\u7d30\u7d30\u770b\uff0c\u6bcf\u4e00\u6b65\u90fd\u662f\u503c\u5f97\u73cd\u60dc\u7684\u98a8\u666f\u3002");
            } else if (role_level == 3) {
                imageView.setImageResource(R.drawable.ai_3);
                textView.setText("Level 3 \u9060\u884c\u99f1\u99dd\n\u8010\u5fc3\u524d\u884c\uff0c\u7121\u8ad6\u591a\u9060\uff0c\u7d42\u5c07\u62b5\u9054\u5922\u60f3\u7684\u5f7c\u5cb8\u3002");
            } else if (role_level == 4) {
                imageView.setImageResource(R.drawable.ai_4);
                textView.setText("Level 4 \u63a2\u96aa\u72fc\u72ac\n\u52c7\u6562\u63a2\u7d22\uff0c\u6bcf\u4e00\u6b65\u90fd\u662f\u901a\u5f80\u81ea\u7531\u7684\u5192\u96aa\u3002");
            } else if (role_level == 5) {
                imageView.setImageResource(R.drawable.ai_5);
                textView.setText("Level 5 \u592a\u7a7a\u8c93\u54aa\n\u7121\u9650\u5b87\u5b99\uff0c\u52c7\u6562\u524d\u884c\uff0c\u63a2\u7d22\u5c6c\u65bc\u81ea\u5df1\u7684\u661f\u8fb0\u3002");
            } else if (role_level == 6) {
                imageView.setImageResource(R.drawable.ai_6);
                textView.setText("Level 6 \u6d41\u6d6a\u7d04\u514b\u590f\n\u5373\u4f7f\u662f\u6700\u5c0f\u7684\u8173\u6b65\uff0c\u4e5f\u80fd\u8d70\u904d\u5927\u5343\u4e16\u754c\u3002");
            } else if (role_level == 7) {
                imageView.setImageResource(R.drawable.ai_7);
                textView.setText("Level 7 \u5fe0\u8aa0\u675c\u8cd3\u72ac\n\u5fe0\u8aa0\u8207\u52c7\u6c23\uff0c\u7121\u754f\u5730\u5b88\u8b77\u6bcf\u4e00\u6b65\u65c5\u7a0b\u3002");
            } else if (role_level == 8) {
                imageView.setImageResource(R.drawable.ai_8);
                textView.setText("Level 8 \u65c5\u884c\u738b\u8005\n\u9738\u4e3b\u4e4b\u9053\uff0c\u7121\u6575\u5f81\u9014\uff0c\u65c5\u7a0b\u69ae\u8000\u7531\u6211\u638c\u63a7\uff01");
            } else if (role_level == 9) {
                imageView.setImageResource(R.drawable.ai_9);
                textView.setText("Level 9 \u9068\u904a\u7965\u9f8d\n\u4e58\u98a8\u7834\u6d6a\uff0c\u7965\u9f8d\u5f15\u9818\uff0c\u9068\u904a\u5929\u969b\uff0c\u7121\u6240\u754f\u61fc");
            } else if (role_level == 10) {
                imageView.setImageResource(R.drawable.ai_10);
                textView.setText("Level 10 \u53e2\u6797\u63a2\u96aa\u5927\u7329\u7329\n\u5728\u8302\u5bc6\u7684\u53e2\u6797\u4e2d\uff0c\u53ea\u6709\u52c7\u8005\u624d\u61c2\u5f97\u65b9\u5411\u3002");
            } else if (role_level == 11) {
                imageView.setImageResource(R.drawable.ai_11);
                textView.setText("Level 11 \u62db\u8ca1\u65c5\u884c\u8c93\n\u96a8\u884c\u6bcf\u4e00\u6b65\uff0c\u62db\u4f86\u597d\u904b\u8207\u8ca1\u5bcc\u3002");
            } else if (role_level == 12) {
                imageView.setImageResource(R.drawable.ai_12);
                textView.setText("Level 12 \u9077\u5f99\u975e\u6d32\u6591\u99ac\n\u5728\u5ee3\u88a4\u7684\u8349\u539f\u4e0a\uff0c\u6bcf\u4e00\u6b65\u90fd\u662f\u65b0\u7684\u5f81\u7a0b\u3002");
            } else if (role_level == 13) {
                imageView.setImageResource(R.drawable.ai_13);
                textView.setText("Level 13 \u51b0\u539f\u65c5\u884c\u4f01\u9d5d\n\u5728\u51b0\u539f\u4e0a\uff0c\u6bcf\u4e00\u6b65\u90fd\u8e0f\u5165\u65b0\u7684\u5192\u96aa\u3002");
            } else if (role_level == 14) {
                imageView.setImageResource(R.drawable.ai_14);
                textView.setText("Level 14 \u827e\u745f\u862d\u5e1d\u570b\u516c\u4e3b\n\u827e\u745f\u862d\u7684\u69ae\u8000\uff0c\u6e90\u81ea\u65bc\u6211\u5c0d\u4eba\u6c11\u7684\u627f\u8afe\u3002");
            } else if (role_level == 15) {
                imageView.setImageResource(R.drawable.ai_15);
                textView.setText("Level 15 \u827e\u745f\u862d\u5e1d\u570b\u738b\u5b50\n\u4ee5\u4fe1\u5ff5\u70ba\u5c0e\uff0c\u8b93\u6bcf\u4e00\u6b65\u90fd\u5851\u9020\u5e1d\u570b\u7684\u8f1d\u714c\u3002");
            } else if (role_level == 16) {
                imageView.setImageResource(R.drawable.ai_16);
                textView.setText("Level 16 \u827e\u745f\u862d\u5e1d\u570b\u570b\u738b\n\u63a2\u7d22\u672a\u77e5\uff0c\u5e36\u4f86\u65b0\u7684\u6a5f\u9047\u8207\u6311\u6230\uff0c\u570b\u738b\u7684\u529b\u91cf\u6e90\u81ea\u65bc\u6b64\u3002");
            } else if (role_level == 17) {
                imageView.setImageResource(R.drawable.ai_17);
                textView.setText("Level 17 \u6607\u6708\u9713\u570b\u516c\u4e3b\n\u795e\u79d8\u7684\u9713\u5149\u6307\u5f15\uff0c\u8b93\u6211\u63a2\u7d22\u672a\u77e5\u7684\u672a\u4f86\u3002");
            } else if (role_level == 18) {
                imageView.setImageResource(R.drawable.ai_18);
                textView.setText("Level 18 \u6607\u6708\u9713\u570b\u570b\u738b\n\u8de8\u8d8a\u7586\u57df\uff0c\u5e36\u56de\u7684\u65b0\u77e5\u8207\u5947\u8e5f\uff0c\u8b93\u570b\u5ea6\u66f4\u52a0\u7e41\u69ae\u3002");
            } else if (role_level == 19) {
                imageView.setImageResource(R.drawable.ai_19);
                textView.setText("Level 19 \u6607\u6708\u9713\u570b\u7687\u540e\n\u7687\u540e\u7684\u529b\u91cf\u6e90\u81ea\u65bc\u5c0d\u4eba\u6c11\u7684\u6df1\u60c5\u8207\u570b\u5ea6\u7684\u7121\u76e1\u627f\u8afe\u3002");
            } else if (role_level == 20) {
                imageView.setImageResource(R.drawable.ai_20);
                textView.setText("Level 20 \u7d72\u8def\u731b\u864e\n\u6211\u7684\u5fc3\u9748\u5982\u540c\u7d72\u8def\u7684\u98a8\u6c99\uff0c\u5145\u6eff\u4e86\u7121\u9650\u7684\u529b\u91cf\u8207\u667a\u6167\u3002");
            } else if (role_level == 21) {
                imageView.setImageResource(R.drawable.ai_21);
                textView.setText("Level 21 \u967d\u5149\u4e4b\u795e\n\u5728\u6211\u592a\u967d\u795e\u7684\u5149\u8f1d\u4e0b\uff0c\u4e16\u754c\u7684\u6bcf\u4e00\u89d2\u843d\u90fd\u88ab\u8ce6\u4e88\u65b0\u7684\u5e0c\u671b\u3002");
            } else if (role_level == 22) {
                imageView.setImageResource(R.drawable.ai_22);
                textView.setText("Level 22 \u6d77\u6d0b\u4e4b\u795e\n\u6bcf\u4e00\u7247\u6d6a\u82b1\u90fd\u860a\u542b\u795e\u7684\u795d\u798f\uff0c\u6bcf\u4e00\u7e37\u6d77\u98a8\u90fd\u662f\u795e\u7684\u6307\u5f15\u3002");
            } else if (role_level == 23) {
                imageView.setImageResource(R.drawable.ai_23);
                textView.setText("Level 23 \u53e4\u8001\u57c3\u53ca\u570b\u738b\n\u6211\u7684\u65c5\u7a0b\u5982\u540c\u5c3c\u7f85\u6cb3\u7684\u6d41\u6dcc\uff0c\u5c07\u53e4\u57c3\u53ca\u7684\u69ae\u8000\u5e36\u5411\u4e16\u754c\u3002");
            } else if (role_level == 24) {
                imageView.setImageResource(R.drawable.ai_24);
                textView.setText("Level 24 \u53e4\u8001\u57c3\u53ca\u8c54\u540e\n\u4ee5\u8c54\u540e\u7684\u512a\u96c5\uff0c\u7a7f\u8d8a\u6642\u5149\u7684\u6c99\u6f20\uff0c\u63a2\u7d22\u53e4\u57c3\u53ca\u7684\u79d8\u5bf6\u3002");
            } else if (role_level == 25) {
                imageView.setImageResource(R.drawable.ai_25);
                textView.setText("Level 25 \u53f0\u7063\u9ed1\u718a\n\u53f0\u7063\u7684\u5c71\u6797\u662f\u6211\u7684\u5bb6\uff0c\u63a2\u7d22\u5176\u4e2d\u7684\u6bcf\u4e00\u6b65\u90fd\u5145\u6eff\u4e86\u9a5a\u559c\u3002");
            } else if (role_level == 26) {
                imageView.setImageResource(R.drawable.ai_26);
                textView.setText("Level 26 \u512a\u904a\u6c34\u8c5a\u541b\n\u5728\u5be7\u975c\u7684\u6c34\u57df\u8207\u7da0\u8272\u7684\u68ee\u6797\u4e2d\uff0c\u6211\u7684\u65c5\u7a0b\u5145\u6eff\u4e86\u548c\u8ae7\u8207\u653e\u9b06\u3002");
            } else if (role_level == 27) {
                imageView.setImageResource(R.drawable.ai_27);
                textView.setText("Level 27 \u6975\u5730\u5317\u6975\u718a\n\u4ee5\u6211\u7684\u529b\u91cf\u8207\u667a\u6167\uff0c\u7a7f\u8d8a\u51b0\u51b7\u7684\u6975\u5730\uff0c\u63a2\u7d22\u672a\u77e5\u7684\u5947\u8e5f\u3002");
            } else if (role_level == 28) {
                imageView.setImageResource(R.drawable.ai_28);
                textView.setText("Level 28 \u9077\u5f99\u5927\u6c34\u725b\n\u6bcf\u4e00\u689d\u9077\u5f99\u7684\u8def\u5f91\uff0c\u90fd\u662f\u6211\u5c0d\u5927\u81ea\u7136\u7684\u5049\u5927\u6311\u6230\u8207\u5f81\u670d\u3002");
            } else if (role_level > 28 && role_level <= 38) {
                imageView.setImageResource(R.drawable.ai_29);
                textView.setText("Level 29 \u65e5\u672c\u85dd\u5993\n\u4ee5\u85dd\u5993\u7684\u67d4\u7f8e\uff0c\u63a2\u7d22\u6587\u5316\u7684\u6df1\u5ea6\u8207\u53e4\u8001\u7684\u9b45\u529b\u3002");
            } else if (role_level > 38 && role_level <= 48) {
                imageView.setImageResource(R.drawable.ai_30);
                textView.setText("Level 30 \u65e5\u672c\u6b66\u58eb\n\u6b66\u58eb\u7684\u7cbe\u795e\u5982\u540c\u672a\u66fe\u7184\u6ec5\u7684\u706b\u7130\uff0c\u7167\u4eae\u524d\u884c\u7684\u8def\u9014\u3002");
            } else if (role_level > 48 && role_level <= 58) {
                imageView.setImageResource(R.drawable.ai_31);
                textView.setText("Level 31 \u5973\u592a\u7a7a\u4eba\n\u5728\u7121\u57a0\u7684\u5b87\u5b99\u4e2d\uff0c\u6211\u4ee5\u5973\u592a\u7a7a\u4eba\u7684\u52c7\u6c23\u63a2\u7d22\u672a\u77e5\u7684\u661f\u8fb0\u3002");
            } else if (role_level > 58 && role_level <= 100) {
                imageView.setImageResource(R.drawable.ai_32);
                textView.setText("Level 32 \u7537\u592a\u7a7a\u4eba\n\u5b87\u5b99\u7684\u795e\u79d8\u8207\u58ef\u9e97\uff0c\u6fc0\u52f5\u8457\u6211\u53bb\u8ffd\u5c0b\u7121\u9650\u7684\u53ef\u80fd\u3002");
            } else if (role_level > 100) {
                imageView.setImageResource(R.drawable.ai_33);
                textView.setText("Level 33 \u5730\u7403\u5100\n\u8f49\u52d5\u5730\u7403\u5100\uff0c\u8b93\u5fc3\u9748\u96a8\u8457\u5730\u7403\u7684\u65cb\u8f49\u53bb\u63a2\u7d22\u4e16\u754c\u7684\u7f8e\u9e97\u3002");
            }

            // The custom view holds the level image and text, and the message adds the total
            // collected count.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setView(dialogView)
                    .setMessage("\u606d\u559c\uff0c\u60a8\u5df2\u6210\u529f\u6536\u96c6\u9019\u500b\u5730\u9ede\uff0c\u7e3d\u5171\u5df2\u6536\u96c6\u4e86 " + markerList_collect.size() + " \u500b\u5730\u9ede\u3002")
                    .setPositiveButton("\u78ba\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // The name is already in the list, so nothing is written and a notice dialog is shown
            // instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("\u62b1\u6b49\uff0c\u9019\u500b\u5730\u9ede\u5df2\u7d93\u6709\u6536\u96c6\u904e\u4e86\u3002")
                    .setPositiveButton("\u78ba\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
