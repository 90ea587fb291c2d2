/*
 * Builds the home screen's three-page pager and starts the two network fetches whose JSON results
 * are re-sent as broadcasts. Categories go out on action "dataReceiver1" and recent photos on
 * "dataReceiver2", each with the JSON text in the "response" extra, and the pages pick them up by
 * action. The menu's two items go through AdManager.showInterstitialEvery, and OtherOptionAct
 * opens only once that call's callback fires.
 */
package com.torsatra.cricketwallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.fragment.CategoryFragment;
import com.torsatra.cricketwallpapers.fragment.FavoriteFragment;
import com.torsatra.cricketwallpapers.fragment.RecentFragment;
import com.torsatra.cricketwallpapers.network.NetworkUtils;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Home screen: the category, recent and favourite pages. The pages are all kept alive, so the
 * category and recent receivers are registered when the fetched data is broadcast.
 */
public class MainAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        // titles and barTitles are parallel arrays indexed by page position, and getCount uses
        // titles.length, so both must keep the same length. The two left pages show the app name
        // in the bar, not their tab titles.
        final int[] titles = {R.string.txt_categories, R.string.txt_recent, R.string.txt_favrouite};
        final int[] barTitles = {R.string.app_name, R.string.app_name, R.string.txt_favrouite};
        final ViewPager viewPager = findViewById(R.id.viewPager);
        // The limit is titles.length - 1, which is 2 here, so all three pages stay in memory
        // whichever one is current. Adding a title raises the limit to match.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new CategoryFragment();
                }
                // Any position other than 0 or 1 gives the favourites page; getCount allows only
                // positions 0 to 2.
                return position == 1 ? new RecentFragment() : new FavoriteFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                // Every kept page sets the title as it resumes; the page in view has the last word.
                setTitle(barTitles[viewPager.getCurrentItem()]);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A viewer opened from another page may have changed the favourites: rebuild them.
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    // The check holds only when the last page, the favourites page, becomes
                    // current; selecting any other page rebuilds nothing.
                    if (page instanceof FavoriteFragment && position == titles.length - 1) {
                        // Detaching and attaching in one transaction keeps the same fragment
                        // instance but recreates its view, so it reads the stored favourites
                        // again.
                        getSupportFragmentManager().beginTransaction().detach(page).attach(page).commit();
                    }
                }
            }
        });

        // Both requests start on every onCreate and finish independently, in either order. The
        // string resource is the message used when there is no connection; HomeTest sees it as a
        // toast when offline.
        NetworkUtils.fetchCategories(R.string.connect_to_internet, this, broadcastResponse("dataReceiver1"));
        NetworkUtils.fetchRecent(R.string.connect_to_internet, this, broadcastResponse("dataReceiver2"));
    }

    /**
     * Hands the fetched JSON text to the page listening for the action.
     */
    private JsonHttpResponseHandler broadcastResponse(final String action) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // JSONObject cannot be put in an Intent, so it is sent as text. Only onSuccess is
                // overridden, so a failed request sends no broadcast.
                sendBroadcast(new Intent(action).putExtra("response", response.toString()));
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the tap; any other item falls through to the superclass.
        if (item.getItemId() == R.id.action_auto_wallpaper) {
            openOption(AdManager.AdTrigger.ATTR_OPEN_AUTO_WP, OtherOptionAct.SCREEN_AUTO_WALLPAPER);
            return true;
        } else if (item.getItemId() == R.id.action_about) {
            openOption(AdManager.AdTrigger.ATTR_OPEN_ABOUT_US, OtherOptionAct.SCREEN_ABOUT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The screen opens from the callback, after the interstitial closes or at once when none is
     * shown. AdsTest checks that each call completes exactly once.
     */
    private void openOption(AdManager.AdTrigger trigger, final String screen) {
        AdManager.showInterstitialEvery(this, trigger, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(MainAct.this, OtherOptionAct.class);
                intent.putExtra(OtherOptionAct.EXTRA_SCREEN, screen);
                startActivity(intent);
            }
        });
    }
}
