/*
 * Stand-in for the support library's JobIntentService, which comes only as an AAR. Work is
 * started as a plain service and handed to onHandleWork one intent at a time on a background
 * thread (the platform IntentService does that), then the service stops itself.
 */
package android.support.v4.app;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class JobIntentService extends IntentService {

    public JobIntentService() {
        super("JobIntentService");
    }

    /** enqueueWork: the intent goes to the given service class. */
    public static void a(Context context, Class<?> cls, Intent work) {
        Intent intent = new Intent(work);
        intent.setComponent(new ComponentName(context, cls));
        context.startService(intent);
    }

    protected abstract void onHandleWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent != null) {
            onHandleWork(intent);
        }
    }
}
