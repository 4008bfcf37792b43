/*
 * Stand-in for the MaterialStyledDialogs library (com.github.javiersantos:MaterialStyledDialogs), which no
 * registry here serves. Only the Builder calls the app makes: a header in the given colour showing the icon,
 * the custom view below it, and a negative button that calls back. Built on the real material-dialogs;
 * the dialog and icon animations are not reproduced.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

public final class MaterialStyledDialog {

    private MaterialStyledDialog() {
    }

    public static class Builder {
        private final Context context;
        private int iconRes;
        private int headerColorRes;
        private View customView;
        private boolean scrollable;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder withDialogAnimation(boolean animate) {
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            this.headerColorRes = colorRes;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public Builder withIconAnimation(boolean animate) {
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback onNegative) {
            this.onNegative = onNegative;
            return this;
        }

        public MaterialDialog show() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            ImageView header = new ImageView(context);
            header.setImageResource(iconRes);
            header.setBackgroundColor(ContextCompat.getColor(context, headerColorRes));
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);
            content.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (customView != null) {
                content.addView(customView);
            }
            return new MaterialDialog.Builder(context)
                    .customView(content, scrollable)
                    .negativeText(negativeText)
                    .onNegative(onNegative)
                    .show();
        }
    }
}
