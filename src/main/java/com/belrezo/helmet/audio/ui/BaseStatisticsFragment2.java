/*
 * Base for two-column lists of works with a per-item remove action, leaving removeStatistics to
 * subclasses. initViews sets up a two-column grid, the adapter, a load-more scroll listener and a
 * retry button that reruns initialLoad. initData observes the search-visibility LiveData to redraw
 * the adapter on every change, then starts the first load. buildItems turns the response's "works"
 * array of WorkDetail into StatisticsItemDelegate items, each holding references back to
 * checkWorkInfo and removeStatistics. showState maps load states onto the status layout, and a
 * lazily built confirmation dialog is offered to subclasses.
 */
package com.belrezo.helmet.audio.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.scroll.LoadMoreScrollListener;
import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.idaddy.StringRes2;
import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.model2.WorkInfo;
import com.belrezo.helmet.model2.WorkDetail;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentStatisticsListBinding;
import com.belrezo.helmet.idaddy.items.StatisticsItemDelegate;
import com.belrezo.helmet.idaddy.viewmodel.SearchVisibilityViewModel;

import app.json.core.api.MessageList;
import app.util.DisplayUtils;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public abstract class BaseStatisticsFragment2 extends BaseStatisticsFragment<HelmetIdaddyFragmentStatisticsListBinding> {

    /**
     * Resolved on first access; null when the fragment has no ViewModelProvider.
     */
    private final Lazy statisticsViewModel;
    /**
     * Lazy caches whatever the first access returns, so if it happens while detached the dialog
     * stays null for this fragment's lifetime.
     */
    private final Lazy deleteDialog;

    public BaseStatisticsFragment2() {
        super();
        final class StatisticsViewModelInit extends Lambda<SearchVisibilityViewModel> implements Function0<SearchVisibilityViewModel> {
            StatisticsViewModelInit() {
                super(0);
            }

            @Override
            public final SearchVisibilityViewModel invoke() {
                // A null result skips the observer registration in initData.
                ViewModelProvider provider = getViewModelProvider(BaseStatisticsFragment2.this);
                return provider != null ? provider.get(SearchVisibilityViewModel.class) : null;
            }
        }
        statisticsViewModel = LazyKt.lazy(new StatisticsViewModelInit());
        // Built only while the fragment is attached to an activity
        final class DeleteDialogInit extends Lambda<TipDialog> implements Function0<TipDialog> {
            DeleteDialogInit() {
                super(0);
            }

            @Override
            public final TipDialog invoke() {
                FragmentActivity activity = BaseStatisticsFragment2.this.getActivity();
                TipDialog dialog;
                if (activity != null) {
                    // All four texts come from StringRes2 through DisplayUtils; the content uses
                    // getText2 while the others use getString.
                    dialog = new TipDialog(activity).setTitleText(DisplayUtils.getString(StringRes2.dialogTitle))
                            .setContentText(DisplayUtils.getText2(StringRes2.dialogContent))
                            .setCancelText(DisplayUtils.getString(StringRes2.dialogNegative))
                            .setCommitText(DisplayUtils.getString(StringRes2.dialogPositive));
                } else {
                    dialog = null;
                }
                return dialog;
            }
        }
        deleteDialog = LazyKt.lazy(new DeleteDialogInit());
    }

    private final SearchVisibilityViewModel getStatisticsViewModel() {
        return (SearchVisibilityViewModel)this.statisticsViewModel.getValue();
    }

    @Override
    public void showState(LoadState status) {
        // Each of the four cases calls one view method; a status outside them leaves the layout as
        // it was.
        LinearStatusView statsListLayout = this.getBinding().statisticsListLayout;
        switch (status) {
            case CONTENT:
                statsListLayout.showContentView();
                break;
            case LOADING:
                statsListLayout.showLoading();
                break;
            case EMPTY:
                statsListLayout.showEmpty();
                break;
            case ERROR:
                statsListLayout.showError();
        }

    }

    /**
     * Receives the work and its item binder from RemoveStatisticsRef when an item asks to be
     * removed.
     */
    protected abstract void removeStatistics(WorkInfo info, ItemBinder<? extends BaseModel> item);

    /**
     * Can return null, so callers must check before showing it.
     */
    protected final TipDialog getDeleteDialog() {
        return (TipDialog)this.deleteDialog.getValue();
    }

    /**
     * Exposes the inherited getViewModel() to the lazy initializer; may return null.
     */
    public static final ViewModelProvider getViewModelProvider(BaseStatisticsFragment2 fragment) {
        return fragment.getViewModel();
    }

    @Override
    public void initData() {
        // The observer is bound to this fragment's lifecycle and is registered before the first
        // load. Every change calls notifyDataSetChanged() on the adapter, whatever the new value is.
        super.initData();
        SearchVisibilityViewModel model = getStatisticsViewModel();
        if(model!=null) {
            model.getSearchVisible().observe(this, new Observer() {
                @Override
                public final void onChanged(Object t) {
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
        // Runs after the observer is registered.
        initialLoad();
    }

    @Override
    public void initViews() {
        HelmetIdaddyFragmentStatisticsListBinding binding = getBinding();
        // Two columns per row.
        binding.statisticsRv.setLayoutManager(new GridLayoutManager(binding.statisticsRv.getContext(),2));
        binding.statisticsRv.setAdapter(getAdapter());
        // The listener gets the fragment itself, which drives further pages.
        binding.statisticsRv.addOnScrollListener(new LoadMoreScrollListener(BaseStatisticsFragment2.this));
        // Retry repeats initialLoad, the same entry used by initData.
        binding.statisticsListLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BaseStatisticsFragment2.this.initialLoad();
            }
        });
    }

    @Override
    public List<ItemBinder<? extends BaseModel>> buildItems(ApiResult result) {
        List<ItemBinder<? extends BaseModel>> items = new ArrayList<>();
        MessageList workArray = JsonFieldUtils.getJsonArray(result.getData(), "works");
        if (workArray != null) {
            Iterable<WorkDetail> works = JsonArrayUtils.toListSafety(workArray, WorkDetail.class);
            if (works != null) {
                for (WorkDetail it : works) {
                    // Each delegate gets new references bound to this fragment, one to check a
                    // work and one to remove it.
                    items.add(new StatisticsItemDelegate(BaseStatisticsFragment2.this, WorkInfo.Companion.fromWorkDetail(it),
                            new CheckWorkInfoRef(this),
                            new RemoveStatisticsRef(this)));
                }
            }
        }
        return items;
    }

    // Kotlin function reference to checkWorkInfo
    private static final class CheckWorkInfoRef extends FunctionReference implements Function1 {
        CheckWorkInfoRef(BaseStatisticsFragment2 fragment) {
            super(1, fragment);
        }

        @Override
        public final String getName() {
            return "checkWorkInfo";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(BaseStatisticsFragment2.class);
        }

        @Override
        public final String getSignature() {
            return "checkWorkInfo(Lcom/belrezo/helmet/model2/WorkInfo;)V";
        }

        @Override
        public Object invoke(Object info) {
            // Any argument that is not a WorkInfo fails with ClassCastException. Unit is
            // returned because Function1 must return a value.
            invoke((WorkInfo) info);
            return Unit.INSTANCE;
        }

        /**
         * The receiver is the fragment given to the constructor.
         */
        public final void invoke(WorkInfo info) {
            ((BaseStatisticsFragment2) receiver).checkWorkInfo(info);
        }
    }

    // Kotlin function reference to removeStatistics
    private static final class RemoveStatisticsRef extends FunctionReference implements Function2 {
        /**
         * Arity 2 matches removeStatistics(WorkInfo, ItemBinder).
         */
        RemoveStatisticsRef(BaseStatisticsFragment2 fragment) {
            super(2, fragment);
        }

        @Override
        public final String getName() {
            return "removeStatistics";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(BaseStatisticsFragment2.class);
        }

        @Override
        public final String getSignature() {
            return "removeStatistics(Lcom/belrezo/helmet/model2/WorkInfo;Lcom/belrezo/helmet/base/ui/view/items/ItemBinder;)V";
        }

        @Override
        public Object invoke(Object info, Object item) {
            // Both arguments are cast; the raw ItemBinder cast does not check its type argument.
            invoke((WorkInfo) info, (ItemBinder) item);
            return Unit.INSTANCE;
        }

        /**
         * Dispatches to the subclass's removeStatistics on the bound fragment.
         */
        public final void invoke(WorkInfo info, ItemBinder<? extends BaseModel> item) {
            ((BaseStatisticsFragment2) receiver).removeStatistics(info, item);
        }
    }
}
