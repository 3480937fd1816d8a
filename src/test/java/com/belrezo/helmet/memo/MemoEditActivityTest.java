/*
 * Exercises the memo editor as the memo screen opens it. open() goes through
 * MemoRemindActivityTest.openFromMain, starts the editor from the edit icon or from the first row,
 * and keeps the start request so that result() can hand the editor's reply back to the memo
 * screen. setUp empties the process-wide activity stack and the memo store, so each test starts
 * with no screens and no memos. The three tests cover insert, update and a confirmed delete, each
 * checked both in the returned MemoModify and in MemoRemindDao.
 */
package com.belrezo.helmet.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.event.EventBusHelper;

import com.belrezo.helmet.R;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.data.MemoRemindDao;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.data.model.MemoModify;
import com.belrezo.helmet.data.model.ModifyOperation;
import com.belrezo.helmet.remind.ui.activity.MemoEditActivity;
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity;
import com.belrezo.helmet.start.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The memo editor, opened from the memo screen: its edit icon for a new memo, a row for an existing one. */
@RunWith(RobolectricTestRunner.class)
public class MemoEditActivityTest {
    /**
     * The memo screen the editor was started from; result() delivers the editor's reply to it.
     */
    private MemoRemindActivity memos;
    /**
     * The start request; its intent is passed to receiveResult so the reply matches this request.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void setUp() {
        // The activity stack is process-wide: screens of earlier tests stay in it.
        while (ActivityStack.getTopActivity() != null) ActivityStack.removeActivity(ActivityStack.getTopActivity());
        // The current-activity reference is reset as well, so it points at no activity.
        ActivityStack.setCurrentActivityRef(new java.lang.ref.WeakReference<>(null));
        // Deletes every stored memo, so the list holds exactly what a test inserts: nothing for a
        // new memo, one row after insertMemo.
        for (MemoInfo memo : MemoRemindDao.queryMemos()) {
            MemoRemindDao.deleteMemo(memo.getMemoId());
        }
    }

    @After
    public void tearDown() {
        // Clears the bus registrations left by the screens opened in the test.
        EventBusHelper.unregisterAll();
    }

    /** The editor as the memo screen starts it: from the edit icon, or from the first row of the list. */
    private MemoEditActivity open(boolean firstRow) throws Exception {
        memos = MemoRemindActivityTest.openFromMain();
        if (firstRow) {
            // Waits for the single row the test inserted before tapping it.
            Launch.until("row", () -> MemoRemindActivityTest.list(memos, 0) != null && MemoRemindActivityTest.list(memos, 0).getChildCount() == 1);
            Launch.tap(MemoRemindActivityTest.list(memos, 0).getChildAt(0));
        } else {
            Launch.tap(memos.findViewById(R.id.ivEdit));
        }
        // The editor is started for a result, so its request is read from the memo screen's shadow
        // rather than opened by the test.
        started = shadowOf(memos).getNextStartedActivityForResult();
        return (MemoEditActivity) Launch.open(started.intent);
    }

    /** The editor finishes with its change, which goes back to the memo screen. */
    private MemoModify result(Activity editor) {
        // The editor must have finished with RESULT_OK before its reply is used.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // newMemoIsSavedAndListed waits for the new row only after this delivery.
        shadowOf(memos).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The change comes back as a Serializable MemoModify under memo_modify_extra.
        return (MemoModify) shadowOf(editor).getResultIntent().getSerializableExtra("memo_modify_extra");
    }

    @Test
    public void newMemoIsSavedAndListed() throws Exception {
        MemoEditActivity activity = open(false);
        ((EditText) activity.findViewById(R.id.memoContentEdit)).setText("call mum");
        activity.findViewById(R.id.ivMemoComplete).performClick();

        assertEquals(ModifyOperation.INSERT, result(activity).getOperation());
        // get(0) is the only memo, since setUp emptied the store.
        assertEquals("call mum", MemoRemindDao.queryMemos().get(0).getDescription());
        Launch.until("listed", () -> MemoRemindActivityTest.list(memos, 0).getAdapter().getItemCount() == 1);
    }

    @Test
    public void existingMemoIsUpdated() throws Exception {
        // Stored before open, so the memo screen lists it as its first row.
        MemoRemindDao.insertMemo("old", 1L);
        MemoEditActivity activity = open(true);
        EditText edit = activity.findViewById(R.id.memoContentEdit);
        assertEquals("old", edit.getText().toString());
        edit.setText("new");
        activity.findViewById(R.id.ivMemoComplete).performClick();

        assertEquals(ModifyOperation.UPDATE, result(activity).getOperation());
        assertEquals("new", MemoRemindDao.queryMemos().get(0).getDescription());
    }

    @Test
    public void deleteAsksThenRemovesTheMemo() throws Exception {
        MemoRemindDao.insertMemo("old", 1L);
        MemoEditActivity activity = open(true);
        activity.findViewById(R.id.ivMemoDelete).performClick();
        // The delete goes ahead through the confirmation dialog's commit button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();

        assertEquals(ModifyOperation.DELETE, result(activity).getOperation());
        assertTrue(MemoRemindDao.queryMemos().isEmpty());
    }
}
