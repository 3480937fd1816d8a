/*
 * Wraps the image-topic layout LayoutIds2.layoutFragmentImageTopic, holding an image view, a
 * MediumTextView and a SubsamplingScaleImageView, each found by ViewIds id when the binding is
 * built.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.image.SubsamplingScaleImageView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetFragmentImageTopicBinding extends BaseModel {
	public final AppCompatImageView imageTopicBack;
	public final MediumTextView imageTopicTitle;
	/**
	 * The field's type, not the layout, decides the cast, so the view under ViewIds.h5TopicImage
	 * must be a SubsamplingScaleImageView or a subclass.
	 */
	public final SubsamplingScaleImageView h5TopicImage;
	
	public HelmetFragmentImageTopicBinding(View view) {
		super(view);
		imageTopicBack = view.findViewById(ViewIds.imageTopicBack);
		imageTopicTitle = view.findViewById(ViewIds.imageTopicTitle);
		h5TopicImage = view.findViewById(ViewIds.h5TopicImage);
    }

    public static HelmetFragmentImageTopicBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    /**
     * Returns the binding whether or not the root was attached; with attachToRoot false the caller
     * places binding.root itself.
     */
    public static HelmetFragmentImageTopicBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutFragmentImageTopic, viewGroup, false);
		HelmetFragmentImageTopicBinding binding = new HelmetFragmentImageTopicBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
