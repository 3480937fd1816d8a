/*
 * Binds the audio list fragment layout, whose one looked-up view is an InnerRecyclerView found by
 * id under the root. The inflate overloads build that root from the layout resource and can add it
 * to a parent.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.nestrecv.InnerRecyclerView;

public class HelmetIdaddyFragmentAudioListBinding extends BaseModel {

    public final InnerRecyclerView innerRecyclerView;

    public HelmetIdaddyFragmentAudioListBinding(View root) {
        super(root);

        innerRecyclerView = root.findViewById(IdRes.inner_recycler_view);

    }

    public static HelmetIdaddyFragmentAudioListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The returned root has no parent unless attachToParent is true, in which case parent receives
     * it through addView and must be non-null.
     */
    public static HelmetIdaddyFragmentAudioListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_audio_list, parent, false);
        HelmetIdaddyFragmentAudioListBinding binding = new HelmetIdaddyFragmentAudioListBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
