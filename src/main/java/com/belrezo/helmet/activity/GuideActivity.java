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

import d.s;
import d.t.j;
import d.y.d.k;
import d.y.d.l;

import java.util.List;

/**
 * Onboarding pager with three pages. It ends in login or the main screen.
 */
public final class GuideActivity extends BindingActivity<ActivityGuideBinding> {

    /**
     * Null until onViewsReady runs.
     */
    private AbstractResultCallback<Intent> loginLauncher;

    public static final AbstractResultCallback getLoginLauncher(GuideActivity activity) {
        return activity.loginLauncher;
    }

    public static final void proceedFromGuide(GuideActivity activity) {
        activity.openMainActivity();
    }

    /**
     * Finishing keeps the guide out of the back stack.
     */
    private final void openMainActivity() {
        ActivityLauncher.startWithAnimationDefaults(this, MainActivity.class, null, DockPosition.RIGHT_IN, true, 2, null);
        finish();
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        final class LoginResultHandler extends l implements d.y.c.b_2 {
            LoginResultHandler() {
                super(1);
            }

            /**
             * Any login result, including a cancelled one, proceeds to the main screen.
             */
            public final void onResult(ActivityResult it) {
                k.c(it, "it");
                GuideActivity.proceedFromGuide(GuideActivity.this);
            }

            @Override
            public Object m(Object o) {
                onResult((ActivityResult) o);
                return s.a;
            }
        }
        // Registered here so the start button can launch login and receive its result.
        loginLauncher = registerLaunch(this, new LoginResultHandler());
    }

    @Override
    public void initViews() {
        // The page views are inflated once and reused by the adapter.
        final List<View> views = j.c(LayoutInflater.from(this).inflate(R.layout.guide_view_one, null),
                LayoutInflater.from(this).inflate(R.layout.guide_view_two, null),
                LayoutInflater.from(this).inflate(R.layout.guide_view_three, null));

        ((ActivityGuideBinding) getBinding()).guideProgress.setProgress(1.0F / views.size());

        ViewPager viewPager = ((ActivityGuideBinding) getBinding()).guide;
        k.b(viewPager, "mBinding.guide");
        // The progress starts at 1/size, which matches the first page: one third with three pages.
        viewPager.setAdapter(new GuidePagerAdapter(views));
        ((ActivityGuideBinding) getBinding()).guide.b(new ViewPager.j() {

            @Override
            public void a(int position, float offset, int offsetPixels) {
            }

            @Override
            public void b(int state) {
            }

            // On the page equal to j.g(views), the start button replaces the progress bar. Every
            // other page reverses this.
            @Override
            public void c(int position) {
                if (position == j.g(views)) {
                    View guideProgress = ((ActivityGuideBinding) getBinding()).guideProgress;
                    k.b(guideProgress, "mBinding.guideProgress");
                    guideProgress.setVisibility(View.GONE);

                    TextView start = ((ActivityGuideBinding) getBinding()).start;
                    k.b(start, "mBinding.start");
                    start.setVisibility(View.VISIBLE);
                } else {
                    TextView start = ((ActivityGuideBinding) getBinding()).start;
                    k.b(start, "mBinding.start");
                    start.setVisibility(View.GONE);

                    View guideProgress = ((ActivityGuideBinding) getBinding()).guideProgress;
                    k.b(guideProgress, "mBinding.guideProgress");
                    guideProgress.setVisibility(View.VISIBLE);
                }
                View guideProgress = ((ActivityGuideBinding) getBinding()).guideProgress;
                k.b(guideProgress, "mBinding.guideProgress");
                // Progress is only updated while visible. It is (position + 1) / size, so position
                // 1 of 3 gives 2/3.
                if (guideProgress.getVisibility() == View.VISIBLE) {
                    ((ActivityGuideBinding) getBinding()).guideProgress.setProgress(((float) (position + 1)) / ((float) views.size()));
                }
            }
        });
        View start = ((ActivityGuideBinding) getBinding()).start;
        start.setOnClickListener(new GuideStartClickListener(start, 800L, this));

    }

    /**
     * The adapter pages over prebuilt views rather than creating new ones.
     */
    public static final class GuidePagerAdapter extends androidx.viewpager.widget.a {
        private final List<View> views;

        public GuidePagerAdapter(List<? extends View> views) {
            k.c(views, "views");
            this.views = (List<View>) views;
        }

        @Override
        public int d() {
            return views.size();
        }

        /**
         * Matches by identity because g returns the page view itself as its key.
         */
        @Override
        public boolean h(View view, Object object) {
            k.c(view, "view");
            k.c(object, "object");
            return view == object;
        }

        /**
         * Adds the stored view to the container. A view can have only one parent, so it must have
         * been removed first.
         */
        @Override
        public Object g(ViewGroup container, int position) {
            k.c(container, "container");
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * Removes the view at this position, so it can be added again later.
         */
        @Override
        public void a(ViewGroup container, int position, Object object) {
            k.c(container, "container");
            k.c(object, "object");
            container.removeView(views.get(position));
        }
    }

}
