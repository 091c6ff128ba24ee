/*
 * Shows a list of companion roles, one for each saved collected marker, and lets the user pick one
 * as their travel companion. onCreate reads the marker list from the "config" preferences as Gson
 * JSON. It then builds the full row list ListViews, copies it into ListViews_temp, and binds
 * ListViews_temp to the ListView. Clicking a row opens a dialog whose image and text depend on
 * that row's level, and confirming saves the level as "role_level". Search text filters ListViews
 * by name into ListViews_temp and rebinds a new adapter, so clicks always resolve positions
 * against the currently shown subset.
 */
package com.torravia.ruin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torravia.ruin.model.ListView_template_history;
import com.torravia.ruin.model.Marker_template;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row's level equals its position in the unfiltered list, because row 0 is the fixed
 * starting entry and marker i becomes level i+1.
 */
public class ListViewActivity_history extends AppCompatActivity {
    /**
     * This is static, so the last confirmed level is shared by every instance of this activity,
     * but it is only ever written. The persisted copy under "role_level" is what survives a
     * restart.
     */
    static private int role_level;
    private SharedPreferences sharedpreferences;
    private SearchView searchView;
    /**
     * Unfiltered rows, filled once in onCreate and never changed afterwards; each search rebuilds
     * ListViews_temp from this list.
     */
    ArrayList<ListView_template_history> ListViews = new ArrayList<>();
    /**
     * The rows currently shown. Every adapter is built over this list, and the click handler
     * indexes into it by position, so it must stay in step with what the adapter displays.
     */
    ArrayList<ListView_template_history> ListViews_temp = new ArrayList<>();
    /**
     * Replaced with a new instance on every search callback rather than notified of changes.
     */
    ArrayAdapter<ListView_template_history> adapter;
    /**
     * Starts empty, so that Gson parsing is skipped when the preference key is absent or holds an
     * empty string.
     */
    String json_marker_list_collect = "";
    /**
     * Defaults to an empty list, so a missing preference leads to the branch that shows only the
     * starting entry.
     */
    List<Marker_template> markerList_collect  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_history);
        // Clears the window's decor background, so only the layout's own background is drawn
        // behind the list.
        getWindow().getDecorView().setBackground(null);

        // 獲取共享偏好設置
        sharedpreferences =getSharedPreferences("config", Context.MODE_PRIVATE);

        // 讀取 Markers List Object ( JSON 轉 Object)
        if (sharedpreferences.contains("marker_list_collect")) {
            // This is only read when the key exists; otherwise the empty default keeps the JSON
            // unparsed.
            json_marker_list_collect = sharedpreferences.getString("marker_list_collect", "");
        }
        if(!json_marker_list_collect.isEmpty()){
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<Marker_template>, so
            // Gson builds Marker_template objects instead of generic maps.
            Type listType = new TypeToken<List<Marker_template>>() {}.getType();
            markerList_collect = gson.fromJson(json_marker_list_collect, listType);
        }


        ListView listview = findViewById(R.id.listview);
        searchView = findViewById(R.id.search);
        // Keeps the search field from being focused when the screen opens, so no query is active
        // until the user taps it.
        searchView.setFocusable(false);

        // 依收藏地點的順序決定每一項的角色等級
        if(markerList_collect.size() > 0)
        {
            // The starting entry at level 0 always comes first, so marker rows begin at position
            // 1.
            ListViews.add(new ListView_template_history("我的起點","Level 0 旅行土狗", 0));
            // Each marker index i gets level i+1 and a role title picked by i. For example, the
            // third marker (i = 2) becomes level 3 with the "Level 3" title.
            for (int i = 0; i < markerList_collect.size(); i++) {
                if(i == 0){
                    // Indices 0 through 27 each map one-to-one onto titles Level 1 to Level 28,
                    // with the level number passed as i+1.
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 1 冒險柯基", i+1));
                }
                else if (i == 1){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 2 漫遊樹懶", i+1));
                }
                else if (i == 2){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 3 遠行駱駝", i+1));
                }
                else if (i == 3){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 4 探險狼犬", i+1));
                }
                else if (i == 4){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 5 太空貓咪", i+1));
                }
                else if (i == 5){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 6 流浪約克夏", i+1));
                }
                else if (i == 6){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 7 忠誠杜賓犬", i+1));
                }
                else if (i == 7){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 8 旅行王者", i+1));
                }
                else if (i == 8){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 9 遨遊祥龍", i+1));
                }
                else if (i == 9){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 10 叢林探險大猩猩", i+1));
                }
                else if (i == 10){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 11 招財旅行貓", i+1));
                }
                else if (i == 11){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 12 遷徙非洲斑馬", i+1));
                }
                else if (i == 12){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 13 冰原旅行企鵝", i+1));
                }
                else if (i == 13){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 14 艾瑟蘭帝國公主", i+1));
                }
                else if (i == 14){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 15 艾瑟蘭帝國王子", i+1));
                }
                else if (i == 15){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 16 艾瑟蘭帝國國王", i+1));
                }
                else if (i == 16){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 17 昇月霓國公主", i+1));
                }
                else if (i == 17){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 18 昇月霓國國王", i+1));
                }
                else if (i == 18){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 19 昇月霓國皇后", i+1));
                }
                else if (i == 19){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 20 絲路猛虎", i+1));
                }
                else if (i == 20){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 21 陽光之神", i+1));
                }
                else if (i == 21){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 22 海洋之神", i+1));
                }
                else if (i == 22){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 23 古老埃及國王", i+1));
                }
                else if (i == 23){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 24 古老埃及豔后", i+1));
                }
                else if (i == 24){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 25 台灣黑熊", i+1));
                }
                else if (i == 25){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 26 優遊水豚君", i+1));
                }
                else if (i == 26){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 27 極地北極熊", i+1));
                }
                else if (i == 27){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 28 遷徙大水牛", i+1));
                }
                else if (i > 27 && i <= 37){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 29 日本藝妓", i+1));
                }
                else if (i > 37 && i <= 47){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 30 日本武士", i+1));
                }
                else if (i > 47 && i <= 57){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 31 女太空人", i+1));
                }
                else if (i > 57 && i <= 99){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 32 男太空人", i+1));
                }
                else if (i > 99){
                    ListViews.add(new ListView_template_history(markerList_collect.get(i).getMarkerName(), "Level 33 地球儀", i+1));
                }
            }
        }
        else
        {
            // With no saved markers, only the starting entry appears, so the list is never empty.
            ListViews.add(new ListView_template_history("我的起點","Level 0 旅行土狗", 0));
        }

        // ListViews_temp starts as a full copy of the rows. The two lists share the same row
        // objects but are separate lists, so later filtering never shrinks ListViews.
        for (int i = 0; i < ListViews.size(); i++) {
            ListViews_temp.add(ListViews.get(i));
        }

        //建adapter+設text
        adapter = new ArrayAdapter<ListView_template_history>(this, android.R.layout.simple_list_item_2, android.R.id.text1, ListViews_temp) {
            // simple_list_item_2 has two text views. The base adapter fills text1 with the item's
            // toString, and this override then replaces it with the name and puts the role snippet
            // in text2.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv1 = view.findViewById(android.R.id.text1);
                TextView tv2 = view.findViewById(android.R.id.text2);
                tv1.setText(getItem(position).getName());
                tv2.setText(getItem(position).getSnippet());
                return view;
            }
        };

        // The adapter is backed by ListViews_temp itself, not a copy, so changes to that list
        // affect what this adapter sees.
        listview.setAdapter(adapter);

        // The position passed to the handler indexes ListViews_temp, so after a search it refers
        // to the filtered row, not the original order.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LayoutInflater inflater = LayoutInflater.from(ListViewActivity_history.this);
                // The dialog view is inflated with no parent, because AlertDialog attaches it
                // through setView below.
                View dialogView = inflater.inflate(R.layout.dialog_with_image, null);
                ImageView dialogImage = dialogView.findViewById(R.id.dialog_image);
                TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
                // The image and message are chosen by the row's stored level, not by its position.
                // A filtered list therefore still shows the right picture for each role.
                if(ListViews_temp.get(position).getLevel() == 0){
                    dialogImage.setImageResource(R.drawable.ai_0);
                    dialogMessage.setText("腳踏實地，寶島的每一吋土地，都是我的冒險樂園。");
                }
                else if(ListViews_temp.get(position).getLevel() == 1){
                    dialogImage.setImageResource(R.drawable.ai_1);
                    dialogMessage.setText("短腿也能跑遍天下，勇氣才是我真正的超能力！");
                }
                else if(ListViews_temp.get(position).getLevel() == 2){
                    dialogImage.setImageResource(R.drawable.ai_2);
                    dialogMessage.setText("慢慢走，細細看，每一步都是值得珍惜的風景。");
                }
                else if(ListViews_temp.get(position).getLevel() == 3){
                    dialogImage.setImageResource(R.drawable.ai_3);
                    dialogMessage.setText("耐心前行，無論多遠，終將抵達夢想的彼岸。");
                }
                else if(ListViews_temp.get(position).getLevel() == 4){
                    dialogImage.setImageResource(R.drawable.ai_4);
                    dialogMessage.setText("勇敢探索，每一步都是通往自由的冒險。");
                }
                else if(ListViews_temp.get(position).getLevel() == 5){
                    dialogImage.setImageResource(R.drawable.ai_5);
                    dialogMessage.setText("無限宇宙，勇敢前行，探索屬於自己的星辰。");
                }
                else if(ListViews_temp.get(position).getLevel() == 6){
                    dialogImage.setImageResource(R.drawable.ai_6);
                    dialogMessage.setText("即使是最小的腳步，也能走遍大千世界。");
                }
                else if(ListViews_temp.get(position).getLevel() == 7){
                    dialogImage.setImageResource(R.drawable.ai_7);
                    dialogMessage.setText("忠誠與勇氣，無畏地守護每一步旅程。");
                }
                else if(ListViews_temp.get(position).getLevel() == 8){
                    dialogImage.setImageResource(R.drawable.ai_8);
                    dialogMessage.setText("霸主之道，無敵征途，旅程榮耀由我掌控！");
                }
                else if(ListViews_temp.get(position).getLevel() == 9){
                    dialogImage.setImageResource(R.drawable.ai_9);
                    dialogMessage.setText("乘風破浪，祥龍引領，遨遊天際，無所畏懼");
                }
                else if(ListViews_temp.get(position).getLevel() == 10){
                    dialogImage.setImageResource(R.drawable.ai_10);
                    dialogMessage.setText("在茂密的叢林中，只有勇者才懂得方向。");
                }
                else if(ListViews_temp.get(position).getLevel() == 11){
                    dialogImage.setImageResource(R.drawable.ai_11);
                    dialogMessage.setText("隨行每一步，招來好運與財富。");
                }
                else if(ListViews_temp.get(position).getLevel() == 12){
                    dialogImage.setImageResource(R.drawable.ai_12);
                    dialogMessage.setText("在廣袤的草原上，每一步都是新的征程。");
                }
                else if(ListViews_temp.get(position).getLevel() == 13){
                    dialogImage.setImageResource(R.drawable.ai_13);
                    dialogMessage.setText("在冰原上，每一步都踏入新的冒險。");
                }
                else if(ListViews_temp.get(position).getLevel() == 14){
                    dialogImage.setImageResource(R.drawable.ai_14);
                    dialogMessage.setText("艾瑟蘭的榮耀，源自於我對人民的承諾。");
                }
                else if(ListViews_temp.get(position).getLevel() == 15){
                    dialogImage.setImageResource(R.drawable.ai_15);
                    dialogMessage.setText("以信念為導，讓每一步都塑造帝國的輝煌。");
                }
                else if(ListViews_temp.get(position).getLevel() == 16){
                    dialogImage.setImageResource(R.drawable.ai_16);
                    dialogMessage.setText("探索未知，帶來新的機遇與挑戰，國王的力量源自於此。");
                }
                else if(ListViews_temp.get(position).getLevel() == 17){
                    dialogImage.setImageResource(R.drawable.ai_17);
                    dialogMessage.setText("神秘的霓光指引，讓我探索未知的未來。");
                }
                else if(ListViews_temp.get(position).getLevel() == 18){
                    dialogImage.setImageResource(R.drawable.ai_18);
                    dialogMessage.setText("跨越疆域，帶回的新知與奇蹟，讓國度更加繁榮。");
                }
                else if(ListViews_temp.get(position).getLevel() == 19){
                    dialogImage.setImageResource(R.drawable.ai_19);
                    dialogMessage.setText("皇后的力量源自於對人民的深情與國度的無盡承諾。");
                }
                else if(ListViews_temp.get(position).getLevel() == 20){
                    dialogImage.setImageResource(R.drawable.ai_20);
                    dialogMessage.setText("我的心靈如同絲路的風沙，充滿了無限的力量與智慧。");
                }
                else if(ListViews_temp.get(position).getLevel() == 21){
                    dialogImage.setImageResource(R.drawable.ai_21);
                    dialogMessage.setText("在我太陽神的光輝下，世界的每一角落都被賦予新的希望。");
                }
                else if(ListViews_temp.get(position).getLevel() == 22){
                    dialogImage.setImageResource(R.drawable.ai_22);
                    dialogMessage.setText("每一片浪花都蘊含神的祝福，每一縷海風都是神的指引。");
                }
                else if(ListViews_temp.get(position).getLevel() == 23){
                    dialogImage.setImageResource(R.drawable.ai_23);
                    dialogMessage.setText("我的旅程如同尼羅河的流淌，將古埃及的榮耀帶向世界。");
                }
                else if(ListViews_temp.get(position).getLevel() == 24){
                    dialogImage.setImageResource(R.drawable.ai_24);
                    dialogMessage.setText("以豔后的優雅，穿越時光的沙漠，探索古埃及的秘寶。");
                }
                else if(ListViews_temp.get(position).getLevel() == 25){
                    dialogImage.setImageResource(R.drawable.ai_25);
                    dialogMessage.setText("台灣的山林是我的家，探索其中的每一步都充滿了驚喜。");
                }
                else if(ListViews_temp.get(position).getLevel() == 26){
                    dialogImage.setImageResource(R.drawable.ai_26);
                    dialogMessage.setText("在寧靜的水域與綠色的森林中，我的旅程充滿了和諧與放鬆。");
                }
                else if(ListViews_temp.get(position).getLevel() == 27){
                    dialogImage.setImageResource(R.drawable.ai_27);
                    dialogMessage.setText("以我的力量與智慧，穿越冰冷的極地，探索未知的奇蹟。");
                }
                else if(ListViews_temp.get(position).getLevel() == 28){
                    dialogImage.setImageResource(R.drawable.ai_28);
                    dialogMessage.setText("每一條遷徙的路徑，都是我對大自然的偉大挑戰與征服。");
                }
                else if(ListViews_temp.get(position).getLevel() > 28 && ListViews_temp.get(position).getLevel() <= 38){
                    dialogImage.setImageResource(R.drawable.ai_29);
                    dialogMessage.setText("以藝妓的柔美，探索文化的深度與古老的魅力。");
                }
                else if(ListViews_temp.get(position).getLevel() > 38 && ListViews_temp.get(position).getLevel() <= 48){
                    dialogImage.setImageResource(R.drawable.ai_30);
                    dialogMessage.setText("武士的精神如同未曾熄滅的火焰，照亮前行的路途。");
                }
                else if(ListViews_temp.get(position).getLevel() > 48 && ListViews_temp.get(position).getLevel() <= 58){
                    dialogImage.setImageResource(R.drawable.ai_31);
                    dialogMessage.setText("在無垠的宇宙中，我以女太空人的勇氣探索未知的星辰。");
                }
                else if(ListViews_temp.get(position).getLevel() > 58 && ListViews_temp.get(position).getLevel() <= 100){
                    dialogImage.setImageResource(R.drawable.ai_32);
                    dialogMessage.setText("宇宙的神秘與壯麗，激勵著我去追尋無限的可能。");
                }
                else if(ListViews_temp.get(position).getLevel() > 100){
                    dialogImage.setImageResource(R.drawable.ai_33);
                    dialogMessage.setText("轉動地球儀，讓心靈隨著地球的旋轉去探索世界的美麗。");
                }

                AlertDialog.Builder dialog_builder = new AlertDialog.Builder(ListViewActivity_history.this);

                dialog_builder
                        .setView(dialogView)
                        .setTitle("更換我的旅遊夥伴")
                        .setMessage(ListViews_temp.get(position).getSnippet())
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This re-reads ListViews_temp at confirm time, so it relies on
                                // the list not being filtered again while the dialog is open.
                                role_level = ListViews_temp.get(position).getLevel();
                                // commit writes synchronously, so the new level is stored before
                                // the toast appears and before any other screen reads
                                // "role_level".
                                sharedpreferences.edit()
                                        .putInt("role_level", role_level)
                                        .commit();
                                dialog.dismiss();
                                // The toast appends a fixed suffix to the chosen role's snippet.
                                Toast.makeText(ListViewActivity_history.this, ListViews_temp.get(position).getSnippet() + "登場囉!", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; no preference or field is
                                // changed.
                                dialog.dismiss();
                            }
                        });
                // A new dialog and view are built on each click, so no state carries over between
                // clicks.
                AlertDialog dialog = dialog_builder.create();
                dialog.show();
            }
        });

