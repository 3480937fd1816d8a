/*
 * Shows one memo as a list row. The constructor formats the memo's record time once, and bind
 * writes that text and the description into the row, then attaches tap listeners with an 800 ms
 * window. Both listeners call the same onMemoOperation callback with the memo: true for the delete
 * icon and false for a tap on the row.
 */
package com.belrezo.helmet.reminder.item;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.remind.databinding.HelmetItemMemoBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MemoItem implements ItemBinder<HelmetItemMemoBinding> {

    /**
     * Formatted once in the constructor, so every bind reuses the same text without formatting
     * again.
     */
    private String formattedDate;

    public MemoItem(@NotNull MemoInfo memoInfo,
                    @NotNull Function2<? super MemoInfo, ? super Boolean, Unit> onMemoOperation) {
        this.memoInfo = memoInfo;
        this.onMemoOperation = (Function2<MemoInfo, Boolean, Unit>) onMemoOperation;
        // The pattern gives year/month/day, then a 24-hour hour:minute, in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Date date = new Date(memoInfo.getRecordTime());
        formattedDate = simpleDateFormat.format(date);
    }

    public final MemoInfo getMemoInfo() {
        return this.memoInfo;
    }

    @Override
    public void bind(@NotNull MultiTypeAdapter adapter, @NotNull HelmetItemMemoBinding viewBinding, int position) {
        TextView memoDate = viewBinding.memoDate;
        memoDate.setText(formattedDate);
        TextView memoDesc = viewBinding.memoDesc;
        memoDesc.setText(memoInfo.getDescription());
        View ivMemoDelete = viewBinding.ivMemoDelete;
        // New listeners are made on each bind and replace any left by an earlier bind of the same
        // views. 800 is the tap window in milliseconds.
        ivMemoDelete.setOnClickListener(new MemoDeleteClickListener(ivMemoDelete, 800L, this));
        View root = viewBinding.root;
        root.setOnClickListener(new MemoItemClickListener(root, 800L, this));
    }

    @Override
    public void bindUnchecked(@NotNull MultiTypeAdapter adapter, @NotNull ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemMemoBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    private final MemoInfo memoInfo;

    private final Function2<MemoInfo, Boolean, Unit> onMemoOperation;

    /**
     * Static accessor the listeners use to reach the private callback.
     */
    public static final Function2 getOnMemoOperation(MemoItem $this) {
        return $this.onMemoOperation;
    }
}
