package com.belrezo.helmet.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.util.ViewClickUtils;
import app.event.EventBusHelper;
import app.util.SpUtils;
import com.belrezo.lib.musicplayer.MusicPlayerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app's start the way Android would: activities from the intents the app starts. */
public final class Launch {
    private Launch() {
    }

    /**
     * Robolectric empties the main looper between tests. A delivery that EventBus's main-thread
     * poster had queued there is lost with it, and the poster, counting it as still on its way,
     * would never deliver to the main thread again: its stale queue is dropped and it starts anew.
     */
    private static void mainDeliveriesAfresh() {
        Handler poster = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(EventBusHelper.class, "bus"), "mainThreadPoster");
        synchronized (poster) {
            if (ReflectionHelpers.<Boolean>getField(poster, "handlerActive") && !poster.hasMessages(0)) {
                Object queue = ReflectionHelpers.getField(poster, "queue");
                while (ReflectionHelpers.callInstanceMethod(queue, "poll") != null) {
                }
                ReflectionHelpers.setField(poster, "handlerActive", false);
            }
        }
    }

    /** Runs the main looper for the given time (its clock moving), letting IO threads work meanwhile. */
    public static void run(long millis) throws InterruptedException {
        mainDeliveriesAfresh();
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Runs the main looper (see run) until a condition holds, for up to ten seconds of the app's clock. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        until(what, 10, condition);
    }

    public static void until(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            run(50);
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out: " + what);
    }

    /** Stores the two start flags once the app's preferences are loaded. */
    public static void flags(boolean privacyAccepted, boolean firstStart) throws InterruptedException {
        until("preferences", SpUtils.INSTANCE::isInitialized);
        SpUtils.INSTANCE.putBoolean("privacy_accept", privacyAccepted);
        SpUtils.INSTANCE.putBoolean("first_start", firstStart);
        until("flags stored", () -> SpUtils.INSTANCE.getBoolean("privacy_accept", !privacyAccepted) == privacyAccepted
                && SpUtils.INSTANCE.getBoolean("first_start", !firstStart) == firstStart);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Animations at normal speed (Robolectric starts at scale 0) and frames as the clock moves: the
     * toolbar's wake-up icon and the speech dialog's wave restart whenever they end, which at scale 0
     * never lets the looper go idle.
     */
    public static void animationsAtNormalSpeed() {
        ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 1f));
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** Waits for the Application's registrars, which it registers on an IO thread, the search controller last. */
    public static void registrarsRegistered() throws InterruptedException {
        java.util.Set<?> registered = ReflectionHelpers.getStaticField(EventBusHelper.class, "registered");
        until("the app's registrars", () -> registered.contains(com.belrezo.helmet.voice.VoiceSearchController.instance));
    }

    /** Forgets the activities the app asked to start so far. */
    public static void forgetStarted() {
        while (next() != null) {
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        animationsAtNormalSpeed();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A tap once the buttons' 800 ms click throttle has passed since the last one. */
    public static void tap(View button) {
        ViewClickUtils.setLastClickTime(button, 0L);
        button.performClick();
    }

    /**
     * Robolectric hands a bound service's binder over only when told which: the music player's
     * own service, created here.
     */
    public static ServiceController<MusicPlayerService> playerService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.get().onBind(new Intent(app, MusicPlayerService.class)));
        return service;
    }

    /** The launcher intent of the manifest. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return main.setClassName(app, info.activityInfo.name);
    }

    /** Texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The app's start from the launcher to the main screen, consent and guide done before. */
    public static Activity main() throws Exception {
        flags(true, false);
        playerService();
        open(launcher());
        run(2500);
        Activity main = open(next());
        run(300);
        return main;
    }

    /** The main screen as the launcher opens it (consent and guide done), on one of its bottom tabs: that tab's page. */
    public static <T extends androidx.fragment.app.Fragment> T tab(int index, Class<T> page) throws Exception {
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) main();
        ((ViewGroup) main.findViewById(com.belrezo.helmet.R.id.bottomTab)).getChildAt(index).performClick();
        run(300);
        for (Object fragment : main.getSupportFragmentManager().getFragments()) if (page.isInstance(fragment)) return page.cast(fragment);
        throw new AssertionError("no " + page.getSimpleName() + " on the main screen");
    }

    /** The row at a list position, scrolled into view. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
