package com.belrezo.helmet.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.message.memo.MemoMessage;
import app.message.remind.RemindMessage;
import app.model.ReminderInfo;
import app.util.Utils;

import com.belrezo.helmet.R;
import com.belrezo.helmet.data.MemoRemindDao;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.data.model.MemoModify;
import com.belrezo.helmet.data.model.ModifyOperation;
import com.belrezo.helmet.remind.ui.activity.MemoEditActivity;
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoRemindActivityTest {
    private MemoRemindActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.INSTANCE.setApplication(app);
        for (MemoInfo memo : MemoRemindDao.queryMemos()) {
            MemoRemindDao.deleteMemo(memo.getMemoId());
        }
        MemoRemindDao.deleteAllReminds();
        // A clock app that takes the alarm intents
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Alarms");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        for (String action : new String[]{AlarmClock.ACTION_SET_ALARM, AlarmClock.ACTION_SHOW_ALARMS}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, filter);
        }
    }

    @After
    public void tearDown() {
        EventBusHelper.unregisterAll();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 250 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            met = condition.call();
        }
        assertTrue(met);
    }

    private MemoRemindActivity start() throws Exception {
        activity = Robolectric.buildActivity(MemoRemindActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.memoRemindRv) != null);
        return activity;
    }

    private RecyclerView list(int page) {
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        return holder == null ? null : (RecyclerView) holder.itemView.findViewById(R.id.memoRemindRv);
    }

    @Test
    public void memoTabShowsEmptyViewThenAVoiceMemo() throws Exception {
        start();
        waitFor(() -> activity.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);

        EventBusHelper.post(new MemoMessage("buy milk"));
        waitFor(() -> list(0) != null && list(0).getAdapter().getItemCount() == 1);
        assertEquals("buy milk", MemoRemindDao.queryMemos().get(0).getDescription());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void editIconOpensEditorAndItsResultReachesTheList() throws Exception {
        start();
        activity.findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MemoEditActivity.class.getName(), started.intent.getComponent().getClassName());

        MemoInfo memo = MemoRemindDao.insertMemo("from editor", 5L);
        Bundle extras = new Bundle();
        extras.putSerializable("memo_modify_extra", new MemoModify(memo, ModifyOperation.INSERT));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        waitFor(() -> list(0).getAdapter().getItemCount() == 1);
    }

    @Test
    public void remindCreateStoresAndSetsRepeatingAlarm() throws Exception {
        start();
        Date date = new Date(2030 - 1900, 5, 1, 7, 45);
        ReminderInfo info = new ReminderInfo(-1L, "ride", date, "WORKDAY", null, true);
        EventBusHelper.post(new RemindMessage(info, RemindMessage.RemindOperation.CREATE));

        waitFor(() -> MemoRemindDao.queryReminds().size() == 1);
        Intent[] alarm = new Intent[1];
        waitFor(() -> (alarm[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm[0].getAction());
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), alarm[0].getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS));
        assertEquals(7, alarm[0].getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(45, alarm[0].getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        waitFor(() -> list(1) != null && list(1).getAdapter().getItemCount() == 1);
    }

    @Test
    public void remindCancelDeletesAndShowsAlarms() throws Exception {
        long stamp = new Date(2030 - 1900, 5, 1, 7, 45).getTime();
        MemoRemindDao.insertRemind("ride", "07:45", String.valueOf(stamp), null);
        start();
        EventBusHelper.post(new RemindMessage(new ReminderInfo(-1L, "ride", null, null, null, true), RemindMessage.RemindOperation.CANCEL));

        waitFor(() -> MemoRemindDao.queryReminds().isEmpty());
        Intent[] shown = new Intent[1];
        waitFor(() -> (shown[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shown[0].getAction());
    }

    @Test
    public void clearAllEmptiesTheRemindTab() throws Exception {
        long stamp = new Date(2030 - 1900, 5, 1, 7, 45).getTime();
        MemoRemindDao.insertRemind("ride", "07:45", String.valueOf(stamp), "EVERYDAY");
        start();
        ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitFor(() -> list(1) != null && list(1).getAdapter().getItemCount() == 1
                && activity.findViewById(R.id.tvClear).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tvClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        waitFor(() -> MemoRemindDao.queryReminds().isEmpty() && list(1).getAdapter().getItemCount() == 0);
    }
}
