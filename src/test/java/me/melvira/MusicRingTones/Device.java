package me.melvira.MusicRingTones;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * What a device gives the app under Robolectric, for the tests and the start: the media store, the
 * /sdcard folder and a decoder that knows every voice; and the launch as Android does it.
 */
final class Device {

    static void prepare() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        new File("/sdcard").mkdirs();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Starts the launcher activity, then the activity that it asked for. */
    static ActivityController<RingListActivity> launch() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(RingListActivity.class, next).setup();
    }
}
