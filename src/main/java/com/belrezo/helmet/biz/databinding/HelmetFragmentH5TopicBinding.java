/*
 * Wraps the H5-topic layout LayoutIds2.layoutFragmentH5Topic, holding an image view, a
 * MediumTextView, a ProgressBar, a WebView and a nested HelmetSub404ErrorBinding. All of them are
 * resolved once in the constructor.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.databinding.HelmetSub404ErrorBinding;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetFragmentH5TopicBinding extends BaseModel {
	public final AppCompatImageView h5TopicBack;
	public final MediumTextView h5TopicTitle;
    public final ProgressBar pb;
    public final WebView webView;
	/**
	 * A nested binding that wraps the view found at ViewIds.errorView rather than the whole tree.
	 */
	public final HelmetSub404ErrorBinding errorView;
	
	public HelmetFragmentH5TopicBinding(View view) {
		super(view);
		h5TopicBack = view.findViewById(ViewIds.h5TopicBack);
		h5TopicTitle = view.findViewById(ViewIds.h5TopicTitle);
		pb = view.findViewById(ViewIds.pb);
		webView = view.findViewById(ViewIds.webView);
		// If this id is absent, the nested constructor receives null.
		errorView = new HelmetSub404ErrorBinding(view.findViewById(ViewIds.errorView));
    }

    public static HelmetFragmentH5TopicBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    /**
     * attachToRoot true calls viewGroup.addView, so viewGroup must not be null then.
     */
    public static HelmetFragmentH5TopicBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutFragmentH5Topic, viewGroup, false);
		HelmetFragmentH5TopicBinding binding = new HelmetFragmentH5TopicBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
