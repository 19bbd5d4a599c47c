/*
 * Builds, in its constructor, a single alert dialog holding four pages, of which only one is
 * visible at a time. The config's mode word picks which button group the main page shows and
 * whether buy buttons appear. Each choice button logs an analytics event, sets the status field
 * (and the buy flag for a purchase) and dismisses the dialog; the dismiss listener then stores
 * that status in ConsentInformation and reports it with the buy flag to the callback. Back buttons
 * and links only switch pages or open URLs, leaving the status untouched.
 */
package com.app.consent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.common.res.AppResources;
import com.valvatec.text.StringTemplate;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ConsentDialog {

    private static final String TAG = "a";
    private GridLayout providersLayout;
    /**
     * Index order is 0 main, 1 partner list, 2 full-mode non-personalized confirmation, 3
     * split-mode no-thanks; every showPage call relies on it.
     */
    private View pages[];
    private AlertDialog dialog;
    /**
     * Starts as the stored consent status, and onDismiss reports whatever value it holds when the
     * dialog closes, so closing without a choice reports it unchanged.
     */
    private ConsentStatus status;
    private final ConsentCallback callback;
    private boolean buyClicked;
    private final AdRequestBuilder config;
    private final Context context;

    /**
     * Opens page 1, the list of ad partners.
     */
    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logEvent("show_privacy");
            showPage(1, true);
        }
    };

    /**
     * Each provider view carries its privacy policy URL as its tag, set when the provider list is
     * laid out.
     */
    private View.OnClickListener providerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = (String)v.getTag();
            openUrl(url);
        }
    };

    /**
     * Opens the app's own privacy page taken from the config.
     */
    private View.OnClickListener privacyUrlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logEvent("show_privacy_url");
            openUrl(config.privacyUrl);
        }
    };

    /**
     * Gathers the config and an optional callback; build() creates and lays out the dialog but
     * does not show it.
     */
    public static class Builder {
        private AdRequestBuilder config;
        private ConsentCallback callback;

        public Builder(AdRequestBuilder config) {
            this.config = config;
        }

        public Builder setCallback(ConsentCallback callback) {
            this.callback = callback;
            return this;
        }

        public ConsentDialog build() {
            return new ConsentDialog(this);
        }
    }

    private ConsentDialog(Builder builder) {
        this.config = builder.config;
        this.context = config.context;
        // A missing callback becomes the no-op base class, so onDismiss and show() can call it
        // without null checks.
        callback = builder.callback!=null?builder.callback: new ConsentCallback();

        buildDialog();
    }

    /**
     * Uses the resource named by the current theme's consentDialogTheme attribute when the theme
     * defines it, else the bundled ConsentDialog style.
     */
    public static int getDialogTheme(Context context) {
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(AppResources.AttrRes.consentDialogTheme, outValue, true)) {
            return outValue.resourceId;
        } else {
            return AppResources.StyleRes.ConsentDialog;
        }
    }

    /**
     * Makes the view at the given index VISIBLE and sets every other page to GONE, so exactly one
     * page takes up space.
     */
    private void showPage(int page, boolean visible) {
        for(int i=0; i<pages.length; i++) {
            pages[i].setVisibility(page==i?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Hands the URL to whichever activity handles ACTION_VIEW for it, started from the dialog's
     * context.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private void buildDialog() {

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The dialog title is the app's label, looked up through its resource id.
        String message = context.getString(applicationInfo.labelRes);
        ConsentInformation consentInfo = AdsLoader.getInstance(context).getConsentInformation();
        // The dialog begins from the status already stored, which is what a close without a choice
        // will write back.
        status = consentInfo.getConsentStatus();
        buyClicked = false;

        // Both the inflated content and the AlertDialog use this themed context, so they share one
        // theme.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, getDialogTheme(context));

        LayoutInflater inflater = LayoutInflater.from(themedContext);
        View view = inflater.inflate(AppResources.LayoutRes.dialog_consent, null);
        pages = new View[]{
                view.findViewById(AppResources.IdRes.consent_page_main),
                view.findViewById(AppResources.IdRes.consent_page_privacy),
                view.findViewById(AppResources.IdRes.consent_page_full_np),
                view.findViewById(AppResources.IdRes.consent_page_split_no_thanks)
        };
        // The dialog always opens on the main page.
        showPage(0, false);


        // Low four bits select the layout (1 full, 2 split, 3 exclusive); bit 0x10 enables the buy buttons
        int mode = (this.config.mode&0xf);
        // Example: mode 0x12 gives layout 2 (split) with buy buttons, while mode 3 gives the
        // exclusive layout without them; a low value outside 1 to 3 leaves every button group
        // hidden.
        final boolean hasSplitPurchase = (this.config.mode&0x10)!=0;

        View layout = view.findViewById(AppResources.IdRes.consent_buttons_full);
        layout.setVisibility(mode==1 ? View.VISIBLE : View.GONE);

        layout = view.findViewById(AppResources.IdRes.consent_button_full_personalized);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptPersonalized("full_mode_ap");
            }
        });

        // In full mode, non-personalized first opens confirmation page 2; nothing is recorded
        // until its agree button is pressed.
        layout = view.findViewById(AppResources.IdRes.consent_button_full_non_personalized);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("full_mode_anp");
                logEvent("show_full_mode_np");
                showPage(2, true);
            }
        });

        layout = view.findViewById(AppResources.IdRes.consent_button_full_buy);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase("full_mode_pro");
            }
        });
        // The full-mode buy button appears only when bit 0x10 of the mode is set.
        layout.setVisibility(hasSplitPurchase?View.VISIBLE:View.GONE);

        TextView splitNoThanksView = view.findViewById(AppResources.IdRes.consent_split_np_info);
        // The no-thanks explanation uses different text depending on whether a purchase is
        // offered.
        splitNoThanksView.setText(hasSplitPurchase?AppResources.StringRes.consent_split_np_info:AppResources.StringRes.consent_split_np_info_noiap);

        layout = view.findViewById(AppResources.IdRes.consent_buttons_split);
        layout.setVisibility(mode==2 ? View.VISIBLE : View.GONE);

        layout = view.findViewById(AppResources.IdRes.consent_button_split_yes);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptPersonalized("split_mode_accept_ap");
            }
        });


        // Split-mode no-thanks opens page 3, which offers non-personalized, personalized and, if
        // enabled, buy.
        layout = view.findViewById(AppResources.IdRes.consent_button_split_no);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("split_mode_no_thanks");
                logEvent("show_split_mode_no_thanks");
                showPage(3, true);
            }
        });

        layout = view.findViewById(AppResources.IdRes.consent_button_split_buy);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase("split_mode_no_thanks_pro");
            }
        });
        // Same 0x10 rule as the full-mode buy button.
        layout.setVisibility(hasSplitPurchase?View.VISIBLE:View.GONE);

        layout = view.findViewById(AppResources.IdRes.consent_button_split_non_personalized);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptNonPersonalized("split_mode_no_thanks_anp");
            }
        });

        layout = view.findViewById(AppResources.IdRes.consent_button_split_personalized);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptPersonalized("split_mode_no_thanks_ap");
            }
        });

        layout = view.findViewById(AppResources.IdRes.consent_buttons_exclusive);
        layout.setVisibility(mode==3 ? View.VISIBLE : View.GONE);

        layout = view.findViewById(AppResources.IdRes.consent_button_exclusive_accept);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptPersonalized("exclusive_mode_accept_ap");
            }
        });

        // Passing null means leaving the partner list logs no event, because logEvent skips null.
        layout = view.findViewById(AppResources.IdRes.consent_button_privacy_back);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(null);
            }
        });

        layout = view.findViewById(AppResources.IdRes.consent_full_np_button_back);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack("full_mode_np_back");
            }
        });

        layout = view.findViewById(AppResources.IdRes.consent_full_np_button_agree);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptNonPersonalized("full_mode_np_accept");
            }
        });

        // The partners link opens the in-dialog list, whereas the app privacy link below leaves
        // the app for the configured URL.
        layout = view.findViewById(AppResources.IdRes.consent_link_partners);
        layout.setOnClickListener(privacyClickListener);

        layout = view.findViewById(AppResources.IdRes.consent_app_privacy_link1);
        layout.setOnClickListener(privacyUrlListener);

        providersLayout = view.findViewById(AppResources.IdRes.consent_layout_providers);
        // One clickable text view is added for each provider the consent library reports.
        List<AdProvider> providers = consentInfo.getAdProviders();

        // Providers are laid out in two columns
        for(int i=0; i<providers.size(); i++) {
            AdProvider provider = providers.get(i);
            TextView textView = (TextView)inflater.inflate(AppResources.LayoutRes.partner_link, null, false);
            textView.setText(provider.getName());
            // Read back by providerClickListener to know which policy to open.
            textView.setTag(provider.getPrivacyPolicyUrlString());
            textView.setOnClickListener(providerClickListener);
            providersLayout.addView(textView);
            // addView runs first because it gives the inflated view default grid params, which
            // getLayoutParams returns here to be copied.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(textView.getLayoutParams());
            // Example: the provider at index 5 goes to column 1, row 2; weights of 1.0 spread
            // columns and rows evenly.
            params.columnSpec = GridLayout.spec(i%2, 1.0f);
            params.rowSpec = GridLayout.spec(i/2, 1.0f);
            textView.setLayoutParams(params);
        }

        // Runs after all texts and provider views are in place, so the template pass covers the
        // finished view tree.
        StringTemplate.getInstance(context).applyToView(view);

        // Cancelling (such as a back press) is allowed only when a status is already stored; with
        // UNKNOWN the user has to press one of the buttons.
        dialog = new AlertDialog.Builder(themedContext, themedContext.getThemeResId())
                .setIcon(applicationInfo.icon)
                .setTitle(message)
                .setView(view)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Every close ends here, whether by a button or by cancelling: the status
                        // field is stored, then reported with the buy flag.
                        AdsLoader.getInstance(context).getConsentInformation().setConsentStatus(status);
                        callback.onConsentResult(status, buyClicked);
                    }
                })
                .setCancelable(consentInfo.getConsentStatus()!= ConsentStatus.UNKNOWN)
                .create();
    }

    @SuppressLint("MissingPermission")
    private void logEvent(String event) {
        // Null events come from goBack(null) and from show() when the mode matches no layout.
        if (event == null) return;
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    private void acceptPersonalized(String resultEvent) {
        logEvent(resultEvent);
        // Set before dismiss() because the dismiss listener reads this field.
        status = ConsentStatus.PERSONALIZED;
        dialog.dismiss();
    }

    private void acceptNonPersonalized(String resultEvent) {
        logEvent(resultEvent);
        status = ConsentStatus.NON_PERSONALIZED;
        dialog.dismiss();
    }

    private void purchase(String resultEvent) {
        logEvent(resultEvent);
        // A purchase records UNKNOWN with buyClicked true; AdsLoader then saves the ad-free
        // preference from the flag.
        status = ConsentStatus.UNKNOWN;
        buyClicked = true;
        dialog.dismiss();
    }

    /**
     * Returns to the main page and leaves status and buy flag as they were.
     */
    private void goBack(String resultEvent) {
        logEvent(resultEvent);
        showPage(0, true);
    }

    /**
     * Any exception from showing or logging is swallowed, and the callback gets the status
     * unchanged, as a dialog closed without a choice would report.
     */
    public void show() {
        try {
            dialog.show();
            logEvent("start_itm_eu_consent");
            String event = null;
            // Mode values outside 1 to 3 leave event null, and logEvent then skips it.
            switch (config.mode&0xf) {
                case 1: event = "show_consent_full_mode"; break;
                case 2: event = "show_consent_split_mode"; break;
                case 3: event = "show_consent_exclusive_mode"; break;
            }
            logEvent(event);
        } catch(Exception e) {
            callback.onConsentResult(status, buyClicked);
        }
    }
}
