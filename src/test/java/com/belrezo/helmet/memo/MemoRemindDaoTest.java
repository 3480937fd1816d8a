/*
 * Checks MemoRemindDao's reminder storage directly: repeat-day strings become Calendar day
 * numbers, queries return stored reminders with their id and time, a delete by fields needs both
 * content and time to match, and delete-all reports whether anything was removed.
 */
package com.belrezo.helmet.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.ReminderInfo;

import com.belrezo.helmet.data.MemoRemindDao;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminder rules the memo screen rests on: repeat days kept, deletes by content and time. */
@RunWith(RobolectricTestRunner.class)
public class MemoRemindDaoTest {

    @Before
    public void setUp() {
        // The table is emptied first so the size checks below count only the two reminders
        // inserted here.
        MemoRemindDao.deleteAllReminds();
    }

    @Test
    public void remindsKeepRepeatDaysAndDeleteByFields() {
        long stamp = new Date(2024 - 1900, 0, 1, 7, 30).getTime();
        ReminderInfo workday = MemoRemindDao.insertRemind("ride", "07:30", String.valueOf(stamp), "WORKDAY");
        MemoRemindDao.insertRemind("rest", "09:00", String.valueOf(stamp), "W6-W7");
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), workday.getRepeatDays());

        List<ReminderInfo> reminds = MemoRemindDao.queryReminds();
        assertEquals(2, reminds.size());
        // The later insert is expected first, and W6-W7 becomes 7 and 1, Saturday and Sunday in
        // Calendar numbering.
        assertEquals(Arrays.asList(7, 1), reminds.get(0).getRepeatDays());
        assertEquals(workday.getReminderId(), reminds.get(1).getReminderId());
        assertEquals(stamp, reminds.get(1).getDatetime().getTime());

        // Every field null: nothing is deleted
        assertFalse(MemoRemindDao.deleteRemindByFields(new ReminderInfo(-1L, null, null, null, null, true)));
        // Content and time both have to match
        assertFalse(MemoRemindDao.deleteRemindByFields(new ReminderInfo(-1L, "ride", new Date(2024 - 1900, 0, 1, 8, 0), null, null, true)));
        assertTrue(MemoRemindDao.deleteRemindByFields(new ReminderInfo(-1L, "ride", new Date(stamp), null, null, true)));
        assertEquals(1, MemoRemindDao.queryReminds().size());

        assertTrue(MemoRemindDao.deleteAllReminds());
        // A second delete-all on the now empty table returns false, so the result tells whether
        // rows were removed.
        assertFalse(MemoRemindDao.deleteAllReminds());
    }
}
