/*
 * Builds and shows a privacy dialog that displays policy text, opens a policy link, records
 * acceptance and lets the user switch between personalized and non-personalized ad consent. A
 * Builder collects the settings, and the private constructor copies them and builds the whole
 * dialog at once, so show() only displays it. Acceptance is stored through Analytics, and consent
 * is read from and written to AdsLoader. Each consent change is also logged as a Firebase
 * Analytics event.
 */
package com.valvatec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.consent.AdsLoader;
import com.app.consent.ConsentDialog;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.app.common.res.AppResources;
import com.valvatec.text.StringTemplate;

public class ProDialogs {
    private static final String TAG = "a";

    private AlertDialog dialog;
    private TextView descriptionView;
    private TextView linkView;
    private Button acceptButton;
    private ViewGroup configContainer;
    private CheckBox customAdsCheckBox;

    /**
     * Stores acceptance before dismissing, so the next dialog built will hide this button and be
     * cancelable.
     */
    private View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.getInstance(context).setPolicyAccepted(true);
            dialog.dismiss();
        }
    };

    /**
     * Hands the configured url to any activity that handles ACTION_VIEW.
     */
    private View.OnClickListener linkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    };

    private Context context;
    private String url;
    private String privacyText;
    private boolean skipConsentConfig;
    private Runnable onDismissAction;

    /**
     * Collects settings before construction. Fields never set keep their defaults: null text falls
     * back to a resource string, null url is passed on as is, and consent config is not skipped.
     */
    public static class Builder {
        private Context context;
        private String url;
        private String privacyText;
        private boolean skipConsentConfig;
        private Runnable onDismissAction;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSkipConsentConfig(boolean skipConsentConfig) {
            this.skipConsentConfig = skipConsentConfig;
            return this;
        }

        public ProDialogs build() {
            return new ProDialogs(this);
        }
    }

    /**
     * Every field must be assigned before buildDialog runs, because buildDialog reads privacyText,
     * skipConsentConfig and onDismissAction.
     */
    private ProDialogs(Builder builder) {
        this.context = builder.context;
        this.privacyText = builder.privacyText;
        // With no custom text, the text comes from a string resource with its ${...} placeholders
        // filled in by StringTemplate.
        if (this.privacyText == null) {
            this.privacyText = StringTemplate.getInstance(context).getString(AppResources.StringRes.consent_privacy_text);
        }

        this.url = builder.url;
        this.skipConsentConfig = builder.skipConsentConfig;
        this.onDismissAction = builder.onDismissAction;
        buildDialog();
    }

    @SuppressLint("MissingPermission")
    private void logAnalyticsEvent(String event) {
        if (event != null) {
            FirebaseAnalytics.getInstance(context).logEvent(event, null);
        }
    }

    /**
     * Builds the dialog once, from the acceptance flag and consent status as they stand now. Later
     * changes to either do not affect a dialog that is already built.
     */
    private void buildDialog() {
        boolean isAccepted = Analytics.getInstance(context).isPolicyAccepted();

        ContextThemeWrapper themeContext = new ContextThemeWrapper(context, ConsentDialog.getDialogTheme(context));

        View view = LayoutInflater.from(themeContext).inflate(AppResources.LayoutRes.dialog_privacy, null);

        descriptionView = view.findViewById(AppResources.IdRes.privacy_description);
        linkView = view.findViewById(AppResources.IdRes.privacy_link);
        linkView.setOnClickListener(linkListener);

        acceptButton = view.findViewById(AppResources.IdRes.privacy_button_accept);
        acceptButton.setOnClickListener(acceptListener);

        customAdsCheckBox = view.findViewById(AppResources.IdRes.privacy_check_custom_ads);

        descriptionView.setText(privacyText);

        // After acceptance the button is hidden, so an already accepted user only views the text
        // and consent settings.
        acceptButton.setVisibility(isAccepted ? View.GONE : View.VISIBLE);

        // The ad consent options are only offered once a consent decision exists
        boolean showConfig = !skipConsentConfig && AdsLoader.getInstance(context).getConsentStatus() != ConsentStatus.UNKNOWN;
        configContainer = view.findViewById(AppResources.IdRes.consent_privacy_config);
        configContainer.setVisibility(showConfig ? View.VISIBLE : View.GONE);

        // The box is set before the listener is attached, so this starting value does not write a
        // status or log an event.
        customAdsCheckBox.setChecked(AdsLoader.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED);
        customAdsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking writes PERSONALIZED and unticking writes NON_PERSONALIZED, and each
                // change logs a matching event name.
                AdsLoader.getInstance(context).setStatus(isChecked ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
                logAnalyticsEvent(isChecked ? "privacy_set_consent_ap" : "privacy_set_consent_anp");
            }
        });

        // The dialog is styled with the same theme as the consent dialog, taken from
        // ConsentDialog.getDialogTheme.
        dialog = new AlertDialog.Builder(themeContext, themeContext.getThemeResId())
                .setTitle(AppResources.StringRes.consent_privacy_dialog_title)
                .setView(view)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dismiss action runs on every dismissal, whether it comes from the
                        // accept button or from cancelling.
                        if (onDismissAction != null) {
                            onDismissAction.run();
                        }
                    }
                })
                .setCancelable(isAccepted)
                .create();
    }

    public void show() {
        // Any exception thrown while showing is caught and dropped, so show always returns
        // normally.
        try {
            dialog.show();
        } catch (Exception e) {}
    }
}
