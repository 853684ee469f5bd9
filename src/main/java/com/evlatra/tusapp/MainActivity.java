/*
 * Shows the question categories in a RecyclerView and builds a left-side ResideMenu drawer.
 * initArray fills a fixed 12-slot array from hard-coded names plus each category's bookmark, read
 * from the same shared preferences that QuestionActivity writes. The adapter is built on that
 * array in onCreate. Later resumes refill the slots and call notifyDataSetChanged so bookmark
 * changes made elsewhere show up. The menu is created one second after onCreate, so both
 * menu-opening methods must tolerate a null resideMenu.
 */
package com.evlatra.tusapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import model.MyResideMenuItem;

import utils.AdapterMain;
import utils.ItemMain;

public class MainActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Slots 0–10 hold the categories from initArray and slot 11 holds the trailing MENU entry; the
     * size must match the loop bound and the two name arrays.
     */
    private ItemMain[] categories = new ItemMain[12];
    private AdapterMain adapter;
    private ResideMenu resideMenu;

    /**
     * onCreate has already called initArray, so the first onResume only sets this flag; every
     * later resume reloads the bookmarks.
     */
    private boolean arrayInitialized = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Initialize the array of main categories
        initArray();

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterMain(this, categories);
        recyclerView.setAdapter(adapter);

        // Runs initMenu 1000 ms later on the main thread; until then resideMenu stays null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initMenu();
            }
        }, 1000);

    }
    protected void onResume(){
        super.onResume();
        if(!arrayInitialized){
            arrayInitialized = true;
        }
        else {
            // Replaces every element of the existing array, so the following notify redraws rows
            // with the fresh bookmark positions.
            initArray();
            adapter.notifyDataSetChanged();
        }
    }
    public void initMenu(){
        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(MainActivity.this);
        // Only the left menu can be opened by swiping.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

        //Setup title and icons
        List<String> titles = new ArrayList<String>();
        List<Integer> icon = new ArrayList<Integer>();
        titles.add("Kategoriler");
        titles.add("Hakkında");
        icon.add(R.drawable.home);
        icon.add(R.drawable.info);

        //Initialize backgound drawer
        resideMenu.setBackground(R.drawable.bg_lite);
        // Added after the background call; titles and icon must stay the same length and order,
        // because the loop pairs them by index.
        titles.add("Full Sürüm");
        icon.add(R.drawable.full);

        //Loop through every item on list creating menu items on the ResideMenu
        for(int i = 0; i < titles.size(); i++){
            MyResideMenuItem item = new MyResideMenuItem(this, icon.get(i), titles.get(i));
            resideMenu.addMenuItem(item, ResideMenu.DIRECTION_LEFT);
            // The listener is chosen by index: 0 just closes the menu, 1 opens About with a
            // slide-up animation, and 2 goes to the store listing.
            if(i == 0){
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resideMenu.closeMenu();
                    }
                });
            }
            else if(i == 1){
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MainActivity.this, AboutActivity.class));
                        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    }
                });
            }

            else if(i == 2){
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fullVersion();
                    }
                });
            }
        }
    }


    public void fullVersion(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.tusmaster.full")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.tusmaster.full")));
        }
    }

    public void initArray(){
        String [] categoryNames = {"Genel Farmakoloji\n(308 Soru)", "Otonom Sinir Sistemi\n(305 Soru)",
                "SSS\n(582 Soru)", "Kardiyovasküler Sistem İlaçları\n(522 Soru)",
                "Endokrin\n(291 Soru)", "Otokoidler\n(275 Soru)",
                "NSAİİ\n(78 Soru)", "GİS İlaçları\n(99 Soru)",
                "İmmun Sistem İlaçları\n(53 Soru)", "Kemoterapötikler İlaçlar\n(654 Soru)",
                "Solunum Sistemi ve Zehirlenmeler\n(105 Soru)"};

        String[] shortNames = {"GF", "OSS", "SSS", "KVS", "END", "OKD", "NSAII", "GIS", "ISI", "KT", "SS ZH"};

        SharedPreferences prefs = getSharedPreferences(QuestionActivity.MY_PREFS_NAME, MODE_PRIVATE);

        // Preference keys are 1-based, so index 0 reads "category1"; this matches
        // QuestionActivity, which increments its category index before building keys. A missing
        // key gives -1, meaning no bookmark.
        for(int i = 0; i < 11; i++){
            int bookMarkedPosition = prefs.getInt("category"+(i+1), -1);
            categories[i] = new ItemMain(categoryNames[i],shortNames[i],bookMarkedPosition);
        }
        // The last row has an empty name and no bookmark.
        categories[11] = new ItemMain("", "MENU", -1);
    }
    public void onMenuClicked(View v){
        //The menu is created with a delay, so it may not exist yet
        if(resideMenu != null){
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        }
    }

    /**
     * Same as onMenuClicked, but callable without a View.
     */
    public void openMenu(){
        if(resideMenu != null){
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        }
    }

}
