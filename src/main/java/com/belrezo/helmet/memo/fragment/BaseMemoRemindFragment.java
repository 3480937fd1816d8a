/*
 * Shared base for screens that show a list in a RecyclerView or, when there is nothing to show, a
 * placeholder with an icon and a text. Subclasses supply the icon and the prompt. initViews wires
 * them and the adapter into the binding, and showEmptyState switches between the list and the
 * placeholder. The ReminderViewModel and the adapter are each created on first access and kept for
 * the fragment's lifetime.
 */
package com.belrezo.helmet.memo.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.reminder.viewmodel.ReminderViewModel;
import com.belrezo.helmet.remind.databinding.HelmetFragmentMemoRemindBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMemoRemindFragment extends BaseBindingFragment<HelmetFragmentMemoRemindBinding> {

    /**
     * Resolved through the fragment's ViewModelProvider on the first getReminderViewModel call;
     * Kotlin's lazy caches the result, so it stays null when that provider was null.
     */
    private final Lazy viewModelLazy;

    private final Lazy adapterLazy;

    @DrawableRes
    protected abstract int getEmptyIconRes();

    protected abstract String getEmptyPrompt();

    protected final ReminderViewModel getReminderViewModel() {
        return (ReminderViewModel) viewModelLazy.getValue();
    }

    protected final MultiTypeAdapter getAdapter() {
        return (MultiTypeAdapter) adapterLazy.getValue();
    }

    public static final ViewModelProvider viewModelStoreOf(BaseMemoRemindFragment fragment) {
        return fragment.viewModelProvider();
    }

    public BaseMemoRemindFragment() {
        this.viewModelLazy = LazyKt.lazy(new Function0<ReminderViewModel>() {
            @Override
            public final ReminderViewModel invoke() {
                ViewModelProvider store = viewModelStoreOf(BaseMemoRemindFragment.this);
                if (store != null) {
                    return store.get(ReminderViewModel.class);
                }
                return null;
            }
        });
        // Each fragment instance gets its own adapter, created on the first getAdapter call, which
        // initViews makes.
        this.adapterLazy = LazyKt.lazy(AdapterProvider.INSTANCE);
    }

    @Override
    public void initViews() {
        HelmetFragmentMemoRemindBinding binding = getBinding();
        binding.ivEmpty.setImageResource(getEmptyIconRes());
        TextView promptEmpty = binding.promptEmpty;
        Intrinsics.checkExpressionValueIsNotNull(promptEmpty, "promptEmpty");
        promptEmpty.setText(getEmptyPrompt());

        RecyclerView rv = binding.memoRemindRv;
        // LinearLayoutManager lays items out vertically by default; calling getAdapter here
        // creates the adapter if no earlier call did.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(getAdapter());
    }

    protected void showEmptyState(boolean isEmpty) {
        HelmetFragmentMemoRemindBinding binding = getBinding();
        ViewGroup memoRemindRv = binding.memoRemindRv;
        Intrinsics.checkExpressionValueIsNotNull(memoRemindRv, "memoRemindRv");
        // Exactly one of the list and the placeholder is visible. GONE also takes the hidden view
        // out of layout, so the other one gets its space.
        memoRemindRv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ViewGroup layoutEmpty = binding.layoutEmpty;
        Intrinsics.checkExpressionValueIsNotNull(layoutEmpty, "layoutEmpty");
        layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
