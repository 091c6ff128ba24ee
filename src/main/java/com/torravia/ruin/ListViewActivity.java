/*
 * Shows the places of one region as a list, sorted by straight-line distance from a position
 * passed in the starting Intent, with a search box that filters rows by name. onCreate reads the
 * region id and position, loads that region's markers through loadMarkers and loadJSONFromAsset,
 * turns each into a ListView_template with a distance in kilometres, sorts them with DistanceSort
 * and binds a filtered copy to the ListView. It also configures RevenueCat, fetches the monthly
 * package and the customer's entitlement, and keeps the On_Off flag in the "config" preferences in
 * step with that entitlement. Tapping a row opens a web search when On_Off is true; otherwise it
 * offers subscribing, restoring or a store listing.
 */
package com.torravia.ruin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torravia.ruin.model.ListView_template;
import com.torravia.ruin.model.Marker_template;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListViewActivity extends AppCompatActivity {
    /**
     * Markers parsed from the region's asset file; null until loadMarkers runs in onCreate, and
     * still null if the region id matched no asset.
     */
    private List<Marker_template> Markers = null;

    /**
     * Replaced with a new adapter on every search callback; it always wraps ListViews_temp.
     */
    ArrayAdapter<ListView_template> adapter;
    /**
     * Full list, sorted nearest first and never filtered; both search callbacks rebuild the
     * visible rows from it.
     */
    ArrayList<ListView_template> ListViews = new ArrayList<ListView_template>();
    /**
     * Rows the adapter currently shows, and the list the click handler indexes by position; it
     * must stay the list the current adapter holds, or a tap would open the wrong row.
     */
    ArrayList<ListView_template> ListViews_temp = new ArrayList<ListView_template>();
    private SearchView searchView;

    /**
     * True while the monthly entitlement is active; it decides whether a row tap opens a search or
     * shows the offer dialog.
     */
    private boolean On_Off = false;
    private SharedPreferences sharedpreferences;

    /**
     * Stay 0 when the Intent lacks the extras, so distances are then measured from latitude 0,
     * longitude 0.
     */
    private double sessionLatitude=0;
    private double sessionLongitude=0;
    private int sessionId=0;

    /**
     * Both are set only by the offerings callback; until it arrives they stay null, and a tap by a
     * non-subscriber does nothing. aPackage is what the subscribe button buys.
     */
    private StoreProduct product_display;
    private com.revenuecat.purchases.Package aPackage;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        // The same "config" file and "On_Off" key that MyApplication reads at start-up, so this
        // screen's result decides app-open behaviour on the next launch.
        sharedpreferences=getSharedPreferences("config",MODE_PRIVATE);

        Intent intent = getIntent();
        sessionId = intent.getIntExtra("EXTRA_SESSION_ID",0);

        sessionLatitude = intent.getDoubleExtra("EXTRA_SESSION_Latitude",0.0);
        sessionLongitude = intent.getDoubleExtra("EXTRA_SESSION_Longitude",0.0);

        // Because of the contains check, the getBoolean default of true is never used; a missing
        // key leaves On_Off false.
        if(sharedpreferences.contains("On_Off")){
            On_Off = sharedpreferences.getBoolean("On_Off", true);
        }

        Purchases.setDebugLogsEnabled(true);
        // Configures the shared Purchases instance on each onCreate; the getSharedInstance calls
        // below rely on it being configured first.
        PurchasesConfiguration purchasesConfiguration =
                new PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build();
        Purchases.configure(purchasesConfiguration);





        // Asynchronous: onCreate carries on and the list is built before product_display and
        // aPackage are known.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {


                // Looks the offering up by its identifier and uses only its monthly package; if
                // either is missing, both fields stay null.
                Offering offering = offerings.getOffering("month google play");

                if (offering != null) {
                    if (offering.getMonthly() != null){
                        product_display = offering.getMonthly().getProduct();
                        aPackage = offering.getMonthly();
                    }
                }



            }

            @Override
            public void onError(@NonNull PurchasesError error) { }
        });



        // Brings the stored flag in line with the server: an active entitlement gives true, an
        // inactive or missing one gives false. commit writes synchronously, so the value is on
        // disk before the callback returns.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {

                if(customerInfo!=null){
                    if(customerInfo.getEntitlements().get("month google play")!=null){
                        if(customerInfo.getEntitlements().get("month google play").isActive()) {
                            On_Off=true;
                            sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();
                        } else {
                            On_Off=false;
                            sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();
                        }
                    }else{
                        On_Off=false;
                        sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();

                    }
                }else{
                    // Shown only when customerInfo is null; this dialog has just the one button
                    // leading to the store listing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ListViewActivity.this, R.style.AlertDialogCustom);
                    builder.setPositiveButton("永久版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.torravia.ruinnoad")));

                        }
                    });
                    builder.setTitle("-去除廣告-");
                    builder.setMessage("訂閱版本 每月 30NT \n永久版本 520NTD \n訂閱版本，前三天免費試用，免費試用期間，隨時可以取消，不會扣到款，試用結束後才轉為付費訂閱，完成支付。您的支持，將會是我們持續更新景點與優化的能量，十分感謝。");
                    builder.show();
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                // On failure the flag keeps whatever was read from preferences above.
                Log.e("RCAT","RevenueCat:"+error.getMessage());
            }
        });


        // Removes the window's background drawable, so only the layout's own backgrounds are
        // drawn.
        getWindow().getDecorView().setBackground(null);


        // sessionId must be 0 to 7; any other id, or an asset that fails to load, gives null here,
        // and the loop below then throws on Markers.size().
        Markers = loadMarkers(this, sessionId);

        ListView listview = findViewById(R.id.listview);

        searchView = findViewById(R.id.search);
        searchView.setFocusable(false);


        //把Marker的位置拿去與現在位置算距離，存到listview
        for (int i = 0; i < Markers.size(); i++) {
            //設置經緯度
            LatLng mcenter = new LatLng(Float.parseFloat(Markers.get(i).getPy()), Float.parseFloat(Markers.get(i).getPx()));
            //計算距離
            float[] results = new float[1];
            // Py is used as latitude and Px as longitude; both go through float before widening to
            // double. distanceBetween writes metres to results[0], divided by 1000 for kilometres:
            // 2345 m becomes 2.345, shown as "2.3 km".
            Location.distanceBetween(sessionLatitude, sessionLongitude,
                    mcenter.latitude, mcenter.longitude,
                    results);
            //分別放入ListViews
            ListViews.add(new ListView_template(Markers.get(i).getMarkerName(),Markers.get(i).getMarkerSnippet(), results[0]/1000));
        }
        //Comparator是透過互相比較的方式來判定誰比較大的
        Collections.sort(ListViews, new DistanceSort());

        // Copies after sorting, so the visible list starts in distance order and filtering can
        // clear it without losing rows held in ListViews.
        for(int i=0;i<ListViews.size();i++){
            ListViews_temp.add(ListViews.get(i));
        }


        // simple_list_item_2 has two text fields; naming text1 lets ArrayAdapter bind one, and
        // getView fills both itself.
        adapter = new ArrayAdapter<ListView_template>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, ListViews_temp){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView writes the item's toString into text1; the lines below overwrite
                // it with the name and add the distance.
                View view = super.getView(position, convertView, parent);
                TextView text1 = view.findViewById(android.R.id.text1);
                TextView text2 = view.findViewById(android.R.id.text2);
                text1.setText(getItem(position).getName());
                // Formats with one decimal in the default locale, so 12.34 shows as "12.3 km" and
                // some locales use a comma as the separator.
                text2.setText("" + String.format("%.1f",getItem(position).getdistance()) + " km");
            return view;
            }
        };

        listview.setAdapter(adapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ListViews_temp, which matches the rows of whichever adapter is
                // current after a search.
                if(On_Off==true){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q="+ListViews_temp.get(position).getSnippet())));
                }else{
                    // The offer dialog appears only once the offerings callback has found a
                    // monthly package.
                    if(product_display!=null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListViewActivity.this, R.style.AlertDialogCustom);
                        builder.setPositiveButton("訂閱版", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts the store purchase of the monthly package; the callback
                                // sets and persists On_Off from the entitlement in the returned
                                // customer info.
                                Purchases.getSharedInstance().purchase(
                                        new PurchaseParams.Builder(ListViewActivity.this, aPackage).build(),
                                        new PurchaseCallback() {
                                            @Override
                                            public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo2) {
                                                if(customerInfo2!=null){


                                                    if(customerInfo2.getEntitlements().get("month google play").isActive()) {
                                                        On_Off=true;
                                                        sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();
                                                    } else {
                                                        On_Off=false;
                                                        sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();
                                                    }

                                                }else{

                                                    // Same store-listing dialog as in onCreate, used
                                                    // when the purchase returns no customer info.
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(ListViewActivity.this, R.style.AlertDialogCustom);
                                                    builder.setPositiveButton("永久版本", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.torravia.ruinnoad")));

                                                        }
                                                    });
                                                    builder.setTitle("-去除廣告-");
                                                    builder.setMessage("訂閱版本 每月 30NT \n永久版本 520NTD \n訂閱版本，前三天免費試用，免費試用期間，隨時可以取消，不會扣到款，試用結束後才轉為付費訂閱，完成支付。您的支持，將會是我們持續更新景點與優化的能量，十分感謝。");
                                                    builder.show();


                                                }

                                            }

                                            // Shown for every failure, including a user cancelling
                                            // the purchase.
                                            @Override
                                            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                                                //系統異常請稍後再試
                                                Toast.makeText(ListViewActivity.this,"系統異常，請稍後再試。",Toast.LENGTH_LONG).show();


                                            }
                                        });
                            }
                        });
                        builder.setNeutralButton("恢復購買", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Restores purchases from the store: an active entitlement sets
                                // true, a present but inactive one leaves On_Off unchanged, and a
                                // missing one sets false.
                                Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
                                    @Override
                                    public void onReceived(@NonNull CustomerInfo customerInfo) {
                                        if(customerInfo!=null){
                                            if(customerInfo.getEntitlements().get("month google play")!=null){
                                                if(customerInfo.getEntitlements().get("month google play").isActive()) {
                                                    On_Off=true;
                                                    sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();
                                                }
                                            }else{
                                                On_Off=false;
                                                sharedpreferences.edit().putBoolean("On_Off", On_Off).commit();

                                            }
                                        }else{
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ListViewActivity.this, R.style.AlertDialogCustom);
                                            builder.setPositiveButton("永久版本", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.torravia.ruinnoad")));

                                                }
                                            });
                                            builder.setTitle("-去除廣告-");
                                            builder.setMessage("訂閱版本 每月 30NT \n永久版本 520NTD \n訂閱版本，前三天免費試用，免費試用期間，隨時可以取消，不會扣到款，試用結束後才轉為付費訂閱，完成支付。您的支持，將會是我們持續更新景點與優化的能量，十分感謝。");
                                            builder.show();
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull PurchasesError error) { }


                                });
                            }
                        });
                        // Opens the store listing in a browser or store app instead of buying in
                        // this screen.
                        builder.setNegativeButton("永久版", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.torravia.ruinnoad")));
                            }
                        });
                        // Dialog order of buttons is positive subscribe, neutral restore, negative
                        // store listing; all are attached before show.
                        builder.setTitle("-去除廣告-");
                        builder.setMessage("訂閱版本 每月 30NT \n永久版本 520NTD \n(訂閱版本 前三天免費試用)，免費試用期間，隨時可以取消，不會扣到款，試用結束後才轉為付費訂閱完成支付。\n您的支持，將會是我們持續更新景點與優化的能量，十分感謝。");
                        builder.show();
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener(){

            //當輸入字串後進行的動作
            @Override
            public boolean onQueryTextSubmit(String newText) {



                // Rebuilds the visible rows by walking ListViews in order, so the distance sort
                // survives filtering. The match is a case-sensitive substring test on the name,
                // and an empty query keeps every row.
                ListViews_temp.clear();

                for(int i=0;i<ListViews.size();i++){
                    if(ListViews.get(i).getName().contains(newText)){
                        ListViews_temp.add(ListViews.get(i));
                    }
                }

                // A new adapter over the refilled list, with the same two-field getView as in
                // onCreate.
                adapter = new ArrayAdapter<ListView_template>(ListViewActivity.this,
                        android.R.layout.simple_list_item_2, android.R.id.text1, ListViews_temp){

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text1 = view.findViewById(android.R.id.text1);
                        TextView text2 = view.findViewById(android.R.id.text2);
                        text1.setText(getItem(position).getName());
                        text2.setText("" + String.format("%.1f",getItem(position).getdistance()) + " km");
                        return view;
                    }
                };

                listview.setAdapter(adapter);

                // Returning false lets the SearchView run its own default handling as well.
                return false;
            }

            //當查詢字串改變時進行的動作
            //newText為異動後的字串
            @Override
            public boolean onQueryTextChange(String newText) {


                // Runs the same filter on every change of the query; clearing the box restores the
                // full sorted list.
                ListViews_temp.clear();
                // Log lines run once per call, once per row and once per match, so long lists log
                // heavily while typing.
                Log.e("TAG","5558885start1");
                for(int i=0;i<ListViews.size();i++){
                    Log.e("TAG","5558885start");
                    if(ListViews.get(i).getName().contains(newText)){
                        ListViews_temp.add(ListViews.get(i));
                        Log.e("TAG","5558885"+ListViews.get(i).getName());
                    }
                }
                adapter = new ArrayAdapter<ListView_template>(ListViewActivity.this,
                        android.R.layout.simple_list_item_2, android.R.id.text1, ListViews_temp){

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text1 = view.findViewById(android.R.id.text1);
                        TextView text2 = view.findViewById(android.R.id.text2);
                        text1.setText(getItem(position).getName());
                        text2.setText("" + String.format("%.1f",getItem(position).getdistance()) + " km");
                        return view;
                    }
                };

                // Replaces the list's adapter so it shows the rows just refilled.
                listview.setAdapter(adapter);

                return false;
            }
        });


    }








    /**
     * Loads the places of the region that sessionId names; the AR start loads them the same way.
     */
    static List<Marker_template> loadMarkers(Context context, int sessionId) {
        // Stays null when sessionId matches none of the branches below.
        List<Marker_template> Markers = null;
        Gson gson = new Gson();


        // Each region id picks its own asset file; ids 5 and 6 appear out of order but each is
        // tested once.
        if(sessionId==1){
            Markers = gson.fromJson(loadJSONFromAsset(context, "S.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==2){
            Markers = gson.fromJson(loadJSONFromAsset(context, "F.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==3){
            Markers = gson.fromJson(loadJSONFromAsset(context, "N.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==4){
            Markers = gson.fromJson(loadJSONFromAsset(context, "O.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==6){
            Markers = gson.fromJson(loadJSONFromAsset(context, "I.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==5){
            Markers = gson.fromJson(loadJSONFromAsset(context, "M.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==7){
            Markers = gson.fromJson(loadJSONFromAsset(context, "T.json"), new TypeToken<List<Marker_template>>(){}.getType());
        } else if(sessionId==0){
            Markers = gson.fromJson(loadJSONFromAsset(context, "R.json"), new TypeToken<List<Marker_template>>(){}.getType());
        }
        return Markers;
    }

    /**
     * Sizes the buffer from available(), fills it with one read, closes the stream and decodes the
     * bytes as UTF-8. An IOException prints its stack trace and returns null, and Gson's fromJson
     * returns null for a null string, so loadMarkers then returns null too.
     */
    public static String loadJSONFromAsset(Context context, String name) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    //產生Comparator()
    class DistanceSort implements Comparator<ListView_template> {

        /**
         * Float.compare gives ascending order, so the smallest distance comes first in ListViews.
         */
        @Override
        public int compare(ListView_template o1, ListView_template o2) {

            // Nearest first. Collections.sort is stable, so items at the same distance stay in
            // asset order.
            return Float.compare(o1.getdistance(), o2.getdistance());
        }
    }
}
