/*
 * Home screen with two tabs, a works list and a personal page, plus close and search buttons.
 * onCreate reports the activity and fills the pager through loadContent. initViews connects the
 * pager, tabs, buttons and retry action, and onViewsReady registers the login launcher. Switching
 * to the second tab is blocked while the user is logged out and opens the login page instead. If
 * the user comes back still logged out, the first tab is selected again.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseViewModel;
import app.util.ConnectionUtil;
import app.util.DisplayUtils;
import app.util.ToastUtils;

import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback;
import com.belrezo.helmet.base.ui.view.tablayout.OnTabSelectListener;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.LaunchAnimationHelper;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityHomeBinding;
import com.belrezo.helmet.login.ui.LoginActivity;
import com.belrezo.helmet.idaddy.StringRes2;
import com.belrezo.helmet.adapter2.PageFragmentAdapter;
import com.belrezo.helmet.crop.StatisticsConfig;
import com.belrezo.helmet.audio.ui.MineFragment;
import com.belrezo.helmet.audio.ui.WorkListFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdaddyHomeActivity extends BindingBaseActivity<HelmetIdaddyActivityHomeBinding, BaseViewModel> {

    /**
     * Null until onViewsReady registers it. Before that, a blocked tab switch is still refused,
     * but no login page opens.
     */
    private AbstractResultCallback<Intent> loginLauncher;
    /**
     * Created on first use, so initViews and every loadContent call share one adapter.
     */
    private final Lazy<PageFragmentAdapter> pagerAdapterLazy = LazyKt.lazy(new Function0<PageFragmentAdapter>() {
        @Override
        public PageFragmentAdapter invoke() {
            return new PageFragmentAdapter(IdaddyHomeActivity.this);
        }
    });

    /**
     * Returns true to block the switch. For example, position 1 while logged out opens the login
     * page and returns true; position 0, or position 1 when logged in, returns false.
     */
    private boolean interceptTabSelect(int position) {
        // Tab 1 needs a logged-in user; otherwise open the login page and block the switch
        if (position == 1) {
            final boolean noLogin = !AccountManager.INSTANCE.isLoggedIn();
            if (noLogin) {
                if (loginLauncher != null) {
                    Intent intent = new Intent(IdaddyHomeActivity.this, LoginActivity.class);
                    LaunchAnimationHelper.launchWithAnimation(loginLauncher, IdaddyHomeActivity.this, intent, DockPosition.BOTTOM_IN);
                }
                return true;
            }
        }
        return false;
    }

    private PageFragmentAdapter getPagerAdapter() {
        return pagerAdapterLazy.getValue();
    }

    /**
     * When offline, it shows a toast and the error state, and the retry button calls it again.
     * When online, it rebuilds the pages in a fixed order: index 0 is WorkListFragment and index 1
     * is MineFragment, the page that interceptTabSelect guards.
     */
    private void loadContent() {
        if (ConnectionUtil.isConnected()) {
            getChildBinding().contentLayout.showLoading();
            PageFragmentAdapter pagerAdapter = getPagerAdapter();
            // Clearing first keeps a retry from appending a second set of pages.
            pagerAdapter.clearFragments();
            pagerAdapter.addFragment(new WorkListFragment());
            pagerAdapter.addFragment(new MineFragment());
            pagerAdapter.notifyDataSetChanged();
            SlidingTabLayout tabLayout = getChildBinding().tabLayout;
            // The titles must match the fragment order and count, one title per page.
            tabLayout.setTitles(new String[]{DisplayUtils.getString2(StringRes2.tab_works), DisplayUtils.getString2(StringRes2.tab_mine)});
            tabLayout.notifyDataSetChanged();
            getChildBinding().contentLayout.showContentView();
        } else {
            ToastUtils.showToast(StringRes2.network_unavailable);
            getChildBinding().contentLayout.showError();
        }
    }

    private void selectFirstTab() {
        SlidingTabLayout tabLayout = getChildBinding().tabLayout;
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsConfig.INSTANCE.reportActive(this);

        loadContent();
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();

        // Runs when the login page returns; if the user is still logged out, the tabs go back to
        // the first page.
        loginLauncher = registerLaunch(this, it -> {
            if (!AccountManager.INSTANCE.isLoggedIn()) {
                selectFirstTab();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        HelmetIdaddyActivityHomeBinding binding = getChildBinding();
        View pageClose = binding.pageClose;
        // The 800 ms gap drops repeated taps; this listener finishes the activity.
        pageClose.setOnClickListener(new PageCloseClickListener(pageClose, 800, this));
        View searchLayout = binding.searchLayout;
        searchLayout.setOnClickListener(new SearchClickListener(searchLayout, 800, this));
        SlidingTabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager = binding.viewPager;
        viewPager.setAdapter(getPagerAdapter());
        tabLayout.setViewPager(viewPager);
        // The interrupt callback decides whether a tab change goes ahead, and the select listener
        // runs the same login check once a tab is selected.
        binding.tabLayout.setInterruptTabSelect(this::interceptTabSelect);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                interceptTabSelect(position);
            }
        });
        binding.contentLayout.setOnRetryClickListener(v -> loadContent());
    }
}
