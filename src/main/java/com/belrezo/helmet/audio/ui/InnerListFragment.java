/*
 * Base fragment that shows one vertical RecyclerView over a lazily created MultiTypeAdapter that
 * subclasses fill through getAdapter(). setPosition should run before initViews, because the value
 * is only read there.
 */
package com.belrezo.helmet.audio.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentAudioListBinding;
import com.belrezo.helmet.idaddy.ui.view.nestrecv.InnerRecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

public class InnerListFragment extends BaseBindingFragment<HelmetIdaddyFragmentAudioListBinding> {
    /**
     * Used only for the view tag; left at 0 it gives "inner_0".
     */
    private int position;
    private final Lazy adapter;

    public InnerListFragment() {
        super();
        this.adapter = LazyKt.lazy(AdapterFactory.INSTANCE);
    }

    @Override
    public void initViews() {
        InnerRecyclerView innerRecyclerView = this.getBinding().innerRecyclerView;
        final Context context = innerRecyclerView.getContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        innerRecyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that item changes do not alter its own dimensions.
        innerRecyclerView.setHasFixedSize(true);
        innerRecyclerView.setTag("inner_" + this.position);
        innerRecyclerView.setAdapter(this.getAdapter());
    }

    protected final MultiTypeAdapter getAdapter() {
        // The first call creates the adapter through AdapterFactory; later calls return that same
        // one.
        return (MultiTypeAdapter)this.adapter.getValue();
    }

    public final void setPosition(int position) {
        this.position = position;
    }

}
