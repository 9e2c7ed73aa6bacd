/*
 * Runs the egg-incubation screen: a min3d scene holding the egg, an optional oven or fan model and
 * day/night switching, with progress bars for hatch time and temperature. onCreate reads settings
 * and sounds, onResume creates a fresh EggThread and starts music, initScene builds the world and
 * egg and starts that thread, and onPause stops it and clears the scene objects. The temperature
 * buttons toggle oven and fan flags kept in GameMemory, and the matching models are built later
 * from updateScene through loadingRequest and loadObjects. The static isFrozen and isBoiled flags
 * end the game through GameOverRunnable, while drag and hold gestures turn the world.
 */
package eu.telridor.dragopet.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.RequestException;

import eu.telridor.dragopet.DPApp;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.Egg;
import eu.telridor.dragopet.game.World;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.papayas.PPYMediator;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.Music;
import eu.telridor.dragopet.sfx.Sound;
import eu.telridor.dragopet.thread.EggThread;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.utilities.UnBinder;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.ClickMobFoxView;
import eu.telridor.dragopet.view.TemperatureProgressBar;
import eu.telridor.dragopet.view.TimeProgressBar;

import min3d.Shared;
import min3d.core.RendererActivity;

public class EggPetActivity extends RendererActivity implements OnTouchListener, BannerListener {

    public static final String TAG = "EggPetActivity";
    /**
     * Milliseconds between the egg being removed from the scene and the game-over screen being
     * launched, passed to Handler.postDelayed.
     */
    public static final int GAME_OVER_DELAY = 5000;

    /**
     * Static so other classes can ask whether this screen is in the foreground; set true in
     * onResume and false in onPause.
     */
    public static boolean isAlive;
    /**
     * Static game-over flags: loaded from GameMemory in onCreate and checked on every updateScene
     * call, where either one being true starts the game-over sequence.
     */
    public static boolean isFrozen = false;
    public static boolean isBoiled = false;

    private TimeProgressBar timeProgressBar = null;
    private TemperatureProgressBar temperatureProgressBar = null;
    private Button increaseTemperatureButton = null;
    private Button decreaseTemperatureButton = null;
    private Button plusButton = null;
    private Button minusButton = null;
    private RelativeLayout sceneLayout = null;
    private ProgressDialog progressDialog = null;
    private Dialog dialogHelp = null;
    private Dialog dialogInfo = null;

    private int hatchTime;
    private int temperature;

    private Egg egg = null;
    private EggThread eggThread = null;
    private Item oven = null;
    private Item fan_part1 = null;
    private Item fan_part2 = null;
    private World world = null;

    private Music gameMusic = null;
    private AndroidAudio audio = null;
    private Sound soundOven = null;
    private Sound soundFan = null;
    private Sound soundHatching = null;
    private float soundVolume;
    private float musicVolume;

    private Typeface dragonBonesFont = null;
    private String dragonName = null;

    private VibratorController vibrator = null;

    private GameOverRunnable gameOverRunnable = null;

    /**
     * Volatile because the zoom threads poll these flags in their loops while the UI thread flips
     * them on touch events.
     */
    private volatile boolean zoomingIn = false;
    private volatile boolean zoomingOut = false;
    /**
     * Only the thread stored here may keep zooming; starting a new zoom replaces it, so an older
     * loop sees it is no longer current and exits.
     */
    private volatile Thread zoomThread = null;

    /**
     * loadingRequest asks updateScene to call loadObjects; loadOven and loadFan say which model
     * that call should build.
     */
    private boolean loadingRequest = false;
    private boolean loadOven = false;
    private boolean loadFan = false;

    /**
     * Last touch position, used by performActionMove to turn absolute touch coordinates into
     * per-event deltas.
     */
    private float cameraX = 0;
    private float cameraY = 0;

