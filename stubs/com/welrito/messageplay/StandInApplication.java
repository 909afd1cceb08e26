package com.welrito.messageplay;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

/**
 * The app as the tests and the start run it under Robolectric (robolectric.properties names it):
 * MessagePlayApplication, with the IMessagePlay stand-in registered for the app's bind intent
 * first, since Robolectric delivers a bound service only when told before the bind.
 */
public class StandInApplication extends MessagePlayApplication {

    @Override
    public void onCreate() {
        Intent i = new Intent(IMessagePlay.class.getName());
        i.setPackage(getPackageName());
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(i,
                new ComponentName(this, MessagePlayStandIn.class), new MessagePlayStandIn());
        super.onCreate();
    }
}
