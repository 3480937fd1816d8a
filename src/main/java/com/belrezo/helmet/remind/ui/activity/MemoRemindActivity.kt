/*
 * Hosts a two-page pager with a memo list at position 0 and a reminder list at position 1, and
 * fills it from intent extras and event-bus messages. Inserts and deletes run through
 * MemoRemindDao on the IO dispatcher. Results come back on Main, where they select the matching
 * tab and post a MemoModify or RemindModify to the view model's LiveData. New reminders are also
 * passed to the system alarm clock. The header's edit icon and clear button are shown according to
 * the selected page and to viewModel.loading, and event-bus subscriptions last from onCreate to
 * onDestroy.
 */
package com.belrezo.helmet.remind.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.view.View
import android.widget.Checkable
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.event.EventBusHelper
import app.message.memo.MemoMessage
import app.message.remind.RemindMessage
import app.model.ReminderInfo
import app.util.DisplayUtils
import app.device.compat.StatusBarUtils
import app.android.util.ViewClickUtils
import app.base.VmActivity
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.data.StringRes
import com.belrezo.helmet.data.MemoRemindDao
import com.belrezo.helmet.data.model.MemoModify
import com.belrezo.helmet.data.model.ModifyOperation
import com.belrezo.helmet.data.model.RemindModify
import com.belrezo.helmet.memo.fragment.BaseMemoRemindFragment
import com.belrezo.helmet.memo.fragment.MemoFragment
import com.belrezo.helmet.memo.fragment.RemindFragment
import com.belrezo.helmet.reminder.viewmodel.ReminderViewModel
import com.belrezo.helmet.remind.databinding.HelmetActivityMemoRemindBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemoRemindActivity : VmActivity<HelmetActivityMemoRemindBinding, ReminderViewModel>() {
    /**
     * Order must match the fragments list, because selectTab and the "f0"/"f1" lookups assume memo
     * is at 0 and reminder at 1.
     */
    private val tabTitles = arrayOf(
        DisplayUtils.getString2(StringRes.helmet_memo),
        DisplayUtils.getString2(StringRes.helmet_reminder)
    )

    private val memoFragment = MemoFragment()
    private val remindFragment = RemindFragment()

    private val fragments: List<BaseMemoRemindFragment> =
        listOf(
            memoFragment,
            remindFragment
        )

    /**
     * Lazy, so the adapter is first built when initViews assigns it to the pager.
     */
    private val pagerAdapter by lazy {
        object : FragmentStateAdapter(this) {
            /**
             * The adapter returns these held instances on a fresh start. After recreation the
             * restored pages are looked up by the adapter's "f" + position tags.
             */
            override fun createFragment(pos: Int) = fragments[pos]
            override fun getItemCount() = fragments.size
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // The edit icon is hidden only on the reminder page, so loading toggles the clear button
        // there alone. For example, loading true on page 1 hides it, while on page 0 nothing
        // changes.
        viewModel.loading.observe(this) {
            if (binding.ivEdit.visibility != View.VISIBLE) {
                binding.tvClear.visibility = (if (it) View.GONE else View.VISIBLE)
            }
        }
    }

    /**
     *  "show_memo_content" => show memo fragment.
     *  any other key => show remind fragment.
     */
    private fun selectTab(msgKey: String) {
        // Any key other than ACTION_SHOW_MEMO, including ACTION_SHOW_REMIND or an unknown string,
        // selects the reminder page.
        binding.tabLayout.currentTab = when (msgKey) {
            ACTION_SHOW_MEMO -> 0
            else -> 1
        }
    }

    private fun insertMemo(content: String) {
        launch(Dispatchers.IO) {
            // A null result from the DAO leaves the tab and list untouched.
            MemoRemindDao.insertMemo(content, System.currentTimeMillis())
                ?.let {
                    withContext(Dispatchers.Main) {
                        selectTab(ACTION_SHOW_MEMO)
                        viewModel.memoList.postValue(MemoModify(it, ModifyOperation.INSERT))
                    }
                }
        }
    }

    private fun insertRemind(remindInfo: ReminderInfo) {
        launch(Dispatchers.IO) {
            // Nothing is stored when datetime is null or the time cannot be formatted.
            remindInfo.datetime?.let { date ->
                runCatching {
                    // Renders the local clock time, for example 9:05 pm as "21:05". The full
                    // instant is stored separately as epoch milliseconds in string form.
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
                }.getOrNull()?.let { time ->
                    MemoRemindDao.insertRemind(
                        remindInfo.content,
                        time,
                        date.time.toString(),
                        remindInfo.repeat
                    )?.let {
                        withContext(Dispatchers.Main) {
                            selectTab(ACTION_SHOW_REMIND)
                            viewModel.remindList.postValue(RemindModify(it, ModifyOperation.INSERT))
                            // Uses the ReminderInfo returned by the DAO, not the incoming one.
                            setSystemAlarm(it)
                        }
                    }
                }
            }
        }
    }

    /** Hands the reminder to the system alarm clock without showing its UI. */
    private fun setSystemAlarm(remindInfo: ReminderInfo) {
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
        // Copies the days into an ArrayList because the extra is an integer ArrayList. The days
        // are omitted when repeatDays is null.
        remindInfo.repeatDays?.let { intent.putIntegerArrayListExtra(AlarmClock.EXTRA_DAYS, ArrayList(it)) }
        // Hour and minute come from the deprecated Date getters, which read the default time zone.
        intent.putExtra(AlarmClock.EXTRA_HOUR, remindInfo.datetime?.hours)
        intent.putExtra(AlarmClock.EXTRA_MINUTES, remindInfo.datetime?.minutes)
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, remindInfo.content)
        intent.putExtra(AlarmClock.EXTRA_VIBRATE, true)
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true)
        // If no app handles the alarm intent, the alarm is silently not set; the stored reminder
        // remains.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Both extras may arrive together. The tab is selected at once, but a memo insert that
     * finishes later switches to the memo page again. For example, "show_remind_content" plus memo
     * text ends on page 0.
     */
    private fun handleIntentExtras(intent: Intent?) {
        intent?.extras?.let { bundle ->
            bundle.getString(SCHEMA_MEMO_KEY)?.apply {
                insertMemo(this)
            }
            bundle.getString(SCHEMA_SHOW_CONTENT_KEY)?.apply {
                selectTab(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here and unregistration in onDestroy keep the subscriber methods active for
        // the whole activity lifetime.
        EventBusHelper.register(this)
        handleIntentExtras(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread, and insertMemo moves the database write to IO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgMemoMessage(memoMessage: MemoMessage) {
        insertMemo(memoMessage.content)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgRemindMessage(remindMessage: RemindMessage) {
        // VIEW opens the system alarm list, CREATE stores a new reminder, and CANCEL deletes the
        // matching one. Every other operation is ignored.
        when (remindMessage.operation) {
            RemindMessage.RemindOperation.VIEW -> {
                val intent = Intent(AlarmClock.ACTION_SHOW_ALARMS)
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
            RemindMessage.RemindOperation.CREATE -> {
                remindMessage.remindInfo?.let { insertRemind(it) }
            }
            RemindMessage.RemindOperation.CANCEL -> {
                launch(Dispatchers.IO) {
                    remindMessage.remindInfo?.let {
                        // DELETE is posted only when the DAO reports a removed row. The alarm list
                        // is opened either way.
                        if (MemoRemindDao.deleteRemindByFields(it)) {
                            viewModel.remindList.postValue(RemindModify(it, ModifyOperation.DELETE))
                        }
                        val intent = Intent(AlarmClock.ACTION_SHOW_ALARMS)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Extras of an intent delivered to the running activity are handled the same way as the
     * launching one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentExtras(intent)
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true)
        enableLightStatusBar()
        with(binding) {
            // Clicks within 800 ms of the previous one on the same view are ignored
            ivClose.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(ivClose)) > 800L || ivClose is Checkable) {
                    ViewClickUtils.setLastClickTime(ivClose, currentTimeMillis)
                    finish()
                }
            }
            ivEdit.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // "f0" is the tag FragmentStateAdapter gives position 0. The held instance is used
                // when no fragment is found under that tag.
                if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(ivEdit)) > 800L || ivEdit is Checkable) {
                    ViewClickUtils.setLastClickTime(ivEdit, currentTimeMillis)
                    (supportFragmentManager.findFragmentByTag("f0") as? MemoFragment ?: memoFragment).onMemoOperation()
                }
            }
            tvClear.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(tvClear)) > 800L || tvClear is Checkable) {
                    ViewClickUtils.setLastClickTime(tvClear, currentTimeMillis)
                    // Reminders are cleared only on commit, through the fragment tagged "f1" or
                    // the held instance.
                    TipDialog(this@MemoRemindActivity)
                        .setTitleText(DisplayUtils.getString2(StringRes.helmet_clear_title))
                        .setContentText(DisplayUtils.getString2(StringRes.helmet_clear_content))
                        .setCancelText(DisplayUtils.getString2(StringRes.helmet_cancel))
                        .setCommitText(DisplayUtils.getString2(StringRes.helmet_confirm))
                        .setOnCommitClick {
                            (supportFragmentManager.findFragmentByTag("f1") as? RemindFragment ?: remindFragment).clearAllReminds()
                        }
                        .show()
                }
            }
            with(binding) {
                with(tabLayout) {
                    viewPager.adapter = pagerAdapter
                    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        // takeIf skips assignments that would not change visibility. On page 1,
                        // the clear button shows only when loading is exactly false, so a null
                        // (never set) or true value hides it.
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            if (position == 0) {
                                ivEdit.takeIf { it.visibility != View.VISIBLE }?.visibility =
                                    View.VISIBLE
                                tvClear.takeIf { it.visibility != View.GONE }?.visibility =
                                    View.GONE
                            } else {
                                ivEdit.takeIf { it.visibility != View.GONE }?.visibility =
                                    View.GONE
                                tvClear.visibility =
                                    (if (viewModel.loading.value != false) View.GONE else View.VISIBLE)
                            }
                        }
                    })
                    // Tab titles are matched to pager positions by array index.
                    setViewPager(viewPager, tabTitles)
                }
            }

        }

    }

    /**
     * ACTION_SHOW_MEMO and ACTION_SHOW_REMIND are values for the SCHEMA_SHOW_CONTENT_KEY extra,
     * while the SCHEMA_MEMO_KEY extra carries the memo text itself.
     */
    companion object {
        const val ACTION_SHOW_MEMO = "show_memo_content"
        const val ACTION_SHOW_REMIND = "show_remind_content"
        const val SCHEMA_MEMO_KEY = "insert_memo_content_extra"
        const val SCHEMA_SHOW_CONTENT_KEY = "show_content_change_extra"
    }
}