    private LinearLayout adViewLayout = null;
    private ClickMobFoxView mobFoxView = null;
    /**
     * Created with the activity, so runnables posted to it run on the thread that constructed the
     * activity rather than on the screenshot or ad callback thread.
     */
    private final Handler updateHandler = new Handler();

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cameraButton) {
                makePhoto();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PPYMediator.initPPY(getApplicationContext());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Screen metrics are published to static DPApp fields for other classes to read.
        DPApp.screenDpi = dm.density;
        DPApp.screenWidth = dm.widthPixels;
        DPApp.screenHeight = dm.heightPixels;

        dragonBonesFont = LanguageManager.getBonesFont(this);
        dragonName = GameSettings.getDragonName(this);
        vibrator = new VibratorController(getApplicationContext());
        soundVolume = GameSettings.getSoundValue(this);
        musicVolume = GameSettings.getMusicValue(this);

        // A negative stored volume is treated as unset and replaced with 0.75, so sound and music
        // play at three quarters volume by default.
        if (soundVolume < 0) {
            soundVolume = 0.75f;
        }

        if (musicVolume < 0) {
            musicVolume = 0.75f;
        }

        // Restores the game-over state from storage, so an egg that was already frozen or boiled
        // leads straight to game over on the first scene update.
        isBoiled = GameMemory.getBooleanValue(this, "1020g12");
        isFrozen = GameMemory.getBooleanValue(this, "1020g11");

        initProgressBars();
        initButtons();

        DragoPetService.isAppAlive(getApplicationContext().getPackageName());

        // Sounds are created once here and released only in onDestroy, so they survive pause and
        // resume cycles.
        audio = new AndroidAudio(this);
        soundOven = audio.newSound("sounds/others/sound_oven.mp3");
        soundFan = audio.newSound("sounds/others/sound_cooler.mp3");
        soundHatching = audio.newSound("sounds/others/sound_hatching.mp3");
        gameOverRunnable = new GameOverRunnable();
        NotificationProvider.updateNotification(this);
    }

    @Override
    protected void onCreateSetContentView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_egg_pet);
        // The layout must be set before findViewById can return the ad container and the scene
        // layout that hosts the GL surface.
        mobFoxView = new ClickMobFoxView(this, "YOUR_MOBFOX_INVENTORY_HASH", false, true);
        mobFoxView.setBannerListener(this);
        adViewLayout = (LinearLayout) findViewById(R.id.adviewEggPetLayout);
        adViewLayout.addView(mobFoxView);
        sceneLayout = (RelativeLayout) findViewById(R.id.eggSceneLayout);
        // Touches on the scene layout go to this activity's onTouch, which turns drags into world
        // rotations.
        sceneLayout.setOnTouchListener(this);
        sceneLayout.addView(_glSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
        // A new EggThread is made on every resume because onPause stops the old one and cleanUp
        // drops it; initScene calls start on this instance, so it has to exist by then.
        eggThread = new EggThread(this, soundHatching, soundVolume);
        initValues();
        displayAds();

        try {
            // Music is skipped when the volume is below 0.01; any previous instance is disposed
            // first so resuming never leaves two tracks playing.
            if (musicVolume >= 0.01f) {
                if (gameMusic != null) {
                    gameMusic.dispose();
                }
                gameMusic = audio.newMusic("music/music_1.mp3");
                gameMusic.setLooping(true);
                gameMusic.setVolume(musicVolume);
                gameMusic.play();
            }
        } catch (RuntimeException e) {
        }
    }

    private void displayAds() {
        // Example: a last ad click 10 hours ago gives a gap of 36,000,000 ms, below the limit, so
        // the banner is hidden and paused.
        if (checkAdsTime()) {
            adViewLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            adViewLayout.setVisibility(LinearLayout.GONE);
            mobFoxView.pause();
        }
    }

    private boolean checkAdsTime() {
        long adsCurrentTime = System.currentTimeMillis();
        long adsTimeClick = GameMemory.getAdsClickTime(this);

        // Ads are shown again 11 hours after the last ad click
        if ((adsCurrentTime - adsTimeClick) >= 39600000L) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            isAlive = false;
            // Stop the egg thread before cleanUp nulls the egg and world it works on; a
            // NullPointerException from any step here is swallowed.
            eggThread.stop();
            cleanUp();

            if (gameMusic != null && gameMusic.isPlaying()) {
                gameMusic.pause();
            }

            mobFoxView.pause();

            System.runFinalization();
            System.gc();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Releases each scene object through its own cleanUp and nulls the reference; onResume and
     * initScene rebuild them, and the oven and fan are rebuilt on demand by loadObjects.
     */
    private void cleanUp() {
        if (egg != null) {
            egg.cleanUp();
            egg = null;
        }

        // The thread itself was already stopped in onPause; here only the reference is dropped.
        if (eggThread != null) {
            eggThread = null;
        }

        if (world != null) {
            world.cleanUp();
            world = null;
        }

        if (fan_part1 != null) {
            fan_part1.cleanUp();
            fan_part1 = null;
        }

        if (fan_part2 != null) {
            fan_part2.cleanUp();
            fan_part2 = null;
        }

        if (oven != null) {
            oven.cleanUp();
            oven = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialogHelp != null) {
            dialogHelp.dismiss();
            dialogHelp = null;
        }

        if (dialogInfo != null) {
            dialogInfo.dismiss();
            dialogInfo = null;
        }

        if (gameMusic != null) {
            gameMusic.dispose();
            gameMusic = null;
        }

        if (soundOven != null) {
            soundOven.dispose();
            soundOven = null;
        }

        if (soundFan != null) {
            soundFan.dispose();
            soundFan = null;
        }

        if (soundHatching != null) {
            soundHatching.dispose();
            soundHatching = null;
        }

        if (mobFoxView != null) {
            mobFoxView = null;
        }

        if (audio != null) {
            audio.release();
            audio = null;
        }

        if (scene != null) {
            scene = null;
        }

        // Releases views from the egg layout through UnBinder after all sounds, music and audio
        // have been disposed.
        UnBinder.unbindReferences(this, R.layout.layout_egg_pet);
        System.runFinalization();
        System.gc();
    }

    public static boolean isAlive() {
        return isAlive;
    }

    /**
     * Init values
     */
    private void initValues() {
        // Both values come from GameMemory, so the bars show the stored state each time the screen
        // resumes.
        hatchTime = GameMemory.getHatchTimeAttribute(this);
        updateHatchTimeView(hatchTime);
        temperature = GameMemory.getTemperatureAttribute(this);
        updateTemperatureView(temperature);
    }

    /**
     * Init timeProgressBar and temperatureProgressBar
     */
    private void initProgressBars() {
        timeProgressBar = (TimeProgressBar) findViewById(R.id.eggBarProgressHatchTime);
        temperatureProgressBar = (TemperatureProgressBar) findViewById(R.id.eggBarProgressTemperature);
    }

    /**
     * Init buttons
     */
    private void initButtons() {

        increaseTemperatureButton = (Button) findViewById(R.id.temperatureIncreaseButton);
        decreaseTemperatureButton = (Button) findViewById(R.id.temperatureDecreaseButton);
        plusButton = (Button) findViewById(R.id.eggPlusButton);
        minusButton = (Button) findViewById(R.id.eggMinusButton);

        Button camBtn = (Button) findViewById(R.id.cameraButton);
        camBtn.setOnClickListener(clickListener);

        // Each temperature button vibrates for 40 ms and then toggles the oven or fan; a
        // NullPointerException during the toggle is swallowed.
        increaseTemperatureButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                vibrator.vibrate(40);
                try {
                    increaseTemperature();
                } catch (NullPointerException e) {
                }
            }
        });

        decreaseTemperatureButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                vibrator.vibrate(40);
                try {
                    decreaseTemperature();
                } catch (NullPointerException e) {
                }
            }
        });

        // Holding the plus button sets zoomingOut and starts a zoom thread; lifting, cancelling or
        // leaving stops it by clearing the flag. Returning false lets the button keep its normal
        // touch handling.
        plusButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    zoomingIn = false;
                    zoomingOut = true;
                    startZoomingOut();
                } else if (action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    zoomingOut = false;
                }
                return false;
            }
        });

        // Holding the minus button mirrors the plus button but drives startZoomingIn and the
        // zoomingIn flag.
        minusButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    zoomingOut = false;
                    zoomingIn = true;
                    startZoomingIn();
                } else if (action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    zoomingIn = false;
                }
                return false;

            }
        });
    }

    /**
     * Toggles the oven and keeps oven and fan mutually exclusive: turning the oven on also turns
     * the fan off, hides its models and stops the fan animation. The on/off state lives in
     * GameMemory, while the models only reflect it once they exist.
     */
    public void increaseTemperature() {

        boolean isOvenOn = GameMemory.getBooleanValue(this, "15e13b01");

        // If the oven model has not been built yet, ask the render loop to build it; until then
        // only the stored flag changes.
        if (oven == null) {
            loadingRequest = true;
            loadOven = true;
        }

        if (isOvenOn) {
            // Turn off oven
            GameMemory.saveBooleanValue(this, "15e13b01", false);
            if (oven != null) {
                oven.hide();
            }
        } else {
            // Turn on oven
            boolean isFanOn = GameMemory.getBooleanValue(this, "15e13b02");

            if (isFanOn) {
                // Hide fan
                if ((fan_part1 != null) && (fan_part2 != null)) {
                    fan_part1.hide();
                    fan_part2.hide();
                    fan_part2.getModel().stop();
                }
                // Turn off fan
                GameMemory.saveBooleanValue(this, "15e13b02", false);
            }
            GameMemory.saveBooleanValue(this, "15e13b01", true);
            if (oven != null) {
                oven.show();
            }

            // The oven sound plays only when switching on, at the stored sound volume.
            soundOven.play(soundVolume);
        }
    }

    /**
     * Mirror of increaseTemperature for the fan: turning the fan on turns the oven off, and the
     * fan's second part is animated with play and stop alongside show and hide.
     */
    public void decreaseTemperature() {

        boolean isFanOn = GameMemory.getBooleanValue(this, "15e13b02");

        // The fan counts as loaded only when both parts exist; if either is missing both are
        // requested again.
        if ((fan_part1 == null) || (fan_part2 == null)) {
            loadingRequest = true;
            loadFan = true;
        }

        if (isFanOn) {
            // Turn off fan
            GameMemory.saveBooleanValue(this, "15e13b02", false);

            if ((fan_part1 != null) && (fan_part2 != null)) {
                fan_part1.hide();
                fan_part2.hide();
                fan_part2.getModel().stop();
            }

        } else {
            // Turn on fan
            boolean isOvenON = GameMemory.getBooleanValue(this, "15e13b01");
            if (isOvenON) {
                // Hide Oven
                if (oven != null) {
                    oven.hide();
                }
                // Turn off oven
                GameMemory.saveBooleanValue(this, "15e13b01", false);
            }

            GameMemory.saveBooleanValue(this, "15e13b02", true);

            if ((fan_part1 != null) && (fan_part2 != null)) {
                // Show fan
                fan_part1.show();
                fan_part2.show();
                fan_part2.getModel().play();
            }
            soundFan.play(soundVolume);
        }
    }

    /**
     * Back goes to the main menu and finishes this screen instead of returning to whatever screen
     * came before.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        launchActivity(intent);
    }

    public void startGameOverActivity() {
        Intent intent = new Intent(getApplicationContext(), GameOverActivity.class);
        launchActivity(intent);
    }

    @Override
    public void initScene() {

        scene.camera().position.y = 8;
        scene.camera().position.z = 28;
        world = new World(scene, this);

        boolean isOvenON = GameMemory.getBooleanValue(this, "15e13b01");
        boolean isFanON = GameMemory.getBooleanValue(this, "15e13b02");

        // Only one model is requested at start, and the oven wins if both stored flags are true.
        if (isOvenON) {
            loadingRequest = true;
            loadOven = true;
        } else {
            if (isFanON) {
                loadingRequest = true;
                loadFan = true;
            }
        }

        egg = new Egg(this);
        // Uses the EggThread created in onResume; the thread receives this activity, the world and
        // the egg.
        eggThread.start(this, world, egg, 3000);
        scene.addChild(egg.getEggModel());
        // The camera is aimed at the egg's position object.
        scene.camera().target = egg.getEggObject().position();
    }

    @Override
    public void updateScene() {

        // Checked on every scene update; GameOverRunnable ignores calls after the first, so the
        // game-over delay is not restarted each time.
        if (isFrozen || isBoiled) {
            gameOverRunnable.start(GAME_OVER_DELAY);
        }

        if (loadingRequest) {
            loadObjects();
        }

        // A pending night or day request loads the matching textures, switches the world and
        // clears the requests so the change happens once.
        try {
            if (world != null) {
                if (world.requestChangeToNight()) {
                    world.loadNightTextures();
                    world.makeNight();
                    world.resetRequests();
                } else if (world.requestChangeToDay()) {
                    world.loadDayTextures();
                    world.makeDay();
                    world.resetRequests();
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Handles at most one model per call, oven first. Example with both flags set: the first call
     * builds the oven, the next builds the fan, and a third finds nothing left and clears
     * loadingRequest.
     */
    public void loadObjects() {
        if (loadOven) {
            loadOven();
            loadOven = false;
        } else if (loadFan) {
            loadFan();
            loadFan = false;
        } else {
            loadingRequest = false;
        }
    }

    private void loadOven() {

        // The oven is placed below and behind the egg and turned by -180 degrees around z before
        // being added to the scene.
        oven = new Item(this, "oven", 1, R.drawable.oven_texture, new Vector3(0f, -7.5f, -6f), new Vector3(1.75f, 0.75f, 2.15f));
        oven.getModel().rotation().z = -180;
        scene.addChild(oven.getModel());
    }

    private void loadFan() {

        // Both fan parts share the same position, scale and 90 degree y turn; only the second part
        // is animated, at 45 fps.
        fan_part1 = new Item(this, "fan_part1", 1, R.drawable.fan_part1_texture, new Vector3(-8f, -5.9f, 2.5f), new Vector3(0.25f, 0.25f, 0.25f));
        fan_part1.getModel().rotation().y = 90;

        fan_part2 = new Item(this, "fan_part2", 7, R.drawable.fan_part2_texture, new Vector3(-8f, -5.9f, 2.5f), new Vector3(0.25f, 0.25f, 0.25f));
        fan_part2.getModel().rotation().y = 90;
        fan_part2.getModel().setFps(45f);
        fan_part2.getModel().play();
        scene.addChild(fan_part1.getModel());
        scene.addChild(fan_part2.getModel());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, Menu.FIRST, 0, getString(R.string.info));
        item.setIcon(R.drawable.icon_context_info);
        item = menu.add(0, Menu.FIRST + 1, 0, getString(R.string.help_title));
        item.setIcon(R.drawable.icon_context_help);
        return true;
    }

    /**
     * Item ids match those added in onCreateOptionsMenu: the first opens the info dialog and the
     * second the help dialog; any other id is reported as not handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean value = true;

        switch (item.getItemId()) {
            case Menu.FIRST:
                createInfoDialog();
                break;
            case Menu.FIRST + 1:
                createHelpDialog();
                break;
            default:
                value = false;

        }

        return value;
    }

    /**
     * The progress dialog cannot be cancelled and counts to 20, matching the 20 steps
     * ScreenShotRunnable posts before dismissing it.
     */
    private void makePhoto() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(20);
        progressDialog.setProgress(0);
        progressDialog.show();

        Thread t = new Thread(new ScreenShotRunnable());
        t.start();

        // Raises makeScreenShot on the shared min3d renderer after the progress thread has
        // started.
        Shared.renderer().makeScreenShot = true;
    }

    private void createInfoDialog() {
        try {
            dialogInfo = new Dialog(this);
            dialogInfo.getWindow().setGravity(Gravity.CENTER);
            // The custom title feature has to be requested before setContentView, and
            // setFeatureInt then fills that title from the help title layout.
            dialogInfo.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialogInfo.setContentView(R.layout.layout_stats_egg);
            dialogInfo.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);
            dialogInfo.setCancelable(true);
            TextView txtTitle = (TextView) dialogInfo.findViewById(R.id.dialogTitleText);
            txtTitle.setTypeface(dragonBonesFont);
            fillInfoDialog(dialogInfo);
            dialogInfo.show();
        } catch (NullPointerException e) {
        }
    }

    private void fillInfoDialog(Dialog dialog) {

        TextView nameText = (TextView) dialog.findViewById(R.id.statEggNameValue);
        TextView tempText = (TextView) dialog.findViewById(R.id.statTempVal);
        TextView timeText = (TextView) dialog.findViewById(R.id.statTimeVal);

        // The values shown come from the progress bars, not directly from GameMemory.
        nameText.setText(" " + dragonName);
        tempText.setText(" " + temperatureProgressBar.getTemperatureValue() + " C");

        // Turns hatch-time progress out of 60 into a percentage with one decimal. Example:
        // progress 15 gives (45 / 60) * 1000 = 750, then 75.0%; progress 60 gives 0.0% and
        // progress 0 gives 100.0%.
        int val = (int) (((60 - timeProgressBar.getProgress()) / 60.0f) * 1000);
        float res = ((float) val) / 10;
        timeText.setText(" " + res + "%");
    }

    private void createHelpDialog() {
        dialogHelp = new Dialog(this);
        dialogHelp.getWindow().setGravity(Gravity.CENTER);
        dialogHelp.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        dialogHelp.setContentView(R.layout.layout_help_egg);
        dialogHelp.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);
        TextView txtTitle = (TextView) dialogHelp.findViewById(R.id.dialogTitleText);
        txtTitle.setTypeface(dragonBonesFont);
        dialogHelp.setCancelable(true);
        dialogHelp.show();
    }

    /**
     * The new activity is started as a new task and this one is finished, so no instance of this
     * screen stays on the stack.
     */
    public void launchActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * DOWN, UP and MOVE are reported as consumed; consuming DOWN keeps the MOVE events of the same
     * gesture coming to this listener.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean eventConsumed = true;

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                performActionDown(event, x, y);
                break;

            case MotionEvent.ACTION_UP:
                performActionUp();
                break;

            case MotionEvent.ACTION_MOVE:
                performActionMove(x, y);
                break;

            default:
                eventConsumed = false;
        }

        return eventConsumed;
    }

    /**
     * Runs on a background thread, calling world.rotateScene(0, 0, 1) every 60 ms while the minus
     * button is held, this thread is still zoomThread and the camera range is at most 55.
     */
    public void startZoomingIn() {
        Thread t = new Thread(new Runnable() {

            public void run() {
                try {
                    while (zoomingIn && zoomThread == Thread.currentThread() && world.getCamRange() <= 55) {
                        try {
                            Thread.sleep(60);
                        } catch (InterruptedException e) {
                        }
                        world.rotateScene(0, 0, 1);
                    }
                } catch (NullPointerException e) {
                }
            }
        });

        if (t != null) {
            if (!t.isAlive()) {
                zoomThread = t;
                t.start();
            }
        }
    }

    /**
     * Counterpart of startZoomingIn for the plus button: it passes -1 as the third argument and
     * keeps going while the camera range is at least 11.
     */
    public void startZoomingOut() {

        Thread t = new Thread(new Runnable() {

            public void run() {
                try {
                    while (zoomingOut && zoomThread == Thread.currentThread() && world.getCamRange() >= 11) {
                        try {
                            Thread.sleep(60);
                        } catch (InterruptedException e) {
                        }
                        world.rotateScene(0, 0, -1);
                    }
                } catch (NullPointerException e) {
                }
            }
        });

        if (t != null) {
            if (!t.isAlive()) {
                zoomThread = t;
                t.start();
            }
        }
    }

    private void performActionDown(MotionEvent event, float x, float y) {
        cameraX = x;
        cameraY = y;
    }

    private void performActionUp() {
    }

    /**
     * Rotates by the movement since the previous event, with y negated. Example: down at (100,
     * 200), then a move to (110, 190), gives mx 10 and my -10, so rotateScene(10, 10, 0).
     */
    private void performActionMove(float x, float y) {

        try {
            int mx = (int) (x - cameraX);
            int my = (int) (y - cameraY);
            // Storing the new position makes each move rotate only by its own step rather than by
            // the distance from the first touch.
            cameraX = x;
            cameraY = y;
            world.rotateScene(mx, -my, 0);
        } catch (NullPointerException e) {
        }
    }

    public void updateTemperatureView(int value) {
        if (temperatureProgressBar != null) {
            temperatureProgressBar.setTemperature(value);
        }
    }

    public void updateHatchTimeView(int value) {
        if (timeProgressBar != null) {
            timeProgressBar.setProgress(value);
        }
    }

    /**
     * Read by fillInfoDialog; assumes the progress bars were found in onCreate.
     */
    public int getHatchTimeProgress() {
        return timeProgressBar.getProgress();
    }

    public int getTemperatureProgress() {
        return temperatureProgressBar.getTemperatureValue();
    }

    // Banner callbacks
    public void noAdFound() {
    }

    public void bannerLoadFailed(RequestException e) {
    }

    /**
     * The visibility change is posted through updateHandler so it runs on the activity's thread,
     * not the thread delivering the callback.
     */
    public void bannerLoadSucceeded() {
        updateHandler.post(new Runnable() {

            public void run() {
                if (mobFoxView != null) {
                    mobFoxView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One-shot game-over trigger: the first start call removes the egg model, stops the egg thread
     * and schedules run after the given delay; isRunning is never reset, so later calls are
     * ignored.
     */
    class GameOverRunnable implements Runnable {
        private final Handler gameOverHandler;
        private volatile boolean isRunning = false;

        public GameOverRunnable() {
            // The handler is bound to the thread that builds this runnable in onCreate, so run
            // executes there.
            gameOverHandler = new Handler();
        }

        public void start(int delay) {

            if (!isRunning) {
                isRunning = true;
                scene.removeChild(egg.getEggModel());
                eggThread.stop();
                gameOverHandler.postDelayed(this, delay);
            }
        }

        public void run() {
            // Launches the game-over screen, which also finishes this activity.
            startGameOverActivity();
            gameOverHandler.removeCallbacks(this);
        }
    }

    /**
     * Runs on its own thread to drive the screenshot progress dialog: 20 steps of 400 ms, about 8
     * seconds, each increment posted to the activity's thread.
     */
    class ScreenShotRunnable implements Runnable {
        private int progress = 0;

        public void run() {
            // The post-increment test runs the body for progress 0 to 19, so exactly 20 increments
            // reach a dialog whose maximum is 20.
            while (progress++ < 20) {

                updateHandler.post(new Runnable() {

                    public void run() {
                        if (progressDialog != null)
                            progressDialog.incrementProgressBy(1);
                    }
                });
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Asks for the pictures folder to be scanned so the new picture file can be picked up.
            // The toast is skipped if the activity is already finishing.
            updateHandler.post(new Runnable() {
                public void run() {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH)));

                    if (!isFinishing()) {
                        Toast.makeText(EggPetActivity.this, EggPetActivity.this.getString(R.string.screenshot_success), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
