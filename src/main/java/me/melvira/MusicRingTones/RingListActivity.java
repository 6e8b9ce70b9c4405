/*
 * Shows one category of seventeen sound clips, lets the user preview any of them and makes a
 * chosen clip the phone's default ringtone. The category string from the launching intent is the
 * prefix for every resource lookup: each slot n from 1 to 17 has a drawable, a raw audio clip and
 * a label string named prefix plus n, and a row view with id li plus n. A tap on a slot's image or
 * label releases the one shared MediaPlayer, lets setVoice build a new player for that clip and
 * highlight its row, then starts playback. A tap on a slot's set button stores that clip's raw id
 * in currentVoice and opens a confirmation dialog. On Yes, the storage permission and (on newer
 * systems) write-settings access are checked, and only then does setAsRingTone copy, register and
 * apply the clip.
 */
package me.melvira.MusicRingTones;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launching intent must carry the category extra, and the resource set must have an entry for
 * every slot from 1 to 17, because onCreate looks up each slot by name without any fallback.
 */
public class RingListActivity extends Activity {

    /**
     * Category prefix for every resource name on this screen; for a prefix value c, slot 12
     * resolves the drawable, raw and string resources named c12, and the title uses the string
     * named title_c.
     */
    String cat_name;
    /**
     * The single player shared by all slots; each play tap replaces it with a new instance, and
     * onPause and onDestroy act on whichever instance is current at that moment.
     */
    MediaPlayer player=null;
    Handler handler=new Handler();
    String packageName;
    /**
     * File name under the assets font folder; onCreate loads it once and applies it to the title
     * and all seventeen labels.
     */
    public String fonts="Koodak.ttf";
    int currentPlay;
    /**
     * Raw resource id chosen by the last set button and read by setAsRingTone; it stays 0 until a
     * set button is pressed, and getIdentifier also yields 0 when no resource has that name.
     */
    int currentVoice;

