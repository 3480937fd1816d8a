/*
 * Shows one reminder as a list row. The constructor works out the repeat text and the HH:mm time
 * once. bind then shows or hides the time, date and content views from those values, wires the
 * delete icon to the onRemindDelete callback, and makes a tap on the row open the system alarm
 * list. Each listener has an 800 ms tap window.
 */
package com.belrezo.helmet.reminder.item;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.model.ReminderInfo;

import com.belrezo.helmet.base.ui.view.TimeView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.remind.databinding.HelmetItemRemindBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RemindItem implements ItemBinder<HelmetItemRemindBinding> {

    private String remindDate;

    private String remindTime;

    public RemindItem(
        ReminderInfo _remindInfo,
        Bitmap _remindTimeBitmap,
        Function1<? super ReminderInfo, Unit> _onRemindDelete
    ) {
        remindInfo = _remindInfo;
        remindTimeBitmap = _remindTimeBitmap;
        onRemindDelete = (Function1<ReminderInfo, Unit>) _onRemindDelete;
        // This may be null. bind then clears the date view.
        remindDate = _remindInfo.describeRepeat();
        Date dateTime = _remindInfo.getDatetime();
        // remindTime stays null when there is no datetime or when formatting throws. bind hides
        // the time view in either case.
        remindTime = null;
        String s = null;
        if (dateTime != null) {
            try{
                // HH:mm gives a 24-hour time, such as 07:05, in the default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                s = simpleDateFormat.format(dateTime);
            }catch (Throwable e){
                s = null;
            }
            remindTime = s;
        }
    }

    public final ReminderInfo getRemindInfo() {
        return remindInfo;
    }

    @Override
    public void bind(@NotNull MultiTypeAdapter adapter, @NotNull HelmetItemRemindBinding viewBinding, int position) {
        String time = remindTime;
        // Visibility is set in both cases, so a bind never leaves the view as an earlier bind left
        // it.
        viewBinding.remindTime.setVisibility(time != null ? View.VISIBLE : View.GONE);
        if (time != null) {
            TimeView remindTimeView = viewBinding.remindTime;
            // The bitmap reaches the TimeView only when there is a time to show. The constructor
            // does not check it, so it may be null.
            remindTimeView.setTimeBitmap(remindTimeBitmap);
            remindTimeView.setTime(time);
        }
        String remindDate = this.remindDate;
        if (remindDate != null) {
            TextView remindDateView = viewBinding.remindDate;
            remindDateView.setText(remindDate);
        } else {
            // The date view is cleared rather than hidden, so text from an earlier bind cannot
            // remain.
            viewBinding.remindDate.setText("");
        }
        CharSequence content = remindInfo.getContent();
        TextView remindDescView = viewBinding.remindDesc;
        // Null and zero-length content both hide the view. For example, "" gives GONE, but a
        // single space stays visible.
        boolean visible = !(content == null || content.length() == 0);
        remindDescView.setVisibility(visible ? View.VISIBLE : View.GONE);
        TextView remindDesc = viewBinding.remindDesc;
        if (content == null) {
            content = "";
        }
        remindDesc.setText(content);
        View ivRemindDelete = viewBinding.ivRemindDelete;
        ivRemindDelete.setOnClickListener(new RemindDeleteClickListener(ivRemindDelete, 800L, this));
        View root = viewBinding.root;
        // The row listener gets no item reference; it only opens the alarm list.
        root.setOnClickListener(new RemindAlarmClickListener(root, 800L));
    }

    @Override
    public void bindUnchecked(@NotNull MultiTypeAdapter adapter, @NotNull ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemRemindBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @NotNull
    private final ReminderInfo remindInfo;

    private final Bitmap remindTimeBitmap;

    private final Function1<ReminderInfo, Unit> onRemindDelete;

    /**
     * Static accessor for the private delete callback, used by RemindDeleteClickListener.
     */
    public static final Function1 getOnRemindDelete(RemindItem $this) {
        return $this.onRemindDelete;
    }
}
