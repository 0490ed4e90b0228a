/*
 * Template browser that pairs a ViewPager of TemplatePagerAdapter pages with a MaterialTabHost,
 * one tab per page, kept in step both ways. A boolean "isChanged" in the "MY_PREFS_NAME"
 * preferences acts as a signal. When it is set, onResume or a successful result for request 1124
 * rebuilds the adapter, goes back to the first page and clears the flag. The title comes from an
 * optional "Title" extra.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import adapter.TemplatePagerAdapter;

import assets.AssetsViewContainer;

import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;

import resources.ColorIds;
import resources.ResourceIds;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

public class TemplatesActivity extends AppCompatActivity implements MaterialTabListener {

    TemplatePagerAdapter adapter;
    boolean isChanged = false;
    /**
     * Opened in onCreate before setupTabs, and read again by onResume and onActivityResult, which
     * both run only after onCreate.
     */
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    MaterialTabHost tabHost;
    TextView titleView;
    ViewPager viewPager;

    private OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };

    /**
     * Must run after setContentView, since it looks up the tab host and pager; the adapter is
     * attached to the pager before the tabs are built from its count and titles.
     */
    private void setupTabs() {
        this.tabHost = (MaterialTabHost) findViewById(ResourceIds.tabHost);
        this.viewPager = (ViewPager) findViewById(ResourceIds.viewPager);
        this.adapter = new TemplatePagerAdapter(this, getSupportFragmentManager());
        this.adapter.notifyDataSetChanged();
        this.viewPager.setAdapter(this.adapter);
        // Page swipes select the matching tab, and tab selection in onTabSelected moves the pager, so
        // the two stay in sync.
        this.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                TemplatesActivity.this.tabHost.setSelectedNavigationItem(i);
            }
        });
        // One tab per adapter page
        for (int i = 0; i < this.adapter.getCount(); i++) {
            MaterialTabHost materialTabHost = this.tabHost;
            materialTabHost.addTab(materialTabHost.newTab().setText(this.adapter.getPageTitle(i)).setTabListener(this));
        }
    }

    @Override // MaterialTabListener
    public void onTabSelected(MaterialTab tab) {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            // Animated scroll; if the page changes, onPageSelected then selects the tab that is
            // already chosen.
            viewPager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.Companion;
        SharedPreferences prefs = companion.getPrefs();
        if (prefs == null) {
            prefs = companion.initPrefs(newBase);
        }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, companion.readSavedLanguage(prefs)));
    }

    @Override // MaterialTabListener
    public void onTabReselected(MaterialTab tab) {
    }

    @Override // MaterialTabListener
    public void onTabUnselected(MaterialTab tab) {
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK; only a successful return from request 1124 checks the flag.
        if (i2 == -1 && i == 1124) {
            this.isChanged = this.prefs.getBoolean("isChanged", false);
            if (this.isChanged) {
                // The adapter is replaced rather than reused, and the pager jumps to page 0.
                // onActivityResult runs before onResume, so clearing the flag here stops onResume
                // from rebuilding a second time.
                this.adapter = new TemplatePagerAdapter(this, getSupportFragmentManager());
                this.adapter.notifyDataSetChanged();
                this.viewPager.setAdapter(this.adapter);
                this.viewPager.setCurrentItem(0, true);
                this.prefsEditor.putBoolean("isChanged", false);
                this.prefsEditor.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ColorIds.activityTemplates);
        getOnBackPressedDispatcher().addCallback(this.backCallback);
        this.titleView = (TextView) findViewById(ResourceIds.titleText);
        try {
            // getExtras returns null when the intent carries no extras; the NullPointerException
            // that follows is caught and the layout's default title stays.
            if (getIntent().getExtras().getString("Title") != null) {
                this.titleView.setText(getIntent().getExtras().getString("Title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.prefs = getSharedPreferences("MY_PREFS_NAME", 0);
        // A second lookup of the same preferences name; both handles refer to one store.
        this.prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();
        this.isChanged = this.prefs.getBoolean("isChanged", false);
        setupTabs();
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the back dispatcher, so backCallback finishes the screen.
                TemplatesActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.tabHost = null;
        this.viewPager = null;
        this.adapter = null;
        // Static clear on AssetsViewContainer as the screen goes away.
        AssetsViewContainer.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume rechecks the flag, so a change made on another screen is picked up on
        // return. Example: flag true leads to tab 0 selected, adapter rebuilt, pager at page 0 and
        // the flag written back as false.
        this.isChanged = this.prefs.getBoolean("isChanged", false);
        if (this.isChanged) {
            this.tabHost.setSelectedNavigationItem(0);
            this.adapter = new TemplatePagerAdapter(this, getSupportFragmentManager());
            this.adapter.notifyDataSetChanged();
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setCurrentItem(0, true);
            this.prefsEditor.putBoolean("isChanged", false);
            this.prefsEditor.commit();
        }
    }
}
