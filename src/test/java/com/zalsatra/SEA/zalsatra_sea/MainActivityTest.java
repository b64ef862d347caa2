package com.zalsatra.SEA.zalsatra_sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import f8.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity as the launcher starts it, and the messenger its Dart side talks to. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startsFromLauncherAndAnswersToSystem() {
        c_2 messenger = launch().F().h().k();
        assertEquals("", messenger.invokeMethod("toSystem", "deviceToken", null));
        assertEquals("", messenger.invokeMethod("toSystem", "noSuchMethod", "{}"));
        assertSame(c_2.NOT_IMPLEMENTED, messenger.invokeMethod("toSystem", null, null));
    }
}
