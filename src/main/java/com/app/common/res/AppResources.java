/*
 * Re-exports the resource ids that the consent and privacy dialogs use, grouped into nested
 * classes by resource kind the way R groups them. Each constant is set from its R field when the
 * class initialises, so AppResources.IdRes.x always holds the same int as R.id.x. None of the
 * nested classes holds state or behaviour; each only groups constants by kind.
 */
package com.app.common.res;

import com.iterationmobile.drivingzhfreemium.R;

/**
 * The app's resources that the consent and privacy dialogs use, by kind.
 */
public class AppResources {
    /**
     * Only the dialog's theme attribute; StyleRes holds the style resource kept beside it.
     */
    public static class AttrRes {
        public static final int consentDialogTheme = R.attr.consentDialogTheme;
    }

    public static class StyleRes {
        public static final int ConsentDialog = R.style.ConsentDialog;
    }

    /**
     * The two dialog layouts plus partner_link, a layout separate from both dialogs.
     */
    public static class LayoutRes {
        public static final int dialog_consent = R.layout.dialog_consent;
        public static final int dialog_privacy = R.layout.dialog_privacy;
        public static final int partner_link = R.layout.partner_link;
    }

    /**
     * StringRes.consent_split_np_info has the same name as IdRes.consent_split_np_info, but this
     * one is a string and that one is a view id; they can coexist only because they sit in
     * different nested classes.
     */
    public static class StringRes {
        public static final int consent_privacy_dialog_title = R.string.consent_privacy_dialog_title;
        public static final int consent_privacy_text = R.string.consent_privacy_text;
        public static final int consent_split_np_info = R.string.consent_split_np_info;
        public static final int consent_split_np_info_noiap = R.string.consent_split_np_info_noiap;
    }

    /**
     * Views of the consent dialog: four pages (main, privacy, full_np, split_no_thanks) and three
     * button groups (full, split, exclusive), each group with its own buttons. ConsentTest shows
     * the partners link swapping the main page for the privacy page, and the split no button
     * opening split_no_thanks.
     */
    public static class IdRes {
        public static final int consent_page_main = R.id.consent_page_main;
        public static final int consent_page_privacy = R.id.consent_page_privacy;
        public static final int consent_page_full_np = R.id.consent_page_full_np;
        public static final int consent_page_split_no_thanks = R.id.consent_page_split_no_thanks;
        public static final int consent_buttons_full = R.id.consent_buttons_full;
        public static final int consent_button_full_personalized = R.id.consent_button_full_personalized;
        public static final int consent_button_full_non_personalized = R.id.consent_button_full_non_personalized;
        public static final int consent_button_full_buy = R.id.consent_button_full_buy;
        public static final int consent_split_np_info = R.id.consent_split_np_info;
        public static final int consent_buttons_split = R.id.consent_buttons_split;
        public static final int consent_button_split_yes = R.id.consent_button_split_yes;
        public static final int consent_button_split_no = R.id.consent_button_split_no;
        public static final int consent_button_split_buy = R.id.consent_button_split_buy;
        public static final int consent_button_split_non_personalized = R.id.consent_button_split_non_personalized;
        public static final int consent_button_split_personalized = R.id.consent_button_split_personalized;
        public static final int consent_buttons_exclusive = R.id.consent_buttons_exclusive;
        public static final int consent_button_exclusive_accept = R.id.consent_button_exclusive_accept;
        public static final int consent_button_privacy_back = R.id.consent_button_privacy_back;
        public static final int consent_full_np_button_back = R.id.consent_full_np_button_back;
        public static final int consent_full_np_button_agree = R.id.consent_full_np_button_agree;
        public static final int consent_link_partners = R.id.consent_link_partners;
        public static final int consent_app_privacy_link1 = R.id.consent_app_privacy_link1;
        public static final int consent_layout_providers = R.id.consent_layout_providers;
        /**
         * These ids belong to the privacy dialog's layout rather than to the consent dialog's
         * pages.
         */
        public static final int privacy_description = R.id.privacy_description;
        public static final int privacy_link = R.id.privacy_link;
        public static final int privacy_button_accept = R.id.privacy_button_accept;
        public static final int privacy_check_custom_ads = R.id.privacy_check_custom_ads;
        public static final int consent_privacy_config = R.id.consent_privacy_config;
    }
}
