/*
 * Watches for a charger being connected. It starts the charging screen in a new task when the ad
 * module's charging switch is on.
 */
package ramb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import nav.boost.BoosterApplication;
import nav.boost.ChargeDisplayActivity;

/**
 * Opens the charging screen when a charger is plugged in and the user has the charging screen
 * switch on. It listens only while the app's process runs.
 */
public class ChargingManager {
    private static BoosterApplication registered;

    /**
     * Registers the power-connected receiver on the application context. Later calls for the same
     * application do nothing.
     */
    public static synchronized void init(BoosterApplication app) {
        // The check is keyed by the application object, so repeated init calls register one
        // receiver. The receiver is never unregistered.
        if (registered == app) {
            return;
        }
        registered = app;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    onPowerConnected(context);
                }
            }
        };
        app.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    private static void onPowerConnected(Context context) {
        // The switch is read at every plug-in, so a change takes effect at the next connection
        // without registering again.
        if (!BoosterApplication.getInstance().getAdModule().getSwitches().isChargingEnabled()) {
            return;
        }
        Intent intent = new Intent(context, ChargeDisplayActivity.class);
        // NEW_TASK is needed because the start comes from a receiver's context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
