/*
 * Holds the view ids looked up on the account, feedback and privacy screens. Every field name is
 * exactly the name of the R.id field it copies, so renaming an id in a layout means renaming it
 * here too. Fields are ordered alphabetically rather than by screen, so the ids of one screen are
 * scattered through the list.
 */
package com.belrezo.helmet.resourceids;

import com.belrezo.helmet.R;

/**
 * View ids of the account, feedback and privacy screens, taken from R.
 */
public final class ViewIds {
    public static final int bottomMarginView = R.id.bottomMarginView;
    public static final int btLookDetail = R.id.btLookDetail;
    /**
     * btSendSms and btnLogin use different prefixes, bt and btn, just as their R names do.
     */
    public static final int btSendSms = R.id.btSendSms;
    public static final int btnAgree = R.id.btnAgree;
    public static final int btnCommit = R.id.btnCommit;
    public static final int btnGuestMode = R.id.btnGuestMode;
    public static final int btnLogin = R.id.btnLogin;
    public static final int btnLogout = R.id.btnLogout;
    public static final int btnNotAgree = R.id.btnNotAgree;
    /**
     * ckDestroy, llDestroySuccess, llUnDestroy, tvDestroyInfo and tvDestroySuccess are separate
     * views named for account destroy.
     */
    public static final int ckDestroy = R.id.ckDestroy;
    /**
     * ckPrivateAgreement, layoutPrivateAgreement and tvPrivateAgreement are three views with the
     * same suffix, told apart by their view type prefix.
     */
    public static final int ckPrivateAgreement = R.id.ckPrivateAgreement;
    public static final int commentEt = R.id.commentEt;
    public static final int emptyView = R.id.emptyView;
    /**
     * etIdentifyCode and tvIdentifyCodeLabel say IdentifyCode while the ToastMessages strings say
     * VerifyCode, so search for both words.
     */
    public static final int etIdentifyCode = R.id.etIdentifyCode;
    public static final int etPhoneNumber = R.id.etPhoneNumber;
    /**
     * The ids for one feedback entry are tvQuestion, tvQuestionTime, tvAnswer, tvAnswerTime,
     * layoutAnswer and this split view.
     */
    public static final int feedbackQuestionAnswerSplit = R.id.feedbackQuestionAnswerSplit;
    public static final int ivCall = R.id.ivCall;
    public static final int ivIcon = R.id.ivIcon;
    public static final int ivLocation = R.id.ivLocation;
    public static final int ivLogo = R.id.ivLogo;
    public static final int ivNew = R.id.ivNew;
    public static final int ivRight = R.id.ivRight;
    public static final int layoutAnswer = R.id.layoutAnswer;
    public static final int layoutPrivateAgreement = R.id.layoutPrivateAgreement;
    public static final int llContent = R.id.llContent;
    public static final int llDestroySuccess = R.id.llDestroySuccess;
    public static final int llPrivacyTips = R.id.llPrivacyTips;
    public static final int llRoot = R.id.llRoot;
    public static final int llUnDestroy = R.id.llUnDestroy;
    public static final int recvFeedback = R.id.recvFeedback;
    public static final int rlRoot = R.id.rlRoot;
    public static final int statusLayout = R.id.statusLayout;
    public static final int tvAnswer = R.id.tvAnswer;
    public static final int tvAnswerTime = R.id.tvAnswerTime;
    public static final int tvCacheSize = R.id.tvCacheSize;
    public static final int tvCallTitle = R.id.tvCallTitle;
    public static final int tvContent = R.id.tvContent;
    public static final int tvDestroyInfo = R.id.tvDestroyInfo;
    public static final int tvDestroySuccess = R.id.tvDestroySuccess;
    public static final int tvFeedback = R.id.tvFeedback;
    public static final int tvIdentifyCodeLabel = R.id.tvIdentifyCodeLabel;
    public static final int tvLabel = R.id.tvLabel;
    public static final int tvLabelPhone = R.id.tvLabelPhone;
    public static final int tvLocationTitle = R.id.tvLocationTitle;
    public static final int tvNotCheckTips = R.id.tvNotCheckTips;
    public static final int tvPhoneNumber = R.id.tvPhoneNumber;
    /**
     * tvPrivacyNotCheckTips, tvNotCheckTips and tvPrivacyTips are three separate ids.
     */
    public static final int tvPrivacyNotCheckTips = R.id.tvPrivacyNotCheckTips;
    public static final int tvPrivacyTips = R.id.tvPrivacyTips;
    public static final int tvPrivateAgreement = R.id.tvPrivateAgreement;
    public static final int tvQuestion = R.id.tvQuestion;
    public static final int tvQuestionTime = R.id.tvQuestionTime;
    public static final int tvStatus = R.id.tvStatus;
    public static final int tvTime = R.id.tvTime;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvWelcomeTitle = R.id.tvWelcomeTitle;
}
