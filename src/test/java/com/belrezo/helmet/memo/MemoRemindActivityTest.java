/*
 * Drives the memo and reminder screen end to end under Robolectric: each test reaches it from the
 * main screen, feeds it a memo or reminder by speech or on the event bus, and checks the DAO, the
 * started alarm intents and the screen's lists. setUp empties the shared activity stack and the
 * memo and reminder tables, and registers a clock activity, so results from earlier tests cannot
 * leak in. list returns null until the pager has bound a page, so callers poll it through
 * Launch.until.
 */
package com.belrezo.helmet.memo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.message.memo.MemoMessage;
import app.message.remind.RemindMessage;
import app.model.ReminderInfo;

import com.belrezo.base.aiui.VoiceSession;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.biz.databinding.HelmetActivityMainBinding;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.data.MemoRemindDao;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.home.SkillCenterFragment;
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity;
import com.belrezo.helmet.start.Launch;

import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The memo screen, opened from the main screen's skill tab, and the memos and reminders that reach it. */
@RunWith(RobolectricTestRunner.class)
public class MemoRemindActivityTest {
    /**
     * Assigned by each test; list(int) and the polling lambdas read this field, so a test must set
     * it before waiting on a page.
     */
    private MemoRemindActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity stack is process-wide: screens of earlier tests stay in it.
        while (ActivityStack.getTopActivity() != null) ActivityStack.removeActivity(ActivityStack.getTopActivity());
        // Clearing the stack alone would leave the current-activity reference on a screen from an
        // earlier test, so it is reset to an empty weak reference as well.
        ActivityStack.setCurrentActivityRef(new java.lang.ref.WeakReference<>(null));
        // Both tables start empty, so the counts of one that the tests wait for can only come from
        // the test itself.
        for (MemoInfo memo : MemoRemindDao.queryMemos()) {
            MemoRemindDao.deleteMemo(memo.getMemoId());
        }
        MemoRemindDao.deleteAllReminds();
        // A clock app that takes the alarm intents
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Alarms");
        // An activity with filters for the two alarm actions lets the package manager resolve the
        // implicit intents the screen starts; Android matches implicit activity intents only
        // against filters that carry CATEGORY_DEFAULT, hence the added category.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        for (String action : new String[]{AlarmClock.ACTION_SET_ALARM, AlarmClock.ACTION_SHOW_ALARMS}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, filter);
        }
    }

    @After
    public void tearDown() {
        // The event bus outlives each test's application, so the screens this test opened are
        // dropped from it here.
        EventBusHelper.unregisterAll();
    }

    /** The main screen as the launcher leads to it. */
    static MainActivity openMain() throws Exception {
        Launch.flags(true, false);
        Launch.playerService();
        MainActivity main = (MainActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Launch.run(300);
        // Intents started while the main screen came up are dropped, so a caller's next
        // Launch.next sees only what follows.
        Launch.forgetStarted();
        return main;
    }

    /** The memo icon on the skill tab's toolbar opens the memo screen. */
    static MemoRemindActivity openFromMain() throws Exception {
        MainActivity main = openMain();
        // The binding is fetched by reflection through getBinding; the test expects bottom-tab
        // child 1 to bring up SkillCenterFragment, whose toolbar carries the memo icon.
        HelmetActivityMainBinding tabs = ReflectionHelpers.callInstanceMethod(main, "getBinding");
        tabs.bottomTab.getChildAt(1).performClick();
        Launch.run(200);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments are searched by type; if none is a SkillCenterFragment nothing is tapped,
            // and Launch.next below has no memo intent to open.
            if (fragment instanceof SkillCenterFragment) Launch.tap(((SkillCenterFragment) fragment).getToolbarBinding().toolAddMemo);
        }
        MemoRemindActivity memo = (MemoRemindActivity) Launch.open(Launch.next());
        // Waits for the list view to exist rather than assuming it is there once open returns.
        Launch.until("memo list", () -> memo.findViewById(R.id.memoRemindRv) != null);
        return memo;
    }

    static RecyclerView list(MemoRemindActivity activity, int page) {
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; the tests use page 0
        // for memos and page 1 for reminders.
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        // Null while the pager has not yet bound that page, such as page 1 before it is scrolled
        // to, so callers' until-conditions test for null before reading the adapter.
        return holder == null ? null : (RecyclerView) holder.itemView.findViewById(R.id.memoRemindRv);
    }

    private RecyclerView list(int page) {
        return list(activity, page);
    }

    /** A memo spoken with the memo screen closed opens the screen and is listed there. */
    @Test
    public void memoSpokenFromTheMainScreenReachesTheMemoList() throws Exception {
        openMain();
        try (VoiceSession voice = new VoiceSession()) {
            voice.say("记一下明天买牛奶");
            // The memo screen is closed, so speaking must start it; the wait ends on the first
            // started activity, which is then checked to be MemoRemindActivity.
            Launch.until("memo screen asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent toMemo = Launch.next();
            assertEquals(MemoRemindActivity.class.getName(), toMemo.getComponent().getClassName());
            activity = (MemoRemindActivity) Launch.open(toMemo);
            // The listed text is the spoken phrase without its leading words, so every text in the
            // window is searched instead of comparing the whole utterance.
            Launch.until("memo listed", () -> Launch.texts(activity.getWindow().getDecorView()).contains("明天买牛奶"));
        }
    }

    @Test
    public void memoTabShowsEmptyViewThenAVoiceMemo() throws Exception {
        activity = openFromMain();
        Launch.until("empty view", () -> activity.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);

        EventBusHelper.post(new MemoMessage("buy milk"));
        // One item on page 0 shows the posted memo was stored and shown; the DAO check below
        // confirms its text.
        Launch.until("memo listed", () -> list(0) != null && list(0).getAdapter().getItemCount() == 1);
        assertEquals("buy milk", MemoRemindDao.queryMemos().get(0).getDescription());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void remindCreateStoresAndSetsRepeatingAlarm() throws Exception {
        activity = openFromMain();
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month; only
        // the 07:45 time of day matters to the alarm extras below.
        Date date = new Date(2030 - 1900, 5, 1, 7, 45);
        ReminderInfo info = new ReminderInfo(-1L, "ride", date, "WORKDAY", null, true);
        EventBusHelper.post(new RemindMessage(info, RemindMessage.RemindOperation.CREATE));

        Launch.until("stored", () -> MemoRemindDao.queryReminds().size() == 1);
        Launch.until("alarm set", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent alarm = Launch.next();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        // EXTRA_DAYS uses java.util.Calendar day numbers, where Sunday is 1 and Monday 2, so
        // WORKDAY becomes Monday to Friday, 2 through 6.
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), alarm.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS));
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(45, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        Launch.until("listed", () -> list(1) != null && list(1).getAdapter().getItemCount() == 1);
    }

    @Test
    public void remindCancelDeletesAndShowsAlarms() throws Exception {
        long stamp = new Date(2030 - 1900, 5, 1, 7, 45).getTime();
        // The reminder is stored directly with no repeat days; the cancel message below names only
        // its content, with a null time, and is expected to delete it and open the alarm list.
        MemoRemindDao.insertRemind("ride", "07:45", String.valueOf(stamp), null);
        activity = openFromMain();
        EventBusHelper.post(new RemindMessage(new ReminderInfo(-1L, "ride", null, null, null, true), RemindMessage.RemindOperation.CANCEL));

        Launch.until("deleted", () -> MemoRemindDao.queryReminds().isEmpty());
        Launch.until("alarms shown", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, Launch.next().getAction());
    }

    @Test
    public void clearAllEmptiesTheRemindTab() throws Exception {
        long stamp = new Date(2030 - 1900, 5, 1, 7, 45).getTime();
        MemoRemindDao.insertRemind("ride", "07:45", String.valueOf(stamp), "EVERYDAY");
        activity = openFromMain();
        ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page 1 is bound only after the pager moves to it, and the clear button's visibility is
        // awaited in the same condition.
        Launch.until("remind tab", () -> list(1) != null && list(1).getAdapter().getItemCount() == 1
                && activity.findViewById(R.id.tvClear).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tvClear).performClick();
        // Clearing asks for confirmation in a dialog; its commit button is pressed on the latest
        // dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // Both the table and the adapter must be empty, so a clear that skips the list refresh
        // still fails.
        Launch.until("cleared", () -> MemoRemindDao.queryReminds().isEmpty() && list(1).getAdapter().getItemCount() == 0);
    }
}
