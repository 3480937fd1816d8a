/*
 * Inflates the login screen and binds its twelve widgets: phone number and code inputs with their
 * labels, the send-code, login and guest-mode controls, the privacy agreement checkbox, row and
 * text, a privacy tips text and the title. The constructor performs all lookups once, so screen
 * code reads widgets from these final fields.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetLoginActivityBinding extends BaseModel {
    /**
     * declared as TextView while btnLogin is a MediumTextView, so each cast at lookup must match
     * the widget type in the layout
     */
    public final TextView btSendSms;
    public final AppCompatTextView btnGuestMode;
    public final MediumTextView btnLogin;
    public final AppCompatCheckBox ckPrivateAgreement;
    public final AppCompatEditText etIdentifyCode;
    public final AppCompatEditText etPhoneNumber;
    public final LinearLayout layoutPrivateAgreement;
    public final AppCompatTextView tvIdentifyCodeLabel;
    public final TextView tvLabelPhone;
    public final TextView tvPrivacyNotCheckTips;
    public final AppCompatTextView tvPrivateAgreement;
    public final MediumTextView tvTitle;

    /**
     * a final field must be assigned exactly once, so every lookup sits in the constructor and
     * none can be deferred
     */
    public HelmetLoginActivityBinding(View view) {
        super(view);
        this.btnGuestMode = (AppCompatTextView) view.findViewById(ViewIds.btnGuestMode);
        this.tvTitle = (MediumTextView) view.findViewById(ViewIds.tvTitle);
        this.tvLabelPhone = (TextView) view.findViewById(ViewIds.tvLabelPhone);
        this.etPhoneNumber = (AppCompatEditText) view.findViewById(ViewIds.etPhoneNumber);
        this.tvIdentifyCodeLabel = (AppCompatTextView) view.findViewById(ViewIds.tvIdentifyCodeLabel);
        this.etIdentifyCode = (AppCompatEditText) view.findViewById(ViewIds.etIdentifyCode);
        this.btSendSms = (TextView) view.findViewById(ViewIds.btSendSms);
        this.btnLogin = (MediumTextView) view.findViewById(ViewIds.btnLogin);
        this.layoutPrivateAgreement = (LinearLayout) view.findViewById(ViewIds.layoutPrivateAgreement);
        this.ckPrivateAgreement = (AppCompatCheckBox) view.findViewById(ViewIds.ckPrivateAgreement);
        this.tvPrivateAgreement = (AppCompatTextView) view.findViewById(ViewIds.tvPrivateAgreement);
        this.tvPrivacyNotCheckTips = (TextView) view.findViewById(ViewIds.tvPrivacyNotCheckTips);
    }

    public static HelmetLoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetLoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetLoginActivity, parent, false);
        HelmetLoginActivityBinding binding = new HelmetLoginActivityBinding(view);
        if (attachToParent) {
            // attaching requires a non-null parent; the parent given to inflate only supplied
            // layout params
            parent.addView(binding.root);
        }
        return binding;
    }
}
