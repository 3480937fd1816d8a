/*
 * Runs an auto-advancing ViewPager2 carousel with a page indicator. setAdapter shows the first
 * real page and starts loopTask, which moves one page every LOOP_TIME while playing. The page
 * callback keeps the indicator on the real position. Once scrolling stops on an extra end page, it
 * jumps silently to the page that end copies, so the loop shows no edge. resume and pause start
 * and stop the loop, and the lifecycle callbacks call them.
 */
package com.belrezo.helmet.base.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.base.banner.adapter.BaseBannerAdapter;
import com.belrezo.helmet.base.banner.indicator.Indicator;
import com.belrezo.helmet.base.banner.indicator.RoundIndicator;
import com.belrezo.helmet.base.banner.listener.OnItemClickListener;
import com.belrezo.helmet.base.banner.util.BannerLifecycleObserverAdapter;
import com.belrezo.helmet.base.banner.util.LifecycleCallbacks;

/**
 * Looping image carousel: a ViewPager2 over a BaseBannerAdapter (one extra page at each end), a
 * RoundIndicator, and a page turn every 3 s while resumed.
 */
public class Banner<T, BA extends BaseBannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements LifecycleCallbacks {
    private static final long LOOP_TIME = 3000L;
    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private BA adapter;
    /**
     * Read by loopTask on each run; pause clears it, so a run already under way does not repost.
     */
    private boolean playing;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // The loop stops, and is not reposted, when paused, with no adapter, or with one item
            // or none; only resume starts it again.
            if (playing && adapter != null && adapter.getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new RoundIndicator(context);
        // Added after the pager, so the indicator draws above it.
        addView(indicator.getIndicatorView());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    indicator.onPageSelected(adapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At rest on an extra end page, jump without animation to the item it copies.
                int count = adapter == null ? 0 : adapter.getItemCount();
                if (state == ViewPager2.SCROLL_STATE_IDLE && count > 1) {
                    int current = viewPager.getCurrentItem();
                    // With five pages (three items plus the two ends), resting on 0 jumps to 3 and
                    // resting on 4 jumps to 1.
                    if (current == 0) {
                        viewPager.setCurrentItem(count - 2, false);
                    } else if (current == count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public BA getAdapter() {
        return adapter;
    }

    public void setAdapter(BA adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // adapter must not be null. With more than one item the pager starts on page 1, the first
        // real item after the extra start page.
        int realCount = adapter.getRealCount();
        indicator.setPageInfo(realCount, 0);
        viewPager.setCurrentItem(realCount > 1 ? 1 : 0, false);
        resume();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        // Call after setAdapter; with no adapter the listener is dropped.
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
    }

    public void resume() {
        // Removing first keeps repeated resume calls from queueing a second loop that would turn
        // pages twice as fast.
        removeCallbacks(loopTask);
        playing = true;
        postDelayed(loopTask, LOOP_TIME);
    }

    public void pause() {
        playing = false;
        removeCallbacks(loopTask);
    }

    @Override
    public void onBannerStart(LifecycleOwner owner) {
        resume();
    }

    @Override
    public void onBannerStop(LifecycleOwner owner) {
        pause();
    }

    @Override
    public void onBannerDestroy(LifecycleOwner owner) {
        pause();
    }
}
