/*
 * Gives the library's view ids as int constants copied from R.id at class initialisation, for its
 * classes to find views in inflated layouts. The fields are in ASCII order of their names, upper
 * case before lower case, so iVProductImage comes before imageView and tvTitle before
 * tv_privacy_policy.
 */
package com.example.commoncodelibrary;

/**
 * The library's view ids under the names its classes use; the values are R's.
 */
public final class ViewIds {
    /**
     * Private, so no instance can be made from outside; all members are static.
     */
    private ViewIds() {
    }

    /**
     * Each value is a resource id, not a view; findViewById on an inflated layout turns it into
     * the view, and returns null when that layout has no view with the id.
     */
    public static final int btn = R.id.btn;
    public static final int btnAllow = R.id.btnAllow;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnDeny = R.id.btnDeny;
    public static final int btnFollowUsOnFacebookCCL = R.id.btnFollowUsOnFacebookCCL;
    public static final int btnNegative = R.id.btnNegative;
    public static final int btnNext = R.id.btnNext;
    public static final int btnNo = R.id.btnNo;
    public static final int btnOk = R.id.btnOk;
    public static final int btnOpenSettings = R.id.btnOpenSettings;
    public static final int btnPositive = R.id.btnPositive;
    public static final int btnPrev = R.id.btnPrev;
    public static final int btnPrivacyPolicyCCL = R.id.btnPrivacyPolicyCCL;
    public static final int btnSendFeedback = R.id.btnSendFeedback;
    public static final int btnWatch = R.id.btnWatch;
    public static final int btnYes = R.id.btnYes;
    /**
     * An id says nothing of which layout holds the view; the same id may be used in several
     * layouts, and within one hierarchy findViewById returns only one match.
     */
    public static final int cbEmailRequired = R.id.cbEmailRequired;
    public static final int etEmailID = R.id.etEmailID;
    public static final int etFeedback = R.id.etFeedback;
    public static final int exoplayerView = R.id.exoplayerView;
    public static final int iVProductImage = R.id.iVProductImage;
    public static final int imageView = R.id.imageView;
    /**
     * The five intl_phone_edit__ ids share one prefix, with the three __country__item_ ids nested
     * under __country; keep new ids of that group under the same prefix so they stay together in
     * the sorted order.
     */
    public static final int intl_phone_edit__country = R.id.intl_phone_edit__country;
    public static final int intl_phone_edit__country__item_dialcode = R.id.intl_phone_edit__country__item_dialcode;
    public static final int intl_phone_edit__country__item_image = R.id.intl_phone_edit__country__item_image;
    public static final int intl_phone_edit__country__item_name = R.id.intl_phone_edit__country__item_name;
    public static final int intl_phone_edit__phone = R.id.intl_phone_edit__phone;
    public static final int introIsFree = R.id.introIsFree;
    public static final int introIsPremium = R.id.introIsPremium;
    public static final int ivAppIconCCL = R.id.ivAppIconCCL;
    public static final int ivBack = R.id.ivBack;
    public static final int ivFeatureIcon = R.id.ivFeatureIcon;
    public static final int ivFlag = R.id.ivFlag;
    public static final int ivPremium = R.id.ivPremium;
    public static final int lLayout = R.id.lLayout;
    public static final int linearLayout = R.id.linearLayout;
    public static final int llEmail = R.id.llEmail;
    public static final int llFeedback = R.id.llFeedback;
    public static final int llResponseCheckBox = R.id.llResponseCheckBox;
    /**
     * loading, name, rate and version are bare lowercase words, so the sort places them among the
     * prefixed ids rather than in a group of their own.
     */
    public static final int loading = R.id.loading;
    public static final int name = R.id.name;
    public static final int openSettings = R.id.openSettings;
    public static final int pbProgress = R.id.pbProgress;
    public static final int rate = R.id.rate;
    public static final int rvIntroView = R.id.rvIntroView;
    public static final int rvPageNumber = R.id.rvPageNumber;
    public static final int scrollView2 = R.id.scrollView2;
    public static final int textCount = R.id.textCount;
    public static final int textView3 = R.id.textView3;
    public static final int tvCallingCode = R.id.tvCallingCode;
    public static final int tvCountryName = R.id.tvCountryName;
    public static final int tvErrorMsg = R.id.tvErrorMsg;
    public static final int tvFeatureSubTitle = R.id.tvFeatureSubTitle;
    public static final int tvFeatureTitle = R.id.tvFeatureTitle;
    public static final int tvIntroIsFree = R.id.tvIntroIsFree;
    public static final int tvIntroIsPremium = R.id.tvIntroIsPremium;
    public static final int tvIntroTitle = R.id.tvIntroTitle;
    public static final int tvMessage = R.id.tvMessage;
    public static final int tvProductDesc = R.id.tvProductDesc;
    public static final int tvProductName = R.id.tvProductName;
    public static final int tvProductTitle = R.id.tvProductTitle;
    public static final int tvSteps = R.id.tvSteps;
    public static final int tvSub = R.id.tvSub;
    public static final int tvSubTitle = R.id.tvSubTitle;
    public static final int tvTitle = R.id.tvTitle;
    /**
     * tvTitle, tvTitle001 and tvTitleName are three distinct ids; a typo between them compiles and
     * finds a different view or none.
     */
    public static final int tvTitle001 = R.id.tvTitle001;
    public static final int tvTitleName = R.id.tvTitleName;
    public static final int tv_privacy_policy = R.id.tv_privacy_policy;
    public static final int txtEmailIdError = R.id.txtEmailIdError;
    public static final int version = R.id.version;
    public static final int viewPager = R.id.viewPager;
    public static final int webView = R.id.webView;
}
