/*
 * Drives the voice list screen under Robolectric through the app's own launch path: setUp prepares
 * the media store, /sdcard and the decoder via Device, deletes any ringtone file left from before,
 * then starts the launcher and the screen it asks for. The helpers find views and raw resources by
 * a prefix plus a row number from 1 to 17, so row 5 means ids such as voice5 and the raw resource
 * music5. Each test taps views or answers the confirmation dialog, then checks the player's state,
 * the row colours, the copied file, the media store row and the default ringtone.
 */
package me.melvira.MusicRingTones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RingListActivityTest {

    /**
     * Every voice that is set is copied to this one path, so setting a second voice overwrites the
     * first file.
     */
    private static final File RINGTONE_FILE = new File("/sdcard/MusicRingTone.mp3");

    private ActivityController<RingListActivity> controller;
    private RingListActivity screen;

    @Before
    public void setUp() {
        Device.prepare();
        // Deleting the file before launch keeps assertNothingSet and the one-row count from
        // depending on a file an earlier test left on this real host path.
        RINGTONE_FILE.delete();
        controller = Device.launch();
        screen = controller.get();
    }

    /**
     * Looks up a resource by name at run time, so a name with no matching resource gives 0.
     */
    private int id(String name, String type) {
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

    private View view(String name, int row) {
        return screen.findViewById(id(name + row, "id"));
    }

    /**
     * Only row may carry the highlight colour; the other 16 rows must keep the plain background,
     * so a stale highlight from an earlier tap fails here.
     */
    private void assertPlaying(int row) {
        DataSource voice = DataSource.toDataSource("android.resource://" + screen.getPackageName() + "/" + id("music" + row, "raw"));
        assertEquals(voice, shadowOf(screen.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.player).getState());
        for (int n = 1; n <= 17; n++) {
            int color = ((ColorDrawable) view("li", n).getBackground()).getColor();
            assertEquals(Color.parseColor(n == row ? "#700198CD" : "#023a78"), color);
        }
    }

    /** Taps row's set button and answers the confirmation with button. */
    private void setVoice(int row, int button) {
        // setVoice idles the main looper after the dialog click so that work posted from the
        // button finishes before the caller asserts.
        view("setvoice", row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.ring_confirm), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The copy must match the raw voice byte for byte, and the default ringtone URI must end in
     * the _id of the file's media row; for example, a row with _id 7 needs a URI whose last
     * segment is 7.
     */
    private void assertRingtoneIs(int row) throws Exception {
        try (InputStream voice = screen.getResources().openRawResource(id("music" + row, "raw"))) {
            assertArrayEquals(voice.readAllBytes(), Files.readAllBytes(RINGTONE_FILE.toPath()));
        }
        Uri media = MediaStore.Audio.Media.getContentUriForPath(RINGTONE_FILE.getAbsolutePath());
        try (Cursor rows = screen.getContentResolver().query(media, new String[]{MediaStore.MediaColumns._ID, MediaStore.Audio.Media.IS_RINGTONE},
                MediaStore.MediaColumns.DATA + "=?", new String[]{RINGTONE_FILE.getAbsolutePath()}, null)) {
            // After two voices are set one after the other, a count of 1 shows that the old row
            // for the same path was replaced rather than added to.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(1, rows.getInt(1));
            Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE);
            assertEquals(rows.getLong(0), Long.parseLong(ringtone.getLastPathSegment()));
        }
        assertEquals(screen.getString(R.string.ring_succes), ShadowToast.getTextOfLatestToast());
    }

    private void assertNothingSet() {
        assertFalse(RINGTONE_FILE.exists());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void launcherOpensTheMusicCategoryScreen() {
        assertEquals(screen.getString(R.string.title_music), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        for (int n = 1; n <= 17; n++) {
            TextView label = (TextView) view("text", n);
            assertEquals(screen.getString(id("music" + n, "string")), label.getText().toString());
            assertEquals(id("music" + n, "drawable"), shadowOf(((ImageView) view("voice", n)).getDrawable()).getCreatedFromResId());
        }
        // At start the screen must keep the display on, ask for the storage permission and show
        // the native ad view.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.native_add).getVisibility());
    }

    @Test
    public void tappingAnImageOrALabelPlaysItsVoiceAndHighlightsItsRow() {
        view("voice", 5).performClick();
        MediaPlayer first = screen.player;
        assertPlaying(5);
        view("text", 7).performClick();
        assertPlaying(7);
        // The first player must reach END, so each tap releases the old player and builds a new
        // one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void leavingTheScreenStopsThePreview() {
        view("voice", 2).performClick();
        controller.pause();
        // Pausing the activity must move the current player to STOPPED.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(screen.player).getState());
    }

    @Test
    public void yesSetsTheVoiceAsTheRingtoneAndKeepsOneRowForTheFile() throws Exception {
        // The grant has to come before the tap; without it the screen asks for permission and sets
        // nothing.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setVoice(3, AlertDialog.BUTTON_POSITIVE);
        assertRingtoneIs(3);
        setVoice(4, AlertDialog.BUTTON_POSITIVE);
        assertRingtoneIs(4);
    }

    @Test
    public void withoutAGrantOrAYesOrWhenTheCopyFailsNothingIsSet() {
        // Four stages on one screen, and each must leave no file and no default ringtone: no
        // grant, write settings denied, answer No, and a failed copy.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        setVoice(3, AlertDialog.BUTTON_POSITIVE);
        // A different request object proves the tap asked again rather than relying on the request
        // made at start.
        assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
        assertEquals("لطفا مجوز دسترسی به ذخیره فایل را فعال نمایید", ShadowToast.getTextOfLatestToast());
        assertNothingSet();

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = (AppOpsManager) screen.getSystemService(Context.APP_OPS_SERVICE);
        // With the write-settings op errored, the screen must open the system page for managing
        // write settings for this package instead of setting the voice.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        setVoice(3, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        assertNothingSet();

        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        setVoice(3, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNothingSet();

        // A directory at the target path makes the copy fail; it is removed before
        // assertNothingSet, which requires that nothing exists there.
        RINGTONE_FILE.mkdir();
        setVoice(3, AlertDialog.BUTTON_POSITIVE);
        RINGTONE_FILE.delete();
        assertEquals(screen.getString(R.string.ring_error), ShadowToast.getTextOfLatestToast());
        assertNothingSet();
    }
}
