/*
 * Lists works for a set of category ids as module items, one or several per row.
 * Factory.newInstance stores the module style and category ids in the arguments bundle.
 * getRepository turns the inherited category ids and offset into a WorkListRequest. buildItems
 * maps the response's "works" array to item delegates: SpecialItemDelegate for ONE_COLUMN,
 * GeneralItemDelegate otherwise. Each delegate gets a function reference that calls back into this
 * fragment's checkWorkInfo with the WorkInfo it was built from.
 */
package com.belrezo.helmet.audio.ui;

import android.os.Bundle;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.api.request.WorkListRequest;
import com.belrezo.helmet.model2.ColumnType;
import com.belrezo.helmet.model2.WorkInfo;
import com.belrezo.helmet.idaddy.items.GeneralItemDelegate;
import com.belrezo.helmet.idaddy.items.SpecialItemDelegate;

import app.json.core.api.MessageList;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class AlbumWorksFragment extends ModuleFragment {

    /**
     * One shared factory; the null marker only selects the public constructor, which delegates to
     * the private one.
     */
    public static final AlbumWorksFragment.Factory FACTORY = new AlbumWorksFragment.Factory((DefaultConstructorMarker) null);

    /**
     * Returns an empty list when the data has no "works" array or the array cannot be converted,
     * and otherwise one item per WorkInfo in response order.
     */
    @Override
    public List<ItemBinder<? extends BaseModel>> buildItems(ApiResult result) {
        List<ItemBinder<? extends BaseModel>> items = new ArrayList<>();
        MessageList workArray = JsonFieldUtils.getJsonArray(result.getData(), "works");
        if (workArray != null) {
            Iterable<WorkInfo> workInfos = JsonArrayUtils.toListSafety(workArray, WorkInfo.class);
            if (workInfos != null) {
                for (WorkInfo it : workInfos) {
                    // The style is read for every work, so all items of one call share a delegate
                    // type unless the style changes mid-loop; a null style is not ONE_COLUMN and
                    // so yields GeneralItemDelegate.
                    items.add(getModuleStyle() == ColumnType.ONE_COLUMN
                            ? (new SpecialItemDelegate(this, it, null,
                            new OneColumnCheck(this), 4, null))
                            : (new GeneralItemDelegate(this, it, null,
                            new MultiColumnCheck(this), 4, null)));
                }
            }
        }

        return items;
    }

    @Override
    public WorkListRequest getRepository() {
        String[] catIds = this.getCatIds();
        int page = this.getOffset();
        // The inherited category ids and current offset are passed unchanged; every other argument
        // is a constant, so paging is driven only by getOffset().
        return new WorkListRequest(catIds, page, 10, 0, 0, 24, (DefaultConstructorMarker) null);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The fragment is built with its no-argument constructor and receives style and ids only
         * through the bundle, which Android restores when it recreates the fragment.
         */
        public final AlbumWorksFragment newInstance(ColumnType moduleStyle, String[] catIds) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("idaddy_module_style", moduleStyle);
            bundle.putStringArray("idaddy_cat_ids", catIds);
            AlbumWorksFragment it = new AlbumWorksFragment();
            it.setArguments(bundle);
            return it;
        }
    }

    // Kotlin function reference to checkWorkInfo, used by one-column items
    private static final class OneColumnCheck extends FunctionReference implements Function1 {
        OneColumnCheck(AlbumWorksFragment fragment) {
            super(1, fragment);
        }

        @Override
        public final String getName() {
            return "checkWorkInfo";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(AlbumWorksFragment.class);
        }

        @Override
        public final String getSignature() {
            return "checkWorkInfo(Lcom/belrezo/helmet/model2/WorkInfo;)V";
        }

        /**
         * Generic Function1 entry: a non-WorkInfo argument fails with ClassCastException, and Unit
         * is returned because Function1 must yield a value.
         */
        @Override
        public Object invoke(Object info) {
            invoke((WorkInfo) info);
            return Unit.INSTANCE;
        }

        /**
         * The receiver is the fragment bound by super(1, fragment), so each call reaches that
         * fragment's checkWorkInfo.
         */
        public final void invoke(WorkInfo info) {
            ((AlbumWorksFragment) receiver).checkWorkInfo(info);
        }
    }

    // Kotlin function reference to checkWorkInfo, used by multi-column items
    private static final class MultiColumnCheck extends FunctionReference implements Function1 {
        /**
         * Identical to OneColumnCheck apart from the delegate type it is handed to; both reach the
         * same method.
         */
        MultiColumnCheck(AlbumWorksFragment fragment) {
            super(1, fragment);
        }

        @Override
        public final String getName() {
            return "checkWorkInfo";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(AlbumWorksFragment.class);
        }

        @Override
        public final String getSignature() {
            return "checkWorkInfo(Lcom/belrezo/helmet/model2/WorkInfo;)V";
        }

        /**
         * Same cast-and-return-Unit bridge as in OneColumnCheck.
         */
        @Override
        public Object invoke(Object info) {
            invoke((WorkInfo) info);
            return Unit.INSTANCE;
        }

        /**
         * Calls checkWorkInfo on the bound fragment.
         */
        public final void invoke(WorkInfo info) {
            ((AlbumWorksFragment) receiver).checkWorkInfo(info);
        }
    }
}
