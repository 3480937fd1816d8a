/*
 * Shows the memo list: memos are read from MemoRemindDao on a background dispatcher and wrapped in
 * MemoItem rows, and the adapter is filled on the main thread. Each row calls back into
 * onMemoOperation, which either asks for confirmation and deletes the memo or opens
 * MemoEditActivity through the result launcher. An OK result carrying a MemoModify is assigned to
 * the view model's memo list, whose observer inserts, removes or updates the matching row.
 * showEmptyState follows whether the adapter holds any rows, and the editor can only be opened
 * once initData has registered the launcher.
 */
package com.belrezo.helmet.memo.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.cache.LaunchAnimationHelper
import app.util.DisplayUtils
import app.util.ToastUtils
import com.belrezo.helmet.data.ResIds
import com.belrezo.helmet.data.StringRes
import com.belrezo.helmet.data.model.MemoInfo
import com.belrezo.helmet.data.model.MemoModify
import com.belrezo.helmet.data.model.ModifyOperation
import com.belrezo.helmet.data.MemoRemindDao
import com.belrezo.helmet.remind.ui.activity.MemoEditActivity
import com.belrezo.helmet.reminder.item.MemoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemoFragment : BaseMemoRemindFragment() {

    /**
     * Assigned at the end of initData; while it is null, the edit branch of onMemoOperation
     * silently does nothing.
     */
    private var activityLauncher: AbstractResultCallback<Intent>? = null

    /**
     * 加载并展示所有备忘录
     */
    private fun getMemos() {
        launch(Dispatchers.Default) {
            val list = MemoRemindDao.queryMemos()
            // An empty query still clears the adapter so rows from an earlier load do not stay
            // visible, then returns before any items are built.
            if (list.isEmpty()) {
                withContext(Dispatchers.Main) {
                    adapter.clearItems()
                    showEmptyState(true)
                }
                return@launch
            }
            // list -> map memoItem
            val itemList = list.map { item ->
                MemoItem(item) { mi, isDelete ->
                    onMemoOperation(mi, isDelete)
                }
            }
            // Adapter changes and the empty-state view are only touched on Main.
            withContext(Dispatchers.Main) {
                showEmptyState(false)
                adapter.replaceItems(itemList)
            }
        }
    }

    private fun memoDelete(memoId: Long) {
        launch(Dispatchers.Default) {
            // The async runs inside the same coroutine, and await suspends until the DAO reports
            // whether the delete succeeded.
            val deferred = async {
                MemoRemindDao.deleteMemo(memoId)
            }
            val result = deferred.await()
            withContext(Dispatchers.Main) {
                // On success the row is looked up by memoId; if no row has that id, nothing is
                // removed. The empty state appears only when the last row goes, and a false result
                // shows the failure toast instead.
                if (result) {
                    adapter.items.find { item ->
                        item is MemoItem && item.memoInfo.memoId == memoId
                    }?.let { item ->
                        adapter.removeItem(item)
                        if (adapter.isEmpty()) {
                            showEmptyState(true)
                        }
                    }
                    return@withContext
                }
                ToastUtils.showToast(StringRes.memoDeleteFailed)
            }
        }
    }

    /**
     * 跳转到备忘录编辑页或删除备忘录，由[forDelete]来指定当前的决策
     */
    fun onMemoOperation(mi: MemoInfo? = null, forDelete: Boolean = false) {
        // A null mi skips the delete branch even when forDelete is true, so that call falls
        // through and opens the editor.
        mi?.let { memo ->
            if (forDelete) {
                activity?.let { act ->
                    TipDialog(act).apply {
                        setTitleText(DisplayUtils.getString2(StringRes.memoDeleteTitle))
                        setContentText(DisplayUtils.getString2(StringRes.memoDeleteContent))
                        setCancelText(DisplayUtils.getString2(StringRes.cancel))
                        setCommitText(DisplayUtils.getString2(StringRes.commit))
                        // The delete runs only after the user commits in the dialog; cancelling
                        // leaves the memo untouched.
                        setOnCommitClick {
                            memoDelete(memo.memoId)
                        }
                    }.show()
                }
                return
            }
        }

        activity?.let { act ->
            activityLauncher?.let { launcher ->
                LaunchAnimationHelper.launchWithAnimation(
                    launcher,
                    act,
                    Intent(act, MemoEditActivity::class.java).apply {
                        val bundle = Bundle()
                        // mi may be null here, in which case the extra is stored as null.
                        bundle.putSerializable("memo_info_extra", mi)
                        putExtras(bundle)
                    },
                    DockPosition.RIGHT_IN
                )
            }
        }
    }

    override fun getEmptyIconRes(): Int = ResIds.memoEmptyIcon

    override fun getEmptyPrompt(): String = DisplayUtils.getString2(StringRes.memoEmptyPrompt)

    override fun initData() {
        super.initData()
        // The observer handles one MemoModify per change, keyed by memoInfo.memoId.
        reminderViewModel?.let { model ->
            model.getMemoList().observe(this) { modify ->
                val mi = modify.memoInfo
                val id = mi.memoId
                when (modify.operation) {
                    ModifyOperation.INSERT -> {
                        adapter.apply {
                            // Emptiness is read before inserting, so the empty state is hidden
                            // only when the list goes from no rows to one.
                            val empty = isEmpty()
                            // A row with the same id is not inserted twice; a new row is placed at
                            // position 0, the top of the list.
                            if (adapter.items.find { item ->
                                    item is MemoItem && item.memoInfo.memoId == id
                                } == null) {
                                insertItem(
                                    0,
                                    MemoItem(mi) { memoInfo, isDelete ->
                                        onMemoOperation(memoInfo, isDelete)
                                    }
                                )
                            }
                            if (empty) {
                                showEmptyState(false)
                            }
                        }
                    }

                    ModifyOperation.DELETE -> {
                        adapter.let {
                            it.items.find { item ->
                                item is MemoItem && item.memoInfo.memoId == id
                            }?.let { currentMem ->
                                it.removeItem(currentMem)
                                if (it.isEmpty()) {
                                    showEmptyState(true)
                                }
                            }
                        }
                    }

                    ModifyOperation.UPDATE -> {
                        adapter.let {
                            val list = it.items
                            // For example, if memo 7 sits at index 2, only its description is
                            // copied from the change and row 2 is redrawn; an id with no row gives
                            // -1 and is ignored.
                            val index = list.indexOfFirst { item ->
                                item is MemoItem && item.memoInfo.memoId == id
                            }
                            if (index != -1) {
                                (list[index] as MemoItem).memoInfo.description = mi.description
                                it.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
        // Loading starts after the observer is attached.
        getMemos()

        activityLauncher = registerForResult { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForResult
            }
            // A missing extra or one that is not a MemoModify is dropped; a valid one is assigned
            // to the view model's list, which runs the observer above.
            val memoModify = result.data?.extras?.getSerializable("memo_modify_extra")
            if (memoModify == null || memoModify !is MemoModify) {
                return@registerForResult
            }
            reminderViewModel?.let { model ->
                model.getMemoList().value = memoModify
            }
        }
    }
}