    /**
     * Wires every slot, creates an initial player and starts ad loading; most of the work here is
     * resource lookup by name, so a missing resource shows up only at runtime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ring_list);


        // Keeps the display from turning off while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cached once because every getIdentifier call below needs the package to search in.
        packageName = this.getPackageName();

        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The caller must put the category under this exact key, spelled as it is here; every
        // lookup below is derived from this value.
        cat_name = bundle.getString("cat_neme");

        // Image for slot 1, named prefix plus 1 in the drawable folder; its taps go to playVoice,
        // which tells the slots apart by this view's id, so the layout ids voice1 to voice17 must
        // match the ids setVoice checks.
        ImageView back1=(ImageView)findViewById(R.id.voice1);
        back1.setOnClickListener(playVoice);
        int voice_1=getResources().getIdentifier(cat_name+"1","drawable",packageName);
        back1.setImageResource(voice_1);
        ImageView back2=(ImageView)findViewById(R.id.voice2);
        back2.setOnClickListener(playVoice);
        int voice_2=getResources().getIdentifier(cat_name+"2","drawable",packageName);
        back2.setImageResource(voice_2);
        ImageView back3=(ImageView)findViewById(R.id.voice3);
        back3.setOnClickListener(playVoice);
        int voice_3=getResources().getIdentifier(cat_name+"3","drawable",packageName);
        back3.setImageResource(voice_3);
        ImageView back4=(ImageView)findViewById(R.id.voice4);
        back4.setOnClickListener(playVoice);
        int voice_4=getResources().getIdentifier(cat_name+"4","drawable",packageName);
        back4.setImageResource(voice_4);
        ImageView back5=(ImageView)findViewById(R.id.voice5);
        back5.setOnClickListener(playVoice);
        int voice_5=getResources().getIdentifier(cat_name+"5","drawable",packageName);
        back5.setImageResource(voice_5);
        ImageView back6=(ImageView)findViewById(R.id.voice6);
        back6.setOnClickListener(playVoice);
        int voice_6=getResources().getIdentifier(cat_name+"6","drawable",packageName);
        back6.setImageResource(voice_6);
        ImageView back7=(ImageView)findViewById(R.id.voice7);
        back7.setOnClickListener(playVoice);
        int voice_7=getResources().getIdentifier(cat_name+"7","drawable",packageName);
        back7.setImageResource(voice_7);
        ImageView back8=(ImageView)findViewById(R.id.voice8);
        back8.setOnClickListener(playVoice);
        int voice_8=getResources().getIdentifier(cat_name+"8","drawable",packageName);
        back8.setImageResource(voice_8);
        ImageView back9=(ImageView)findViewById(R.id.voice9);
        back9.setOnClickListener(playVoice);
        int voice_9=getResources().getIdentifier(cat_name+"9","drawable",packageName);
        back9.setImageResource(voice_9);
        ImageView back10=(ImageView)findViewById(R.id.voice10);
        back10.setOnClickListener(playVoice);
        int voice_10=getResources().getIdentifier(cat_name+"10","drawable",packageName);
        back10.setImageResource(voice_10);
        ImageView back11=(ImageView)findViewById(R.id.voice11);
        back11.setOnClickListener(playVoice);
        int voice_11=getResources().getIdentifier(cat_name+"11","drawable",packageName);
        back11.setImageResource(voice_11);
        ImageView back12=(ImageView)findViewById(R.id.voice12);
        back12.setOnClickListener(playVoice);
        int voice_12=getResources().getIdentifier(cat_name+"12","drawable",packageName);
        back12.setImageResource(voice_12);
        ImageView back13=(ImageView)findViewById(R.id.voice13);
        back13.setOnClickListener(playVoice);
        int voice_13=getResources().getIdentifier(cat_name+"13","drawable",packageName);
        back13.setImageResource(voice_13);
        ImageView back14=(ImageView)findViewById(R.id.voice14);
        back14.setOnClickListener(playVoice);
        int voice_14=getResources().getIdentifier(cat_name+"14","drawable",packageName);
        back14.setImageResource(voice_14);
        ImageView back15=(ImageView)findViewById(R.id.voice15);
        back15.setOnClickListener(playVoice);
        int voice_15=getResources().getIdentifier(cat_name+"15","drawable",packageName);
        back15.setImageResource(voice_15);
        ImageView back16=(ImageView)findViewById(R.id.voice16);
        back16.setOnClickListener(playVoice);
        int voice_16=getResources().getIdentifier(cat_name+"16","drawable",packageName);
        back16.setImageResource(voice_16);
        ImageView back17=(ImageView)findViewById(R.id.voice17);
        back17.setOnClickListener(playVoice);
        int voice_17=getResources().getIdentifier(cat_name+"17","drawable",packageName);
        back17.setImageResource(voice_17);

        // All seventeen set buttons share one listener that picks the clip by comparing the
        // button's id.
        findViewById(R.id.setvoice1).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice2).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice3).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice4).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice5).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice6).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice7).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice8).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice9).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice10).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice11).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice12).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice13).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice14).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice15).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice16).setOnClickListener(setVoiceName);
        findViewById(R.id.setvoice17).setOnClickListener(setVoiceName);



        // Slot 1's clip is loaded before any tap so that player is not null when the first tap
        // handler calls release on it.
        int rawId=getResources().getIdentifier(cat_name+"1","raw",packageName);
        player = MediaPlayer.create(getApplicationContext(),rawId);


        // Loaded once from the assets font folder and shared by the title and every label.
        Typeface myfont=Typeface.createFromAsset(getAssets(),"font/"+fonts);

        // The title text comes from a string resource named title_ plus the category, so each
        // category needs its own title entry.
        int titles=getResources().getIdentifier("title_"+cat_name,"string",packageName);
        final TextView title=(TextView)findViewById(R.id.title);
        title.setText(titles);
        title.setTypeface(myfont);

        TextView voic1=(TextView)findViewById(R.id.text1);
        // setText with an int takes a string resource id, here the one named prefix plus the slot
        // number.
        voic1.setText(getResources().getIdentifier(cat_name+"1","string",packageName));
        voic1.setTypeface(myfont);
        // The label plays the same voice as its image, so setVoice takes the same branch as a tap
        // on the image. The other sixteen labels follow the same pattern.
        voic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old player is released before setVoice overwrites the field, then start runs
                // on the new instance; reversing these steps would release the new player instead
                // of the old one.
                player.release();
                setVoice(R.id.voice1);
                player.start();
            }
        });

        TextView voic2=(TextView)findViewById(R.id.text2);
        voic2.setText(getResources().getIdentifier(cat_name+"2","string",packageName));
        voic2.setTypeface(myfont);
        voic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice2);
                player.start();
            }
        });

        TextView voic3=(TextView)findViewById(R.id.text3);
        voic3.setText(getResources().getIdentifier(cat_name+"3","string",packageName));
        voic3.setTypeface(myfont);
        voic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice3);
                player.start();
            }
        });
        TextView voic4=(TextView)findViewById(R.id.text4);
        voic4.setText(getResources().getIdentifier(cat_name+"4","string",packageName));
        voic4.setTypeface(myfont);
        voic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice4);
                player.start();
            }
        });
        TextView voic5=(TextView)findViewById(R.id.text5);
        voic5.setText(getResources().getIdentifier(cat_name+"5","string",packageName));
        voic5.setTypeface(myfont);
        voic5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice5);
                player.start();
            }
        });
        TextView voic6=(TextView)findViewById(R.id.text6);
        voic6.setText(getResources().getIdentifier(cat_name+"6","string",packageName));
        voic6.setTypeface(myfont);
        voic6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice6);
                player.start();
            }
        });
        TextView voic7=(TextView)findViewById(R.id.text7);
        voic7.setText(getResources().getIdentifier(cat_name+"7","string",packageName));
        voic7.setTypeface(myfont);
        voic7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice7);
                player.start();
            }
        });
        TextView voic8=(TextView)findViewById(R.id.text8);
        voic8.setText(getResources().getIdentifier(cat_name+"8","string",packageName));
        voic8.setTypeface(myfont);
        voic8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice8);
                player.start();
            }
        });
        TextView voic9=(TextView)findViewById(R.id.text9);
        voic9.setText(getResources().getIdentifier(cat_name+"9","string",packageName));
        voic9.setTypeface(myfont);
        voic9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice9);
                player.start();
            }
        });
        TextView voic10=(TextView)findViewById(R.id.text10);
        voic10.setText(getResources().getIdentifier(cat_name+"10","string",packageName));
        voic10.setTypeface(myfont);
        voic10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice10);
                player.start();
            }
        });
        TextView voic11=(TextView)findViewById(R.id.text11);
        voic11.setText(getResources().getIdentifier(cat_name+"11","string",packageName));
        voic11.setTypeface(myfont);
        voic11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice11);
                player.start();
            }
        });
        TextView voic12=(TextView)findViewById(R.id.text12);
        voic12.setText(getResources().getIdentifier(cat_name+"12","string",packageName));
        voic12.setTypeface(myfont);
        voic12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice12);
                player.start();
            }
        });
        TextView voic13=(TextView)findViewById(R.id.text13);
        voic13.setText(getResources().getIdentifier(cat_name+"13","string",packageName));
        voic13.setTypeface(myfont);
        voic13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice13);
                player.start();
            }
        });
        TextView voic14=(TextView)findViewById(R.id.text14);
        voic14.setText(getResources().getIdentifier(cat_name+"14","string",packageName));
        voic14.setTypeface(myfont);
        voic14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice14);
                player.start();
            }
        });
        TextView voic15=(TextView)findViewById(R.id.text15);
        voic15.setText(getResources().getIdentifier(cat_name+"15","string",packageName));
        voic15.setTypeface(myfont);
        voic15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice15);
                player.start();
            }
        });
        TextView voic16=(TextView)findViewById(R.id.text16);
        voic16.setText(getResources().getIdentifier(cat_name+"16","string",packageName));
        voic16.setTypeface(myfont);
        voic16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice16);
                player.start();
            }
        });
        TextView voic17=(TextView)findViewById(R.id.text17);
        voic17.setText(getResources().getIdentifier(cat_name+"17","string",packageName));
        voic17.setTypeface(myfont);
        voic17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice17);
                player.start();
            }
        });

        // Asking here lets the later confirmation find the permission already granted; the boolean
        // result is not used at this point.
        checkFilePermission();

        // The ads SDK is initialized with the app id before either ad view loads.
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads with a default request and no listener, so its result does not affect
        // anything else here.
        mAdView.loadAd(adRequest);

        final NativeExpressAdView mAdViewNative = (NativeExpressAdView) findViewById(R.id.native_add);
        // Video in the native ad starts muted, so it does not play over a previewed clip.
        VideoOptions videoOptions= new VideoOptions.Builder().setStartMuted(true).build();
        mAdViewNative.setVideoOptions(videoOptions);
        mAdViewNative.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // The native ad view is made visible only once an ad has loaded; until then it keeps
        // whatever visibility the layout gives it.
        mAdViewNative.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mAdViewNative.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequestNative = new AdRequest.Builder().build();
        mAdViewNative.loadAd(adRequestNative);



    }
    /**
     * Turns a voice view id into its slot number n, creates a new player for the raw clip prefix
     * plus n and highlights row n. It does not release the previous player, so callers release
     * first. An id that matches none of the seventeen leaves player and the highlight unchanged.
     * For example, R.id.voice4 loads raw prefix plus 4 and calls setBackColor with 4.
     */
    private void setVoice(int vID){
        if(vID==R.id.voice1){
            int rawId=getResources().getIdentifier(cat_name+"1","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("1");
        }else if(vID==R.id.voice2){
            int rawId=getResources().getIdentifier(cat_name+"2","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("2");
        }else if(vID==R.id.voice3){
            int rawId=getResources().getIdentifier(cat_name+"3","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("3");
        }else if(vID==R.id.voice4){
            int rawId=getResources().getIdentifier(cat_name+"4","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("4");
        }else if(vID==R.id.voice5){
            int rawId=getResources().getIdentifier(cat_name+"5","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("5");
        }else if(vID==R.id.voice6){
            int rawId=getResources().getIdentifier(cat_name+"6","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("6");
        }else if(vID==R.id.voice7){
            int rawId=getResources().getIdentifier(cat_name+"7","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("7");
        }else if(vID==R.id.voice8){
            int rawId=getResources().getIdentifier(cat_name+"8","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("8");
        }else if(vID==R.id.voice9){
            int rawId=getResources().getIdentifier(cat_name+"9","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("9");
        }else if(vID==R.id.voice10){
            int rawId=getResources().getIdentifier(cat_name+"10","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("10");
        }else if(vID==R.id.voice11){
            int rawId=getResources().getIdentifier(cat_name+"11","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("11");
        }else if(vID==R.id.voice12){
            int rawId=getResources().getIdentifier(cat_name+"12","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("12");
        }else if(vID==R.id.voice13){
            int rawId=getResources().getIdentifier(cat_name+"13","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("13");
        }else if(vID==R.id.voice14){
            int rawId=getResources().getIdentifier(cat_name+"14","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("14");
        }else if(vID==R.id.voice15){
            int rawId=getResources().getIdentifier(cat_name+"15","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("15");
        }else if(vID==R.id.voice16){
            int rawId=getResources().getIdentifier(cat_name+"16","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("16");
        }else if(vID==R.id.voice17){
            int rawId=getResources().getIdentifier(cat_name+"17","raw",packageName);
            player = MediaPlayer.create(getApplicationContext(), rawId);
            setBackColor("17");
        }
    }

    /**
     * Keeps exactly one row highlighted: every row from li1 to li17 is first reset to the base
     * color, then row li plus s gets the highlight color. With s equal to 4, all seventeen rows
     * are reset and then only li4 is repainted. The layout must contain all seventeen row ids,
     * because the result of each findViewById is used without a check.
     */
    private void setBackColor(String s){
        // The bound of 18 makes j run from 1 through 17, one pass per slot.
        for (int j = 1; j < 18; j++) {
            View currentLayout =findViewById(getResources().getIdentifier("li"+j, "id",packageName));
            currentLayout.setBackgroundColor(Color.parseColor("#023a78"));
        }
        // Applied after the reset loop; applying it before the loop would let the reset paint over
        // it.
        View layout=findViewById(getResources().getIdentifier("li"+s, "id",packageName));
        layout.setBackgroundColor(Color.parseColor("#700198CD"));

    }
    /**
     * Maps the tapped set button to the matching raw resource and keeps it in currentVoice, which
     * setAsRingTone reads after the confirmation dialog.
     */
    View.OnClickListener setVoiceName=new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // An id outside the seventeen set buttons leaves currentVoice as it was, and the
            // dialog still opens.
            if(v.getId()==R.id.setvoice1){
                currentVoice=getResources().getIdentifier(cat_name+"1","raw",packageName);
            }else if(v.getId()==R.id.setvoice2){
                currentVoice=getResources().getIdentifier(cat_name+"2","raw",packageName);
            }else if(v.getId()==R.id.setvoice3){
                currentVoice=getResources().getIdentifier(cat_name+"3","raw",packageName);
            }else if(v.getId()==R.id.setvoice4){
                currentVoice=getResources().getIdentifier(cat_name+"4","raw",packageName);
            }else if(v.getId()==R.id.setvoice5){
                currentVoice=getResources().getIdentifier(cat_name+"5","raw",packageName);
            }else if(v.getId()==R.id.setvoice6){
                currentVoice=getResources().getIdentifier(cat_name+"6","raw",packageName);
            }else if(v.getId()==R.id.setvoice7){
                currentVoice=getResources().getIdentifier(cat_name+"7","raw",packageName);
            }else if(v.getId()==R.id.setvoice8){
                currentVoice=getResources().getIdentifier(cat_name+"8","raw",packageName);
            }else if(v.getId()==R.id.setvoice9){
                currentVoice=getResources().getIdentifier(cat_name+"9","raw",packageName);
            }else if(v.getId()==R.id.setvoice10){
                currentVoice=getResources().getIdentifier(cat_name+"10","raw",packageName);
            }else if(v.getId()==R.id.setvoice11){
                currentVoice=getResources().getIdentifier(cat_name+"11","raw",packageName);
            }else if(v.getId()==R.id.setvoice12){
                currentVoice=getResources().getIdentifier(cat_name+"12","raw",packageName);
            }else if(v.getId()==R.id.setvoice13){
                currentVoice=getResources().getIdentifier(cat_name+"13","raw",packageName);
            }else if(v.getId()==R.id.setvoice14){
                currentVoice=getResources().getIdentifier(cat_name+"14","raw",packageName);
            }else if(v.getId()==R.id.setvoice15){
                currentVoice=getResources().getIdentifier(cat_name+"15","raw",packageName);
            }else if(v.getId()==R.id.setvoice16){
                currentVoice=getResources().getIdentifier(cat_name+"16","raw",packageName);
            }else if(v.getId()==R.id.setvoice17){
                currentVoice=getResources().getIdentifier(cat_name+"17","raw",packageName);
            }
            // Nothing is changed yet; the ringtone is set only if the user confirms in the dialog.
            confirmToSet();
        }
    };

    /**
     * Shared by the seventeen images; their ids are the same voice ids that setVoice compares, so
     * the tapped view's id can be passed straight through.
     */
    View.OnClickListener playVoice=new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            player.release();
            setVoice(v.getId());

            player.start();
        }
    };
    /**
     * Builds the Yes/No dialog. Yes runs this chain: storage permission, then write-settings
     * access on newer systems, then setAsRingTone. No has a null listener, so the dialog just
     * closes and nothing changes.
     */
    private void confirmToSet() {
        AlertDialog.Builder confirmationMsg = new AlertDialog.Builder(this);
        confirmationMsg.setMessage(R.string.ring_confirm)
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // When the permission is missing, checkFilePermission also sends a new
                        // request, so the toast below shows while the system permission prompt is
                        // raised; the user must press set again after granting.
                        if(checkFilePermission()) {
                            // From API level M on, changing system settings needs a separate
                            // per-app grant that is not covered by the storage permission.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(getApplicationContext())) {
                                    // Opens the system screen for this package's write-settings
                                    // grant and returns without setting anything; after granting,
                                    // the user has to start again from a set button.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                    // The intent is started with the new-task flag.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    setAsRingTone();
                                }
                            } else {
                                setAsRingTone();
                            }
                        }else{
                            // A fixed long toast shown whenever the storage permission is not
                            // granted yet.
                            Toast.makeText(getApplicationContext(), "لطفا مجوز دسترسی به ذخیره فایل را فعال نمایید", Toast.LENGTH_LONG).show();
                        }
                    }
                } )
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Stops the current player when the activity leaves the foreground; the instance is released
     * only in onDestroy or on the next play tap.
     */
    @Override
    protected void onPause() {
        player.stop();
        super.onPause();
    }

    /**
     * Releases the player that is current at this point; earlier instances were already released
     * by the tap handlers.
     */
    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise both branches
     * send the same request with code 1 and the method returns false at once, because the user's
     * answer arrives later through onRequestPermissionsResult.
     */
    private boolean  checkFilePermission(){
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
            return false;
        }
        return true;
    }
    /**
     * Takes no action on either outcome; whether access was granted is read again the next time
     * checkFilePermission runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The system passes an empty grantResults array when the request is cancelled, hence
            // the length check before reading the first entry.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
            case 2:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;

            }
        }
    }


    /**
     * Copies the chosen raw resource to a fixed file, registers that file in MediaStore as a
     * ringtone, and makes it the system default ringtone. Needs currentVoice set by setVoiceName
     * and the write-settings grant checked in confirmToSet. A failed copy shows the error toast
     * and sets nothing.
     */
    private void setAsRingTone() {
        // A fixed target path, so each call overwrites the same file and only one copied clip
        // exists at a time.
        File srcFile = new File("/sdcard/MusicRingTone.mp3");
        // An android.resource URI built from the package name and the numeric raw id, which the
        // content resolver can open like a file.
        Uri ringUri=Uri.parse("android.resource://"+getPackageName()+"/"+currentVoice);
        ContentResolver contentResolver = getContentResolver();
        AssetFileDescriptor assetFileDescriptor=null;
        try {
            // Opens the chosen raw clip for reading through the content resolver.
            assetFileDescriptor = contentResolver.openAssetFileDescriptor(ringUri, "r");
        } catch (FileNotFoundException e) {

        }
        // Closing the input stream closes the asset descriptor too.
        try (FileInputStream fileInputStream= assetFileDescriptor.createInputStream();
             FileOutputStream fos= new FileOutputStream(srcFile)) {
            // Copies in chunks of 1024 bytes until read returns -1; only n bytes are written each
            // time, so the last partial chunk is not padded. A clip of 2500 bytes is written as
            // 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int n =fileInputStream.read(buffer);
            while (n!=-1){
                fos.write(buffer,0, n);
                n=fileInputStream.read(buffer);
            }
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), R.string.ring_error, Toast.LENGTH_LONG).show();
            // Returns before MediaStore is touched, so a failed copy leaves the current ringtone
            // unchanged.
            return;
        }
        // Values for the new media row: the file path, a fixed title, artist and MIME type, and
        // flags that mark the entry as a ringtone and as nothing else.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, srcFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "MusicRingTone");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "valentine");
        // IS_RINGTONE is set and the notification, alarm and music flags are cleared, so the entry
        // is listed only among ringtones.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        //Insert it into the database
        Uri searchUri = MediaStore.Audio.Media.getContentUriForPath(srcFile.getAbsolutePath());

            // Any earlier row for the same path is deleted before the insert, so repeated calls do
            // not leave several entries pointing at the one file; the path is matched inside
            // double quotes.
            getContentResolver().delete(searchUri, MediaStore.MediaColumns.DATA + "=\"" + srcFile.getAbsolutePath() + "\"", null);

        // insert returns the URI of the new row, which is the value handed to RingtoneManager
        // below.
        Uri uri = contentResolver.insert(searchUri, values);

        try {
            // Changing the default ringtone goes through system settings, so this call depends on
            // the write-settings access requested in confirmToSet; any throwable here shows the
            // error toast instead of the success toast.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
            // The success toast is reached only if the default ringtone call returned without
            // throwing.
            Toast.makeText(getApplicationContext(), R.string.ring_succes, Toast.LENGTH_LONG).show();
        }catch (Throwable t){
            // Shown for any throwable from the default ringtone call; the copied file and the new
            // media row stay in place.
            Toast.makeText(getApplicationContext(), R.string.ring_error, Toast.LENGTH_LONG).show();

        }
    }


}
