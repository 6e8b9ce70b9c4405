package me.melvira.MusicRingTones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingListActivityTest {

    private RingListActivity screen;

    @Before
    public void setUp() {
        Device.prepare();
        screen = Device.launch().get();
    }

    private int id(String name, String type) {
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

    @Test
    public void launcherOpensTheMusicCategoryScreen() {
        assertEquals(screen.getString(R.string.title_music), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        for (int n = 1; n <= 17; n++) {
            TextView label = screen.findViewById(id("text" + n, "id"));
            assertEquals(screen.getString(id("music" + n, "string")), label.getText().toString());
            assertEquals(id("music" + n, "drawable"), shadowOf(((android.widget.ImageView) screen.findViewById(id("voice" + n, "id"))).getDrawable()).getCreatedFromResId());
        }
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.native_add).getVisibility());
    }
}