//搜尋那段
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each search starts from an empty filtered list and refills it from ListViews, so
                // a narrower or wider query always works from the full set.
                ListViews_temp.clear();
                for (int i = 0; i < ListViews.size(); i++) {
                    // Matching is a case-sensitive substring test on the row name only; the role
                    // snippet is not searched. An empty query matches every row.
                    if (ListViews.get(i).getName().contains(query)) {
                        ListViews_temp.add(ListViews.get(i));
                    }
                }

                // A fresh adapter is created over the same refilled list, so the view shows the
                // filtered rows from the first item.
                adapter = new ArrayAdapter<ListView_template_history>(ListViewActivity_history.this, android.R.layout.simple_list_item_2, android.R.id.text1, ListViews_temp) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv1 = view.findViewById(android.R.id.text1);
                        TextView tv2 = view.findViewById(android.R.id.text2);
                        tv1.setText(getItem(position).getName());
                        tv2.setText(getItem(position).getSnippet());
                        return view;
                    }
                };

                // Row positions reset here, so a later click resolves against this filtered
                // subset.
                listview.setAdapter(adapter);
                // Returning false lets the SearchView carry out its default action on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This runs on every keystroke, so the list follows the typed text without waiting
                // for a submit. Clearing the field (empty text) brings back every row, including
                // the starting entry.
                ListViews_temp.clear();
                // This logs at error level under the tag "TAG" once per change and once per row
                // scanned, and logs the name of each match.
                Log.e("TAG", "5558885start1");
                for (int i = 0; i < ListViews.size(); i++) {
                    Log.e("TAG", "5558885start");
                    // This is the same name-only, case-sensitive substring test as on submit, so
                    // typing and submitting the same text give the same rows.
                    if (ListViews.get(i).getName().contains(newText)) {
                        ListViews_temp.add(ListViews.get(i));
                        Log.e("TAG", "5558885" + ListViews.get(i).getName());
                    }
                }
                // As on submit, the name goes to text1 and the role snippet to text2.
                adapter = new ArrayAdapter<ListView_template_history>(ListViewActivity_history.this, android.R.layout.simple_list_item_2, android.R.id.text1, ListViews_temp) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv1 = view.findViewById(android.R.id.text1);
                        TextView tv2 = view.findViewById(android.R.id.text2);
                        tv1.setText(getItem(position).getName());
                        tv2.setText(getItem(position).getSnippet());
                        return view;
                    }
                };

                // Rebinding replaces the adapter that any earlier click handler dialog would still
                // read positions against through ListViews_temp.
                listview.setAdapter(adapter);
                // Returning false means the SearchView does not consider the change fully handled,
                // so its default behaviour still applies.
                return false;
            }
        });
    }
}
