/*
 * Shows stored reminders as a list and keeps it in step with the database and with changes pushed
 * through the view model. initData subscribes to remindList, whose INSERT events prepend a
 * RemindItem unless one with the same reminderId is already listed, and whose DELETE events drop
 * the items that match the removed reminder's fields. It then loads the full list on the IO
 * dispatcher. Deleting from a row goes through a confirmation dialog, then the DAO, then the
 * adapter on the main thread.
 */
package com.belrezo.helmet.memo.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.AlarmClock
import androidx.lifecycle.Observer
import app.model.ReminderInfo
import app.util.DisplayUtils
import app.util.ToastUtils
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.data.ResIds
import com.belrezo.helmet.data.StringRes
import com.belrezo.helmet.data.MemoRemindDao
import com.belrezo.helmet.data.model.ModifyOperation
import com.belrezo.helmet.reminder.item.RemindItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemindFragment : BaseMemoRemindFragment() {

    /**
     * Decoded once on first use and shared by every RemindItem this fragment builds, so the icon
     * is not decoded per row.
     */
    private val timeBitmap by lazy {
        BitmapFactory.decodeResource(resources, ResIds.timeIcon)
    }

    override fun getEmptyIconRes() = ResIds.emptyIcon

    override fun getEmptyPrompt() = DisplayUtils.getString2(StringRes.emptyRemind)

    override fun initData() {
        super.initData()
        reminderViewModel?.remindList?.observe(this, Observer {
            when (it.operation) {
                ModifyOperation.INSERT -> {
                    // Captured before inserting, so the empty state is hidden only when this event
                    // turns an empty list into a non-empty one.
                    val isEmpty = adapter.isEmpty()
                    val isExist = adapter.items.find { item ->
                        item is RemindItem
                                && item.remindInfo.reminderId == it.remindInfo.reminderId
                    } != null
                    // Stops a reminder that getReminds or an earlier event already listed from
                    // appearing twice.
                    if (!isExist) {
                        // Position 0 puts the newest reminder at the top.
                        adapter.insertItem(0, RemindItem(it.remindInfo, timeBitmap) {
                            onRemindDelete(it)
                        })
                    }
                    if (isEmpty) {
                        showEmptyState(false)
                    }
                }

                ModifyOperation.DELETE -> {
                    // An item matches when every non-null field of the removed reminder agrees
                    // with it and at least one of them is an actual match
                    val removeRemind = adapter.items.filter { item ->
                        if (item is RemindItem) {
                            val remindInfo = it.remindInfo
                            val itemInfo = item.remindInfo
                            if (remindInfo.content != null
                                && remindInfo.content != itemInfo.content
                            ){
                                return@filter false
                            }
                            if (remindInfo.repeat != null
                                && remindInfo.repeat != itemInfo.repeat
                            ){
                                return@filter false
                            }
                            // Only an explicit false rejects the item here; below, the time counts
                            // as a match only when the result is true.
                            val sameTime = remindInfo.isSameTime(itemInfo.datetime)
                            if (sameTime == false) {
                                return@filter false
                            }
                            // For example, a removed reminder with null content, repeat set and
                            // the same time matches an item with that repeat. An item with a
                            // different repeat was already rejected above.
                            if ((remindInfo.content != null && remindInfo.content == itemInfo.content)
                                || (remindInfo.repeat != null && remindInfo.repeat == itemInfo.repeat)
                                || sameTime == true
                            ) {
                                return@filter true
                            }
                        }
                        false
                    }
                    // One event can match several items, so all of them are removed before the
                    // empty check.
                    if (removeRemind.isNotEmpty()) {
                        removeRemind.forEach { removeItem ->
                            adapter.removeItem(removeItem)
                        }
                        if (adapter.isEmpty()) {
                            showEmptyState(true)
                        }
                    }
                }

                else -> Unit
            }
        })
        getReminds()
    }

    override fun showEmptyState(empty: Boolean) {
        super.showEmptyState(empty)
        // The loading value follows the empty flag, so observers of loading see true whenever the
        // empty state is shown.
        reminderViewModel?.loading?.value = empty
    }

    fun clearAllReminds() {
        launch(Dispatchers.IO) {
            // The adapter is cleared only if the DAO reports success; on failure the list stays as
            // it is and no message is shown.
            val isSuccess = MemoRemindDao.deleteAllReminds()
            withContext(Dispatchers.Main) {
                if (isSuccess) {
                    adapter.clearItems()
                    showEmptyState(true)
                }
            }
        }
    }

    private fun onRemindDelete(remindInfo: ReminderInfo) {
        // The dialog needs the hosting activity; when the fragment is detached, nothing is shown.
        activity?.also {
            TipDialog(it)
                .setTitleText(DisplayUtils.getString2(StringRes.deleteRemindTitle))
                .setContentText(DisplayUtils.getString2(StringRes.deleteRemindContent))
                .setCancelText(DisplayUtils.getString2(StringRes.cancel))
                .setCommitText(DisplayUtils.getString2(StringRes.confirm))
                .setOnCommitClick {
                    remindDelete(remindInfo.reminderId)
                }
                .show()
        }
    }

    private fun getReminds() {
        launch(Dispatchers.IO) {
            val reminds = MemoRemindDao.queryReminds()
            if (reminds.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // Clears any earlier rows, so a reload that finds nothing doesn't leave stale
                    // items.
                    adapter.clearItems()
                    showEmptyState(true)
                }
            } else {
                // Items are built off the main thread, and only the adapter and empty state are
                // touched on Main.
                val list = reminds.map {
                    RemindItem(it, timeBitmap) { remindInfo ->
                        onRemindDelete(remindInfo)
                    }
                }
                withContext(Dispatchers.Main) {
                    showEmptyState(false)
                    adapter.replaceItems(list)
                }
            }
        }
    }

    private fun remindDelete(reminderId: Long) {
        launch(Dispatchers.IO) {
            // Awaiting immediately makes the delete run sequentially inside this IO coroutine and
            // yields its Boolean result.
            val isSuccess = async {
                MemoRemindDao.deleteRemind(reminderId)
            }.await()
            withContext(Dispatchers.Main) {
                if (isSuccess) {
                    // The row is looked up by id on Main after the delete, and is removed only if
                    // it is still listed.
                    val targetRemind = adapter.items.find {
                        it is RemindItem
                                && it.remindInfo.reminderId == reminderId
                    }
                    if (targetRemind != null) {
                        adapter.removeItem(targetRemind)
                        if (adapter.isEmpty()) {
                            showEmptyState(true)
                        }
                    }
                    activity?.also {
                        // After a successful delete, this opens the system alarm list. The
                        // resolveActivity check skips startActivity when no app handles
                        // ACTION_SHOW_ALARMS, which avoids ActivityNotFoundException.
                        Intent(AlarmClock.ACTION_SHOW_ALARMS).also { clock ->
                            if (clock.resolveActivity(it.packageManager) != null) {
                                startActivity(clock)
                            }
                        }
                    }
                } else {
                    // On failure the list is left unchanged and only a toast is shown.
                    ToastUtils.showToast(StringRes.deleteFailed)
                }
            }
        }
    }
}
