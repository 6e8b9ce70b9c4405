package me.melvira.MusicRingTones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the voice list of the one category this app ships.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, RingListActivity.class);
        i.putExtra("cat_neme", "music");
        startActivity(i);
    }
}
