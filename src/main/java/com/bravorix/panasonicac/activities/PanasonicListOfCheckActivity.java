/*
 * Shows the remote entries saved for one brand as swipeable tabs, keeping only the rows whose
 * button_fragment is Power, PowerOn or PowerOff. onCreate applies the saved accent theme, shows or
 * hides an adaptive banner, sets the toolbar title to the brand from the launching intent, then
 * starts LoadRemotesTask. That task shows a loading dialog on the UI thread, queries the remote
 * table off it, and finally hands the filtered list to a RemotePagerAdapter that feeds the
 * ViewPager and TabLayout. The activity and task share the dialog, database and cursor fields, and
 * onDestroy dismisses any dialog still open.
 */
package com.bravorix.panasonicac.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.bravorix.panasonicac.R;
import com.bravorix.panasonicac.utils.MyApp;

import java.util.ArrayList;

import adapters.RemotePagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import database.AppDataManager;
import database.RemoteDatabaseHelper;
import models.RemoteItem2;

public class PanasonicListOfCheckActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public SharedPreferences sharedPreferences;
    /**
     * Read from the default shared preferences in onCreate; an absent banner_ad or adStatus
     * becomes an empty string, which leaves the banner hidden.
     */
    public String theme, bannerAd, adStatus;
    public SQLiteDatabase mDatabase;
    public AppDataManager mAppDataManager;
    public Cursor cursor;
    /**
     * Created in LoadRemotesTask.onPreExecute, cleared in onPostExecute and dismissed in
     * onDestroy, so it is null whenever no load is under way.
     */
    public ProgressDialog progressDialog;
    /**
     * Brand name taken from the item_name intent extra and passed as the argument of the brand
     * query.
     */
    public String itemName;
    public TabLayout tabLayout;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same file PreferenceManager.getDefaultSharedPreferences would return, so
        // values written by settings screens are visible here.
        sharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
        theme = sharedPreferences.getString("accent_color", "system");
        sharedPreferences.getBoolean("vibration_key", true);
        adStatus = sharedPreferences.getString("adStatus", "");
        bannerAd = sharedPreferences.getString("banner_ad", "");
        // Runs before setContentView so the layout inflates with the chosen theme; a missing
        // preference gives "system", and any string not listed, for example "purple", falls to
        // AppTheme.
        switch (theme) {
            default:
                setTheme(R.style.AppTheme);
                break;
            case "brown":
                setTheme(R.style.AppTheme_Brown);
                break;
            case "yellow":
                setTheme(R.style.AppTheme_Yellow);
                break;
            case "teal":
                setTheme(R.style.AppTheme_Teal);
                break;
            case "pink":
                setTheme(R.style.AppTheme_Pink);
                break;
            case "red":
                setTheme(R.style.AppTheme_Red);
                break;
            case "orange":
                setTheme(R.style.AppTheme_Orange);
                break;
            case "blue":
                setTheme(R.style.AppTheme_Blue);
                break;
            case "green":
                setTheme(R.style.AppTheme_Green);
                break;
            case "lightBlue":
                setTheme(R.style.AppTheme_LightBlue);
                break;
            case "crimson":
                setTheme(R.style.AppTheme_Crimson);
                break;
            case "lime":
                setTheme(R.style.AppTheme_Lime);
                break;
            case "bulegray":
                setTheme(R.style.AppTheme_BlueGray);
                break;
            case "violet":
                setTheme(R.style.AppTheme_Violet);
                break;
            case "system":
                setTheme(R.style.AppTheme_System);
                break;
        }
        setContentView(R.layout.activity_list);
        MyApp application = (MyApp) getApplication();
        Log.e("PowerFragment", bannerAd + adStatus + null);

        LinearLayout adMobView = findViewById(R.id.adaptiveBannerAds);
        // Any value containing "true" enables the banner, while the empty default hides the
        // container entirely.
        if (adStatus.contains("true")) {
            BaseAdView adView = new AdView(this);
            adView.setAdUnitId(bannerAd);
            adMobView.addView(adView);
            AdRequest adBannerAdRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // banner width in dp
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // For example a 1080 px wide screen at density 2.75 gives 392.7, truncated to 392 dp
            // for the adaptive size.
            int adWidth = (int) (adWidthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.loadAd(adBannerAdRequest);
        } else {
            adMobView.setVisibility(View.GONE);
        }

        itemName = getIntent().getStringExtra("item_name");
        MaterialToolbar collapseToolbar = findViewById(R.id.toolbar);
        // Concatenation turns a missing extra into the title "null" instead of a null title.
        collapseToolbar.setTitle("" + itemName);

        // Fetches the same toolbar view again and makes it the action bar, so the up arrow appears
        // and its press reaches onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // The shared AppDataManager is created lazily on first use and reused afterwards, so its
        // databaseHelper is available to the background task.
        if (AppDataManager.instance == null) {
            AppDataManager.instance = new AppDataManager(this);
        }
        mAppDataManager = AppDataManager.instance;
        new RemoteDatabaseHelper(getApplicationContext());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        // Started only after tabLayout and viewPager are found, because onPostExecute writes to
        // both.
        new LoadRemotesTask().execute();


    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadRemotesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the worker thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        public ArrayList<RemoteItem2> remoteItems;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            String message = getString(R.string.loadingdata);
            progressDialog = new ProgressDialog(PanasonicListOfCheckActivity.this);
            progressDialog.setMessage(message);
            // Keeps the back key from closing the dialog while loading, so it is removed only by
            // onPostExecute or onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressLint("Range")
        @Override
        public final Void doInBackground(Void... voids) {
            remoteItems = new ArrayList<>();
            mAppDataManager.databaseHelper.getWritableDatabase();
            mDatabase = mAppDataManager.databaseHelper.getReadableDatabase();
            Log.e("check", "Done!!!" + itemName);
            // LIKE with no wildcard in the argument matches the brand exactly apart from ASCII
            // letter case, so "panasonic" also matches "Panasonic".
            cursor = mDatabase.query("remote", new String[]{"_id",
                            "fragment",
                            "button_fragment",
                            "device",
                            "brand",
                            "frequency",
                            "main_frame"},
                    "brand Like ?",
                    new String[]{itemName}, null, null, null);

            // With zero matches remoteItems stays empty, so the pager is built with no pages.
            if (cursor.getCount() > 0) {
                // The first row is handled before the loop because moveToNext would move past it;
                // with rows Power, TempUp, PowerOff the list ends with the first and third.
                cursor.moveToFirst();
                // Check the first item's button_fragment column before looping
                if (cursor.getString(cursor.getColumnIndex("button_fragment")).equals("Power")
                        || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOn")
                        || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOff")) {
                    remoteItems.add(new RemoteItem2(cursor.getString(cursor.getColumnIndex("brand")),
                            cursor.getString(cursor.getColumnIndex("fragment")),
                            cursor.getString(cursor.getColumnIndex("frequency")),
                            cursor.getString(cursor.getColumnIndex("main_frame")),
                            cursor.getString(cursor.getColumnIndex("button_fragment"))));
                }

                while (cursor.moveToNext()) {
                    // String.equals is case sensitive, so a value such as "power" is dropped.
                    if (cursor.getString(cursor.getColumnIndex("button_fragment")).equals("Power")
                            || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOn")
                            || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOff")) {
                        remoteItems.add(new RemoteItem2(cursor.getString(cursor.getColumnIndex("brand")),
                                cursor.getString(cursor.getColumnIndex("fragment")),
                                cursor.getString(cursor.getColumnIndex("frequency")),
                                cursor.getString(cursor.getColumnIndex("main_frame")),
                                cursor.getString(cursor.getColumnIndex("button_fragment"))));
                    }
                }
                Log.d("MyApp", remoteItems.toString());
            }
            // Closed in both branches, once every matching row has been copied into remoteItems.
            cursor.close();
            return null;
        }


        @Override
        public final void onPostExecute(Void result) {
            // Runs on the UI thread, so the pager and tabs can be touched here; an empty list
            // gives a pager with no tabs.
            RemotePagerAdapter remotePagerAdapter = new RemotePagerAdapter(getSupportFragmentManager(), remoteItems);
            viewPager.setAdapter(remotePagerAdapter);
            // Builds the tabs from the adapter's page titles and keeps tab selection and swiping
            // in step.
            tabLayout.setupWithViewPager(viewPager);
            // The null check covers a dialog already released, and clearing the field keeps
            // onDestroy from dismissing it again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the result of super is still returned for
        // every item.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // A loading dialog goes with its screen, so its window does not outlive a rotation.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
