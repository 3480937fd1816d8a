/*
 * Base class for one permission row. Subclasses supply title, description, getStatus and onClick2,
 * and bind turns them into text, a coloured status label and a click handler. bind also replaces
 * action with a refresh closure over the adapter and position. A subclass that calls runAction
 * after a permission result therefore redraws its own row and, when a group is set, the group
 * header through adapter.updateItem. Before the first bind, action is NoOpAction and runAction
 * does nothing.
 */
package com.belrezo.lib.permission.ui.items;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.util.DisplayUtils;
import androidx.viewbinding.ViewBinding;
import app.permission.MessageIds;
import app.permission.PermissionState;
import app.shared.lib.permission.manager.PermissionItemSpec;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.lib.permission.databinding.HelmetPermissionItemChildBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class PermissionItem implements PermissionItemSpec, ItemBinder<HelmetPermissionItemChildBinding> {
    private PermissionGroupItem group;
    /**
     * Reassigned on every bind, so it refers to the adapter and position of the most recent bind.
     */
    private Function0<Unit> action = NoOpAction.INSTANCE;

    @Override
    public void bind(final MultiTypeAdapter adapter, HelmetPermissionItemChildBinding viewBinding, final int position) {
        // Refreshes this row and, if present, its group row
        final class RefreshAction extends Lambda implements Function0 {
            RefreshAction() {
                super(0);
            }

            public final void run() {
                // Uses the position captured when bind ran, not the item's current place in the
                // adapter.
                adapter.notifyItemChanged(position);
                // The group is read when the action runs rather than at bind time, so a group set
                // after binding is still updated.
                if (getGroup() != null) {
                    adapter.updateItem(getGroup());
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        action = new RefreshAction();

        TextView textView = viewBinding.tvTitle;
        textView.setText(getTitle());
        textView = viewBinding.tvTips;
        textView.setText(getDescription());
        // UNKNOWN and DENY rows get a listener that calls onClick2. GRANT rows get the no-op
        // listener, because setOnClickListener replaces whatever listener a recycled view still
        // holds. Each state also sets its own label colour and text.
        switch (getStatus()) {
            case UNKNOWN:
                viewBinding.tvStatus.setTextColor(Color.parseColor("#282828"));
                textView = viewBinding.tvStatus;
                textView.setText(DisplayUtils.getString2(MessageIds.statusUnknown));
                viewBinding.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onClick2();
                    }
                });
                break;
            case GRANT:
                viewBinding.tvStatus.setTextColor(Color.parseColor("#11B970"));
                textView = viewBinding.tvStatus;
                textView.setText(DisplayUtils.getString2(MessageIds.statusGrant));
                viewBinding.root.setOnClickListener(NoOpClickListener.INSTANCE);
                break;
            case DENY:
                viewBinding.tvStatus.setTextColor(Color.parseColor("#EB0606"));
                textView = viewBinding.tvStatus;
                textView.setText(DisplayUtils.getString2(MessageIds.statusDeny));
                viewBinding.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onClick2();
                    }
                });
                break;
        }
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetPermissionItemChildBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    public final PermissionGroupItem getGroup() {
        return this.group;
    }

    /**
     * Subclasses call this after a non-DENY request result to refresh the display. Before any bind
     * it does nothing.
     */
    public final void runAction() {
        this.action.invoke();
    }

    public final void setGroup(PermissionGroupItem group) {
        this.group = group;
    }
}
