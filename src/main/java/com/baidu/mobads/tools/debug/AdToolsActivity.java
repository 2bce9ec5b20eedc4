package com.baidu.mobads.tools.debug;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobads.tools.R;

/**
 * Hosts the tool's four tabs: a row of page titles above a ViewPager fed by TabPagerAdapter.
 */
public final class AdToolsActivity extends FragmentActivity {

    private ViewPager viewPager;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_tools);
        tabBar = findViewById(R.id.tools_tab_bar);
        viewPager = findViewById(R.id.tools_view_pager);
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

}
