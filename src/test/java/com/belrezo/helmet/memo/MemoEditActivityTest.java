package com.belrezo.helmet.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.util.Utils;

import com.belrezo.helmet.R;
import com.belrezo.helmet.data.MemoRemindDao;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.data.model.MemoModify;
import com.belrezo.helmet.data.model.ModifyOperation;
import com.belrezo.helmet.remind.ui.activity.MemoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoEditActivityTest {

    @Before
    public void setUp() {
        Utils.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        for (MemoInfo memo : MemoRemindDao.queryMemos()) {
            MemoRemindDao.deleteMemo(memo.getMemoId());
        }
    }

    private static MemoEditActivity open(MemoInfo memo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoEditActivity.class);
        if (memo != null) {
            intent.putExtra("memo_info_extra", memo);
        }
        return Robolectric.buildActivity(MemoEditActivity.class, intent).setup().get();
    }

    private static MemoModify result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (MemoModify) shadowOf(activity).getResultIntent().getSerializableExtra("memo_modify_extra");
    }

    @Test
    public void newMemoIsSavedAndHandedBack() {
        MemoEditActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.memoContentEdit)).setText("call mum");
        activity.findViewById(R.id.ivMemoComplete).performClick();

        MemoModify modify = result(activity);
        assertEquals(ModifyOperation.INSERT, modify.getOperation());
        assertEquals("call mum", MemoRemindDao.queryMemos().get(0).getDescription());
    }

    @Test
    public void existingMemoIsUpdated() {
        MemoEditActivity activity = open(MemoRemindDao.insertMemo("old", 1L));
        EditText edit = activity.findViewById(R.id.memoContentEdit);
        assertEquals("old", edit.getText().toString());
        edit.setText("new");
        activity.findViewById(R.id.ivMemoComplete).performClick();

        assertEquals(ModifyOperation.UPDATE, result(activity).getOperation());
        assertEquals("new", MemoRemindDao.queryMemos().get(0).getDescription());
    }

    @Test
    public void deleteAsksThenRemovesTheMemo() {
        MemoEditActivity activity = open(MemoRemindDao.insertMemo("old", 1L));
        activity.findViewById(R.id.ivMemoDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();

        assertEquals(ModifyOperation.DELETE, result(activity).getOperation());
        assertTrue(MemoRemindDao.queryMemos().isEmpty());
    }
}
