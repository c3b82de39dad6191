/*
 * Schedules CallActivity to open after a delay given in seconds.
 */
package com.elmezo.fakecall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class FCFuncs {
    Context context;
    Intent callintent;
    PendingIntent callPendingIntent;

    public FCFuncs(Context context) {
        this.context = context;
        callintent = new Intent(context, CallActivity.class);
        this.callPendingIntent = PendingIntent.getActivity(context, 0, callintent, 0);

    }

    /**
     * Converts seconds to milliseconds in int arithmetic, so 300 becomes 300000 ms from now. Every
     * call reuses one PendingIntent, so scheduling again replaces any pending call.
     */
    public void futurecall(int sec) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (sec * 1000), callPendingIntent);

    }
}
