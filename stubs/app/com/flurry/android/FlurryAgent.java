/*
 * Stand-in for Flurry's agent (com.flurry.android.FlurryAgent), an analytics service: the session
 * builder takes its settings, and nothing is sent.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    private FlurryAgent() {
    }

    public static class Builder {

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureExceptions) {
            return this;
        }

        public Builder withContinueSessionMillis(long sessionMillis) {
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
