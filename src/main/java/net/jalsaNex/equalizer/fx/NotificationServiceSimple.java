/*
 * Posts one ongoing notification in onCreate and cancels it in onDestroy, so it is shown for as
 * long as the service lives. The static running flag follows that same life span, which lets other
 * code ask isRunning without binding. Binding is not offered.
 */
package net.jalsaNex.equalizer.fx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Runs while the booster is on and keeps an ongoing notification of the app up. A tap on it opens
 * MainActivity.
 */
public class NotificationServiceSimple extends Service {

    private static final String CHANNEL_ID = "booster";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Set at the start of onCreate and cleared in onDestroy, so it reads true from creation
     * through teardown.
     */
    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification posted to a channel that does not exist is not shown, so
        // the channel is created first. Creating an existing channel again does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE supplies the mutability flag that newer Android requires on every
        // PendingIntent. The request code is 0.
        PendingIntent openApp = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.boost_button_on)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Volume booster is on")
                .setContentIntent(openApp)
                .setOngoing(true)
                .build());
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        // Cleared after the cancel, so isRunning turns false only once the notification is gone.
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started and stopped.
        return null;
    }
}
