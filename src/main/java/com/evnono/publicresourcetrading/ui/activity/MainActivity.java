/*
 * Hosts three tab fragments under a bottom navigation bar and switches between them in
 * content_frame. A switch hides the current fragment and then adds or shows the chosen one. Each
 * fragment is created lazily on its first selection. needsAdd tells switchFragment whether the
 * instance is new, and currentFragment records which fragment is visible.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.ui.fragment.DataDownloadFragment;
import com.evnono.publicresourcetrading.ui.fragment.HomepageFragment;
import com.evnono.publicresourcetrading.ui.fragment.MineFragment;

public class MainActivity extends NewBaseActivity {
    /**
     * Null until the first switch; after that, it is hidden in every later switch.
     */
    private Fragment currentFragment = null;
    /**
     * Set just before each switchFragment call, and true only when the target fragment was created
     * in that same step.
     */
    private boolean needsAdd = false;
    private HomepageFragment homepageFragment;
    private DataDownloadFragment dataDownloadFragment;
    private MineFragment mineFragment;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bnv_bottom);
        // Marks home as selected in the bar; showHomepage then displays it directly, since this
        // file registers the selection listener only in initData.
        bottomNavigationView.setSelectedItemId(R.id.menu_home);
        showHomepage();
    }

    @Override
    protected void initData() {
        // Every case creates its fragment on first use and sets needsAdd, otherwise clears
        // needsAdd, then switches. Reselecting the visible tab hides and shows the same fragment
        // in one transaction, which leaves it visible. Returning true keeps the tapped item shown
        // as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_data:
                        if (dataDownloadFragment == null) {
                            dataDownloadFragment = DataDownloadFragment.newInstance();
                            needsAdd = true;
                        } else {
                            needsAdd = false;
                        }
                        switchFragment(dataDownloadFragment);
                        break;
                    case R.id.menu_home:
                        if (homepageFragment == null) {
                            homepageFragment = HomepageFragment.newInstance();
                            needsAdd = true;
                        } else {
                            needsAdd = false;
                        }
                        switchFragment(homepageFragment);
                        break;
                    case R.id.menu_mine:
                        if (mineFragment == null) {
                            mineFragment = MineFragment.newInstance();
                            needsAdd = true;
                        } else {
                            needsAdd = false;
                        }
                        switchFragment(mineFragment);
                        break;
                }
                return true;
            }
        });
    }


    private void showHomepage() {
        if (homepageFragment == null) {
            homepageFragment = HomepageFragment.newInstance();
            needsAdd = true;
        }
        switchFragment(homepageFragment);
    }

    private void switchFragment(Fragment fragment) {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A fragment is added only when it is not yet added, no fragment carrying its simple class
        // name as tag is found, and needsAdd is true. In every other case it is treated as
        // existing and only shown. Because the simple class name is the tag, each fragment class
        // is added under one tag.
        if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName()) == null && needsAdd) {
            if (currentFragment != null) {
                ft.hide(currentFragment).add(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
            } else {
                ft.add(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
            }
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment).show(fragment);
            } else {
                ft.show(fragment);
            }
        }
        // currentFragment is updated before the commit, so it names the chosen fragment even when
        // the commit below is skipped.
        currentFragment = fragment;
        // No transaction is committed while the activity is finishing. commitAllowingStateLoss
        // lets a switch go through after state has been saved, but such a switch is not kept in
        // the saved state.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }
}
