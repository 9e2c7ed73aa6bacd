/*
 * Runs the egg-hatching screen, where the player drags colour potions onto a 3D egg and then taps
 * it until it hatches. onCreate loads screen metrics, hatch state, sounds and views; the base
 * class later calls initScene to build the world and egg and updateScene each frame to animate the
 * egg. While the data exchanger reports touching as enabled, dispatchTouchEvent routes all touches
 * to the potion drag handling. Releasing a potion on the egg stores its colour for the current
 * phase and advances the phase: scales first, then belly, then tapping. The random button runs the
 * same drop path with a generated colour.
 */
package eu.telridor.dragopet.dragonegg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dragonegg.components.HatchRunnable;
import eu.telridor.dragopet.dragonegg.egg.PetEgg;
import eu.telridor.dragopet.dragonegg.listeners.PotionsClickListener;
import eu.telridor.dragopet.dragonegg.listeners.PotionsLongClickListener;
import eu.telridor.dragopet.dragonegg.listeners.TapAreaListener;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.dragonegg.view.PotionDragView;
import eu.telridor.dragopet.dragonegg.view.StarsGame;
import eu.telridor.dragopet.game.world.SummerWorld;
import eu.telridor.dragopet.game.world.WinterWorld;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.loaders.SummerBitmaps;
import eu.telridor.dragopet.game.world.loaders.WinterBitmaps;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Common;
import eu.telridor.game.ViewBase;

import min3d.animation.AnimationObject3d;

