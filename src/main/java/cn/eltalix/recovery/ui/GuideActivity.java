/*
 * Hosts a ViewPager with a single page, a FourFragment, supplied through a FragmentPagerAdapter on
 * the support fragment manager. onResume and onPause report each visit to the statistics service.
 */
package cn.eltalix.recovery.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.ui.fragment.FourFragment;

import com.baidu.mobstat.StatService;

/**
 * The guide: a pager whose page, FourFragment, leads back to MainActivity.
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when its manager holds no fragment for
                // that position, so a new instance is made only then.
                return new FourFragment();
            }

            @Override
            public int getCount() {
                // There is exactly one page, so position is always 0 and getItem needs no check.
                return 1;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
