/*
 * Binds a group header row that owns a list of child PermissionItems and shows how many of them
 * are denied. addItem links each child back to this group, which lets a child's refresh action
 * also update this header in the adapter. Each bind calls every child's getStatus again, so the
 * count reflects the state at the moment the header is drawn.
 */
package com.belrezo.lib.permission.ui.items;

import android.graphics.Color;
import android.widget.TextView;

import app.util.DisplayUtils;
import androidx.viewbinding.ViewBinding;
import app.permission.MessageIds;
import app.permission.PermissionState;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.lib.permission.databinding.HelmetPermissionItemGroupBinding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class PermissionGroupItem implements ItemBinder<HelmetPermissionItemGroupBinding> {
    private final int iconRes;
    /**
     * Children in insertion order. getItems returns this same list, so adding through it skips the
     * setGroup back-link that addItem makes.
     */
    private final ArrayList<PermissionItem> items = new ArrayList<>();
    private final String title;

    public PermissionGroupItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetPermissionItemGroupBinding viewBinding, int position) {
        viewBinding.ivCall.setImageResource(this.iconRes);
        TextView textView = viewBinding.tvTitle;
        textView.setText(this.title);
        ArrayList<PermissionItem> permissionItems = this.items;
        // Stays 0 for an empty group, so the header then shows a zero count in the neutral colour.
        int denyCount = 0;
        if (!(permissionItems instanceof Collection) || !permissionItems.isEmpty()) {
            Iterator<PermissionItem> iterator = permissionItems.iterator();
            int count = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    denyCount = count;
                    break;
                }
                // Counts denied children, guarding against count overflow
                if ((iterator.next().getStatus() == PermissionState.DENY) && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        textView = viewBinding.tvCallWarningCount;
        textView.setText(DisplayUtils.getString2(MessageIds.warningCount, Integer.valueOf(denyCount)));
        textView = viewBinding.tvCallWarningCount;
        // A zero count gets one fixed colour and any positive count a separate warning colour.
        textView.setTextColor(Color.parseColor(denyCount == 0 ? "#6C717A" : "#ff9500"));
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    /**
     * The back-reference is set before the child is stored, so the child's refresh action can
     * update this header.
     */
    public final void addItem(PermissionItem permissionChildItem) {
        permissionChildItem.setGroup(this);
        this.items.add(permissionChildItem);
    }

    @Override
    public Class<HelmetPermissionItemGroupBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    public final ArrayList<PermissionItem> getItems() {
        return this.items;
    }
}
