/*
 * Runs a three-page swipe guide with a progress bar that gives way to a start button on the last
 * page. The pages are inflated once and handed to GuidePagerAdapter, which adds and removes those
 * same views. GuideStartClickListener reaches this activity's private login launcher and exit path
 * through two static accessors. The launcher is registered in onViewsReady, and whatever result
 * the login screen returns, the guide moves on to the main screen.
 */
package com.belrezo.helmet.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrezo.helmet.R;
import com.belrezo.helmet.base.ui.activity.BindingActivity;
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback;
import com.belrezo.helmet.base.ui.activity.launch.ActivityResult;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.ActivityLauncher;
import com.belrezo.helmet.databinding.ActivityGuideBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class GuideActivity extends BindingActivity<ActivityGuideBinding> {

    /**
     * Set only in onViewsReady and null before then; GuideStartClickListener reads it to start
     * login for a result.
     */
    private AbstractResultCallback<Intent> loginLauncher;

    /**
     * These static accessors give GuideStartClickListener, a separate class, access to the private
     * launcher and the private exit path.
     */
    public static final AbstractResultCallback getLoginLauncher(GuideActivity activity) {
        return activity.loginLauncher;
    }

    public static final void proceedFromGuide(GuideActivity activity) {
        activity.openMainActivity();
    }

    /**
     * Finishing right after the launch means back from the main screen does not return to the
     * guide.
     */
    private final void openMainActivity() {
        ActivityLauncher.startWithAnimation(this, MainActivity.class, null, DockPosition.RIGHT_IN, true, 2, null);
        finish();
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        // Ignores the contents of the login result: any return from the login screen sends the
        // user on to the main screen.
        final class LoginResultHandler extends Lambda implements Function1 {
            LoginResultHandler() {
                super(1);
            }

            public final void onResult(ActivityResult it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                GuideActivity.proceedFromGuide(GuideActivity.this);
            }

            @Override
            public Object invoke(Object o) {
                onResult((ActivityResult) o);
                return Unit.INSTANCE;
            }
        }
        loginLauncher = registerLaunch(this, new LoginResultHandler());
    }

    @Override
    public void initViews() {
        // Each page is inflated once with no parent; the adapter later attaches and detaches these
        // same instances rather than inflating new ones.
        final List<View> views = CollectionsKt.listOf(LayoutInflater.from(this).inflate(R.layout.guide_view_one, null),
                LayoutInflater.from(this).inflate(R.layout.guide_view_two, null),
                LayoutInflater.from(this).inflate(R.layout.guide_view_three, null));

        // Starts at the first page's share: with three pages, the bar reads 1/3.
        getBinding().guideProgress.setProgress(1.0F / views.size());

        ViewPager viewPager = getBinding().guide;
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "mBinding.guide");
        viewPager.setAdapter(new GuidePagerAdapter(views));
        getBinding().guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // On the page equal to getLastIndex(views), the start button replaces the progress bar. Every
            // other page reverses this.
            @Override
            public void onPageSelected(int position) {
                if (position == CollectionsKt.getLastIndex(views)) {
                    View guideProgress = getBinding().guideProgress;
                    Intrinsics.checkExpressionValueIsNotNull(guideProgress, "mBinding.guideProgress");
                    guideProgress.setVisibility(View.GONE);

                    TextView start = getBinding().start;
                    Intrinsics.checkExpressionValueIsNotNull(start, "mBinding.start");
                    start.setVisibility(View.VISIBLE);
                } else {
                    TextView start = getBinding().start;
                    Intrinsics.checkExpressionValueIsNotNull(start, "mBinding.start");
                    start.setVisibility(View.GONE);

                    View guideProgress = getBinding().guideProgress;
                    Intrinsics.checkExpressionValueIsNotNull(guideProgress, "mBinding.guideProgress");
                    guideProgress.setVisibility(View.VISIBLE);
                }
                // Progress is updated only while the bar is visible, which excludes the last page.
                // Position 0 gives 1/3 and position 1 gives 2/3, while position 2 hides the bar
                // without updating it.
                View guideProgress = getBinding().guideProgress;
                Intrinsics.checkExpressionValueIsNotNull(guideProgress, "mBinding.guideProgress");
                if (guideProgress.getVisibility() == View.VISIBLE) {
                    getBinding().guideProgress.setProgress(((float) (position + 1)) / ((float) views.size()));
                }
            }
        });
        View start = getBinding().start;
        // Taps within 800 ms of the last handled one are dropped.
        start.setOnClickListener(new GuideStartClickListener(start, 800L, this));

    }

    /**
     * Serves the fixed list of prebuilt page views; each page's key is its own view.
     */
    public static final class GuidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private final List<View> views;

        public GuidePagerAdapter(List<? extends View> views) {
            Intrinsics.checkParameterIsNotNull(views, "views");
            this.views = (List<View>) views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Matches by identity because instantiateItem returns the page view itself as its key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(object, "object");
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Intrinsics.checkParameterIsNotNull(container, "container");
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Intrinsics.checkParameterIsNotNull(container, "container");
            Intrinsics.checkParameterIsNotNull(object, "object");
            container.removeView(views.get(position));
        }
    }

}
