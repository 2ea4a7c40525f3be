// Stand-in for the feedback service. Its server is not here: opening feedback is logged.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "startFeedbackActivity");
    }
}
