// Stand-in for the support library's AlertDialog and its Builder, built on the framework's AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The support library's AlertDialog derives from AppCompatDialog; this one is a framework
 * AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private int iconId;
        private CharSequence title;
        private View view;
        private DialogInterface.OnDismissListener onDismissListener;
        private boolean cancelable = true;

        /**
         * The library's Builder also has a constructor that takes only the context; this stub
         * needs the theme as well.
         */
        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            dialog.setTitle(title);
            dialog.setView(view);
            dialog.setOnDismissListener(onDismissListener);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
