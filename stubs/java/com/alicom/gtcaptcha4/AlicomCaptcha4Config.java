/* Stand-in for the Alibaba Cloud captcha SDK (a captcha service, not rebuilt): the captcha dialog's settings, kept as set. */
package com.alicom.gtcaptcha4;

/**
 * The settings are only stored; no dialog reads them in this stub, whereas the SDK applies them to
 * its captcha dialog.
 */
public class AlicomCaptcha4Config {
    final boolean debug;
    final String language;
    final int timeOut;
    final String dialogStyle;
    final boolean canceledOnTouchOutside;

    AlicomCaptcha4Config(Builder builder) {
        debug = builder.debug;
        language = builder.language;
        timeOut = builder.timeOut;
        dialogStyle = builder.dialogStyle;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    public static class Builder {
        boolean debug;
        String language;
        int timeOut;
        String dialogStyle;
        boolean canceledOnTouchOutside = true;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setDialogStyle(String dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AlicomCaptcha4Config build() {
            return new AlicomCaptcha4Config(this);
        }
    }
}