public class DragonEggActivity extends EggActivityBase {
    /**
     * Hide animation for the potions grid, shared by the long-click listener and the random
     * button.
     */
    private Animation potionHideAnimation;
    private Sound soundDropPotion;
    private Sound soundPickPotion;
    private Sound soundDiceThrow;
    private Sound soundCancelPotion;
    /**
     * Six shell-cracking variants, filled by loadSounds; one is picked at random on each egg tap.
     */
    private Sound[] soundShellCrakings = new Sound[6];
    private Music music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Metrics must be loaded before initComponents, which sizes the grid, tap area and
        // progress bar from them.
        metrics = Common.loadScreenMetrics(this);
        hatchState = new HatchStateImpl(getApplicationContext());
        animationShowPotions = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.potions_grid_show);

        View v = findViewById(R.id.zoom_buttons_layout);
        v.setVisibility(View.GONE);

        // Sounds are loaded before initComponents because soundPickPotion is handed to the potions
        // long-click listener there; swapping the order would pass it null.
        loadSounds();
        initComponents();

        try {
            // Records that an egg exists. Any failure is only logged, so the screen still opens.
            if (!DPSettGame.hasEgg(this)) {
                DPSettGame.eggValue(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSounds() {
        AndroidAudio audio = new AndroidAudio(this);

        soundDropPotion = Sfx.loadSound(this, audio, "sounds/hatch/cork_pour.mp3");
        soundPickPotion = Sfx.loadSound(this, audio, "sounds/hatch/pick_potion.mp3");
        soundDiceThrow = Sfx.loadSound(this, audio, "sounds/others/dice_throw.mp3");

        soundCancelPotion = Sfx.loadSound(this, audio, "sounds/common/sound_whoosh.mp3");

        soundShellCrakings[0] = Sfx.loadSound(this, audio, "sounds/hatch/crush_shell_00.mp3");
        soundShellCrakings[1] = Sfx.loadSound(this, audio, "sounds/hatch/crush_shell_01.mp3");
        soundShellCrakings[2] = Sfx.loadSound(this, audio, "sounds/hatch/crush_shell_02.mp3");
        soundShellCrakings[3] = Sfx.loadSound(this, audio, "sounds/hatch/crush_shell_03.mp3");
        soundShellCrakings[4] = Sfx.loadSound(this, audio, "sounds/hatch/crush_shell_04.mp3");
        soundShellCrakings[5] = Sfx.loadSound(this, audio, "sounds/hatch/crush_shell_05.mp3");

        // Music is only loaded here; playback is started in onResume and paused in onPause.
        music = Sfx.loadMusic(audio, "music/music_1.mp3", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sfx.playMusic(music, DPResources.volumeMusic, DPResources.isMusicEnabled);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears any potion still being dragged, so a half-finished drag does not carry over when
        // the screen returns.
        resetPotionDragView();
        Sfx.pauseMusic(music);
    }

    @Override
    public void onBackPressed() {
        DialogHelper.onBackButtonPrompt(this);
    }

    // ===========================================================
    // Other methods
    // ===========================================================

    public void startHatching() {
        // Interval in milliseconds passed to HatchRunnable, together with the egg and saved hatch
        // state it works on.
        final long timeElapse = 1000;
        HatchRunnable r = new HatchRunnable(this, handler, egg, hatchState, timeElapse);

        r.start();
    }

    public void makeEggTapFeedback() {
        try {
            // Picks a random index from 0 to 5. Rounding makes the end values rarer: index 0 comes
            // only from r below 0.5 and index 5 only from r of 4.5 or more, so each is picked
            // about half as often as indices 1 to 4. For example, r = 4.6 rounds to 5, the last
            // sound.
            int maxIndex = soundShellCrakings.length - 1;
            double r = Math.random() * maxIndex;
            int index = (int) Math.round(r);
            // Keeps the index within the array bounds.
            if (index > maxIndex) {
                index = maxIndex;
            }

            Sfx.playSound(soundShellCrakings[index], DPResources.volumeSound, DPResources.isSoundEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makeDropPotionFeedback() {
        Sfx.playSound(soundDropPotion, DPResources.volumeSound, DPResources.isSoundEnabled);

        try {
            if (egg != null) {
                // The egg is null until preparePetEgg has run, so early drops skip the jump and
                // only play the sound.
                egg.jump(handler, scene);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===========================================================
    // Override methods
    // ===========================================================

    @Override
    public void initScene() {
        // The loader is shown around loadGame, which runs synchronously and does all the scene
        // setup.
        showLoader();
        loadGame();
        hideLoader();
    }

    @Override
    public void updateScene() {
        try {
            // Runs every frame. Exceptions, for example before the egg exists, are logged and not
            // rethrown, so rendering goes on.
            egg.doAnimation(hatchPhase, hatchState.getTapsCount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadGame() {
        try {
            // Fixed camera offset: raised 8 units and pulled back 28 units from the origin.
            scene.camera().position.y = 8;
            scene.camera().position.z = 28;

            // The order matters. The world comes first, then the egg, then the tap listener that
            // needs the egg, and last the phase dialogs. Any exception here closes the activity.
            world = createWorld();
            preparePetEgg();
            prepareRelatedComponents();
            prepareScreenDialogs();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    protected void prepareScreenDialogs() {
        try {
            // Shows the tutorial if hatch state says help is due; otherwise restores the UI for
            // the saved phase.
            if (hatchState.shouldShowHelpInfo()) {
                prepareTutorial();
            } else {
                preparePhase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void preparePetEgg() {
        egg = new PetEgg(this);

        AnimationObject3d eggModel = egg.getModel();
        // If the model failed to load, the egg object is kept but nothing is added to the scene
        // and the camera target stays unchanged.
        if (Common.isNull(eggModel)) {
            return;
        }

        // Brings the egg's look in line with the taps already saved, so a resumed hatch shows its
        // earlier progress.
        egg.udpate(hatchState.getTapsCount());
        scene.addChild(eggModel);
        scene.camera().target = eggModel.position();
    }

    protected void prepareRelatedComponents() {
        try {
            // The tap listener shares the egg, hatch state and progress bar, so each tap can
            // update all three.
            tapArea.setOnClickListener(new TapAreaListener(
                    this, egg, hatchState, tapsProgressBar));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public World createWorld() {
        // Season settings are read through a DecoratorMem under this fixed key.
        DecoratorMem decorator = new DecoratorMem(
                getApplicationContext(), "decoratorXdragoPetX01Xpath");

        worldDesc = new WorldDesc(decorator);

        // The matching season's bitmaps are passed first and the other season's second. Any season
        // other than WINTER falls to SummerWorld.
        switch (worldDesc.getSeason()) {
            case WINTER:
                return new WinterWorld(
                        scene,
                        this,
                        worldDesc,
                        new WinterBitmaps(getApplicationContext()),
                        new SummerBitmaps(getApplicationContext()));
            default:
                return new SummerWorld(
                        scene,
                        this,
                        worldDesc,
                        new SummerBitmaps(getApplicationContext()),
                        new WinterBitmaps(getApplicationContext()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a potion drag is active, every touch is consumed here and never reaches the views,
        // so the grid and tap area cannot react mid-drag.
        if (dataExchanger.isTouchingEnabled()) {
            return potionsDragginEvents(event);
        }

        return super.dispatchTouchEvent(event);
    }

    protected boolean potionsDragginEvents(MotionEvent event) {
        // ACTION_DOWN and other actions are ignored. Moves update the floating potion, and release
        // or an outside touch ends the drag. Always returning true marks each event as handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                potionDragView.dispatchTouchEvent(event);
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                dropPotion(event.getX(), event.getY());
                break;
        }

        return true;
    }

    protected void dropPotion(float x, float y) {
        // Drops outside the egg's bounds only play the cancel sound and leave the hatch state
        // unchanged.
        boolean areCoordInBounds = HatchHelper.isEggClicked(metrics, x, y);
        if (!areCoordInBounds) {
            Sfx.playSound(soundCancelPotion, DPResources.volumeSound, DPResources.isSoundEnabled);

        } else {
            makeDropPotionFeedback();

            HatchPhase phase = hatchState.getHatchPhase();
            // The first drop colours the scales and moves to the belly phase. A drop in any other
            // phase sets the belly colour and starts tapping.
            if (phase == HatchPhase.COLORING_SCALES) {
                int color = dataExchanger.getLastPotionColor();
                hatchState.setScalesColor(color);
                prepareColoringBellyPhase();

            } else {
                int color = dataExchanger.getLastPotionColor();
                hatchState.setBellyColor(color);
                prepareTappingPhase();
            }
        }

        // Runs on both the hit and the miss path, so the drag view is always cleared after a drop.
        resetPotionDragView();
    }

    protected void initComponents() {
        potionsContainer = findViewById(R.id.potions_container);
        potionDragView = (PotionDragView) findViewById(R.id.potion_drag_view);
        potionHideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.potions_grid_hide);

        // Column width of the single-column potions grid. The grid's own width is 5% larger, so an
        // element size of 200 gives a 210-pixel grid. The random button reuses that width.
        int elemSize = getGridElemSize(metrics);

        PotionsLongClickListener potionsListener = new PotionsLongClickListener(
                getApplicationContext(),
                dataExchanger,
                potionDragView,
                potionHideAnimation,
                soundPickPotion);

        PotionsClickListener clickListener = new PotionsClickListener(getApplicationContext());

        potionsGrid = (GridView) findViewById(R.id.potions_grid);
        potionsGrid.setGravity(Gravity.CENTER_HORIZONTAL);
        potionsGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        potionsGrid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        potionsGrid.setNumColumns(1);
        potionsGrid.setColumnWidth(elemSize);
        // Ten density-independent pixels of spacing, for example 30 px at density 3.
        potionsGrid.setVerticalSpacing((int) Math.round(metrics.density * 10));
        potionsGrid.setOnItemLongClickListener(potionsListener);
        potionsGrid.setOnItemClickListener(clickListener);

        potionsGrid.setSelector(R.drawable.hatch_potions_selector);

        int width = (int) (elemSize * 1.05f);
        int height = GridView.LayoutParams.FILL_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        potionsGrid.setLayoutParams(params);

        tapArea = findViewById(R.id.egg_tap_area);
        // Hidden until the tapping phase. It is centred and covers 37.5% by 30% of the screen, so
        // 1080x1920 gives 405x576 px.
        tapArea.setVisibility(View.GONE);

        float widthF = 0.375f;
        float heightF = 0.3f;
        int areaWidth = (int) (metrics.widthPixels * widthF);
        height = (int) (metrics.heightPixels * heightF);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(areaWidth, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tapArea.setLayoutParams(layoutParams);

        initTapsProgressElements();
        initRandomButton(width);

        particlesView = findViewById(R.id.particles_view);
        particlesView.setVisibility(View.GONE);
    }

    protected void initRandomButton(int width) {
        // Holds a dimension resource id, not pixels, because resizeDimen takes resource ids.
        final int iconSize = R.dimen.icon_big;
        randomButton = (ImageButton) findViewById(R.id.hatch_random_button);

        Picasso.with(this).load(R.drawable.icon_random).resizeDimen(iconSize, iconSize).into(randomButton);

        ViewGroup.LayoutParams layoutParams = randomButton.getLayoutParams();
        // Square button, as wide as the potions grid.
        layoutParams.width = width;
        layoutParams.height = width;
        randomButton.requestLayout();

        randomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Sfx.playSound(soundDiceThrow, DPResources.volumeSound, DPResources.isSoundEnabled);
                // A random colour stands in for a picked potion. The grid hides at once, and the
                // particles start right away in the same colour.
                final int color = Colors.generateColor();

                potionsContainer.startAnimation(potionHideAnimation);
                potionsContainer.setVisibility(View.GONE);

                Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        dataExchanger.setLastPotionColor(color);
                        DisplayMetrics metrics = Common
                                .loadScreenMetrics(DragonEggActivity.this);
                        // After 500 ms the colour is stored where a dragged potion would have put
                        // it. The drop is then simulated at the screen centre, so it goes through
                        // the same bounds check and phase change as a real release.
                        dropPotion(metrics.widthPixels / 2, metrics.heightPixels / 2);
                    }
                };

                final long delay = 500;
                handler.postDelayed(r, delay);

                startParticles(color);
            }
        });
    }

    /**
     * Builds the particle sprite on a background thread, so bitmap decoding and the particle run
     * do not block the UI thread.
     */
    protected void startParticles(final int color) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Multiplying by black zeroes each pixel's RGB, and adding the chosen colour makes
                // every pixel that colour, while the blob's alpha shape is kept.
                LightingColorFilter lcf = new LightingColorFilter(Color.rgb(0, 0, 0), color);
                Paint paint = new Paint(Color.rgb(0, 0, 0));
                paint.setColorFilter(lcf);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.template_blob);
                Bitmap immutableBitmap = Bitmap.createBitmap(
                        bmp.getWidth(),
                        bmp.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(immutableBitmap);
                canvas.drawBitmap(bmp, 0, 0, paint);

                StarsGame starsGame = new StarsGame(
                        DragonEggActivity.this,
                        (ViewBase) particlesView,
                        immutableBitmap,
                        metrics.widthPixels,
                        metrics.heightPixels);
                long timeElapse = 1000;
                // Starts a particle run with a 1000 ms interval. The join keeps this helper thread
                // alive until the particle thread ends; the UI thread is never blocked.
                starsGame.startParticleGame(timeElapse);
                try {
                    starsGame.getThread().join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }

    protected void initTapsProgressElements() {
        final float widthF = 0.90f;
        // Sizes are worked from the screen width. For 1080 px, the layout is 972 wide, the icons
        // 170 high, the bar 72 high (170 × 0.425), and each icon 126 wide (170 × 0.7421875).
        int width = (int) (metrics.widthPixels * widthF);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        final float heightProgressBarF = 0.425f;
        int iconHeight = (int) (width * 0.175f);
        int barHeight = (int) (iconHeight * heightProgressBarF);
        height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The first argument is the width: the bar fills its parent horizontally and is centred
        // vertically between the two end icons.
        RelativeLayout.LayoutParams barsParams = new RelativeLayout.LayoutParams(height, barHeight);
        barsParams.addRule(RelativeLayout.CENTER_VERTICAL);

        width = (int) (iconHeight * 0.7421875f);
        height = iconHeight;

        RelativeLayout.LayoutParams iconsParamsLeft
                = new RelativeLayout.LayoutParams(width, height);
        iconsParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams iconsParamsRight
                = new RelativeLayout.LayoutParams(width, height);
        iconsParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        tapsProgressLayout = findViewById(R.id.progress_bar_hatch_time_layout);
        tapsProgressLayout.setVisibility(View.GONE);
        tapsProgressLayout.setLayoutParams(layoutParams);

        tapsProgressBar = (ProgressBar) findViewById(R.id.progress_bar_hatch_taps);
        tapsProgressBar.setLayoutParams(barsParams);

        // The bar's range is the taps needed to hatch, and it starts at the saved tap count.
        tapsProgressBar.setMax(PetEgg.getTapsForHatch());
        tapsProgressBar.setProgress(hatchState.getTapsCount());
        // Horizontal padding of one pixel less than the icon width insets the drawn bar to meet
        // the icons at each end, overlapping them by one pixel.
        int padding = width - 1;
        tapsProgressBar.setPadding(padding, 0, padding, 0);

        tapsleftBar = findViewById(R.id.progress_bar_hatch_taps_icon_left);
        tapsRightBar = findViewById(R.id.progress_bar_hatch_taps_icon_right);

        tapsleftBar.setLayoutParams(iconsParamsLeft);
        tapsRightBar.setLayoutParams(iconsParamsRight);
    }

    @Override
    public AnimationObject3d getMainModel() {
        // Returns null instead of throwing when asked before preparePetEgg has run.
        if (egg == null) {
            return null;
        }

        return egg.getModel();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hatch_activity;
    }

    @Override
    public int getSceneLayoutId() {
        return R.id.eggSceneLayout;
    }
}
