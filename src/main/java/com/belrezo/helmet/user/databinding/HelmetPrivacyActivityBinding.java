/*
 * Inflates the privacy screen layout and binds ten widgets: a logo, a welcome title and tips text,
 * a tips container, location and call icons with their titles, and agree and not-agree buttons.
 * Every lookup runs in the constructor, so the screen reads each widget through a final field
 * without searching again.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetPrivacyActivityBinding extends BaseModel {
    public final StateTextView btnAgree;
    public final StateTextView btnNotAgree;
    /**
     * the icons are plain ImageViews while the titles are MediumTextViews; each cast must match
     * the layout or construction throws ClassCastException
     */
    public final ImageView ivCall;
    public final ImageView ivLocation;
    public final ImageView ivLogo;
    public final LinearLayout llPrivacyTips;
    public final MediumTextView tvCallTitle;
    public final MediumTextView tvLocationTitle;
    public final MediumTextView tvPrivacyTips;
    public final MediumTextView tvWelcomeTitle;

    public HelmetPrivacyActivityBinding(View view) {
        super(view);
        this.ivLogo = (ImageView) view.findViewById(ViewIds.ivLogo);
        this.tvWelcomeTitle = (MediumTextView) view.findViewById(ViewIds.tvWelcomeTitle);
        this.tvPrivacyTips = (MediumTextView) view.findViewById(ViewIds.tvPrivacyTips);
        this.llPrivacyTips = (LinearLayout) view.findViewById(ViewIds.llPrivacyTips);
        this.ivLocation = (ImageView) view.findViewById(ViewIds.ivLocation);
        this.tvLocationTitle = (MediumTextView) view.findViewById(ViewIds.tvLocationTitle);
        this.ivCall = (ImageView) view.findViewById(ViewIds.ivCall);
        this.tvCallTitle = (MediumTextView) view.findViewById(ViewIds.tvCallTitle);
        this.btnAgree = (StateTextView) view.findViewById(ViewIds.btnAgree);
        // an id missing from the layout leaves its field null instead of failing here
        this.btnNotAgree = (StateTextView) view.findViewById(ViewIds.btnNotAgree);
    }

    public static HelmetPrivacyActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetPrivacyActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetPrivacyActivity, parent, false);
        HelmetPrivacyActivityBinding binding = new HelmetPrivacyActivityBinding(view);
        // parent must be non-null when attachToParent is true; the view is added only after the
        // binding is built
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
