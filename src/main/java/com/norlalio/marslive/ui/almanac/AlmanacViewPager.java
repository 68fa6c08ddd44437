/*
 * Shows an almanac topic as swipeable pages. onCreate reads a title and a search word from the
 * launching intent and shows the title. It then gives the search word to a sections adapter that
 * fills the pager, and binds the tab strip to that pager. Only after the binding does each tab get
 * a custom view, whose icon comes from ICONS in order.
 */
package com.norlalio.marslive.ui.almanac;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norlalio.marslive.R;
import com.norlalio.marslive.ZoomOutPageTransformer;
import com.norlalio.marslive.adapter.AlmanacSectionsAdapter;

public class AlmanacViewPager extends AppCompatActivity {

    /**
     * Entry i becomes the background of tab i's icon, so the order here decides which icon each
     * page's tab shows.
     */
    final int[] ICONS = new int[]{
            R.drawable.wikipedialogo,
            R.drawable.yt_logo_rgb_light,
            R.drawable.googlescholar
    };
    String title;
    String searchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.almanac_view_pager);
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with both the "title" and "almanac" extras.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        searchWord = extras.getString("almanac");
        TextView tvAlmanacTitle = findViewById(R.id.tvAlmanacTitle);
        tvAlmanacTitle.setText(title);
        AlmanacSectionsAdapter almanacSectionsAdapter = new AlmanacSectionsAdapter(this, getSupportFragmentManager(), searchWord);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setAdapter(almanacSectionsAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, which is why the custom
        // tab views are set only after this call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < ICONS.length; i++) {
            final View tabView = getLayoutInflater().inflate(R.layout.setcustomview, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            final View icon = tabView.findViewById(R.id.icon);
            icon.setBackgroundResource(ICONS[i]);
            // If the adapter has fewer pages than ICONS has entries, getTabAt returns null and
            // that icon is dropped.
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
    }

}
