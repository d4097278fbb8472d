package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the spots-dialog library (com.github.d-max:spots-dialog) at the version with a
 * Builder, which no registry serves: build() gives a plain AlertDialog with the message and theme,
 * without the animated spots.
 */
public class SpotsDialog {
    public static class Builder {
        private Context context;
        private int theme;
        private int message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(context, theme).setMessage(message).create();
        }
    }
}
