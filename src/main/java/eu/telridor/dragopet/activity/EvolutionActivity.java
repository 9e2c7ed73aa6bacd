/*
 * Shows a loader screen while a worker thread moves the dragon up one stage (baby to teen, teen to
 * adult, adult to elder) and saves the result. Each step grants 5 available stat points, stores
 * the new stage, resets the evolve factor to 0 and sets the display scale. After a 3.5 second
 * pause the thread restarts the game service and replaces this screen with the dragon screen.
 * onResume starts the worker and onPause interrupts it. The isEvolutionDone flag, guarded by
 * evolutionLock, keeps one activity instance from applying the stage step twice. The static
 * premium methods apply a stage change directly from any activity, without this screen.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;

public class EvolutionActivity extends AllActivity {

    /**
     * Milliseconds the loader stays on screen after the stage change, before the service restart
     * and the screen switch.
     */
    private static final int DELAY_TIME = 3500;
    /**
     * Passed to statEquation as the flat amount added to a stat before the percentage is taken.
     */
    private static final float STAT_BASE = 10f;
    /**
     * Passed to statEquation as a percentage, divided by 100 there.
     */
    private static final float STAT_INCREASE = 10f;
    private Thread thread = null;
    /**
     * Written by the worker thread and read by onResume on the main thread, so volatile makes the
     * update visible there.
     */
    private volatile boolean isEvolutionDone = false;
    private final Object evolutionLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_evolution);

        try {
            Typeface typeface = LanguageManager.getBonesFont(getApplicationContext());
            TextView loaderText = (TextView) findViewById(R.id.evolutionLoaderText);
            LanguageManager.setTypeface(loaderText, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stage change already happened but the pause was interrupted, for example by
        // leaving during the 3.5 s sleep, returning goes straight to the dragon screen without
        // evolving again.
        if (isEvolutionDone) {
            IntentHelper.launchActivityFinish(this, IntentHelper.getDPDragonIntent(getApplicationContext()));
        } else {
            // onPause nulls the thread, so a later resume before evolution finishes builds and
            // starts a fresh worker.
            if (thread == null) {
                prepareThread();
                thread.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (thread != null) {
                // Interrupting wakes the worker from its sleep with InterruptedException, which
                // skips the service restart and the screen switch.
                thread.interrupt();
                thread = null;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void prepareThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lock and flag check keep two workers from both applying a stage step.
                    synchronized (evolutionLock) {
                        if (!isEvolutionDone) {
                            makeEvolutionThings();
                        }
                    }
                    // Runs outside the lock, so the stage is already saved even if the sleep is
                    // interrupted.
                    Thread.sleep(DELAY_TIME);
                    startGameService();
                    IntentHelper.launchActivityFinish(EvolutionActivity.this, IntentHelper.getDPDragonIntent(getApplicationContext()));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void makeEvolutionThings() {
        // For ELDER or any other stage, no branch matches and nothing is saved. The flag stays
        // false, but the worker still sleeps and opens the dragon screen.
        DragonStadium stadium = DPSettGame.getDragonStadium(getApplicationContext());
        if (stadium == DragonStadium.BABY) {
            evolveToTeen(getApplicationContext());
            isEvolutionDone = true;
        } else if (stadium == DragonStadium.TEEN) {
            evolveToAdult(getApplicationContext());
            isEvolutionDone = true;
        } else if (stadium == DragonStadium.ADULT) {
            evolveToElder(getApplicationContext());
            isEvolutionDone = true;
        }
    }

    /**
     * Sets the stage to BABY with scale 0.9 and 5 extra available points, whatever the current
     * stage is.
     */
    public static void premiumEvolveToBaby(Activity activity) {
        DragonStatsData statsData = new DragonStatsData(activity);
        statsData.addAvailableStats(5);
        statsData.save(activity);
        DPSettGame.saveDragonStadium(activity, DragonStadium.BABY);
        DPSettGameFast.setDragonEvolveFactor(activity, 0.0f);
        DPSettGameFast.setDragonScale(activity, 0.9f);
    }

    /**
     * Same as premiumEvolveToBaby, but sets TEEN with scale 1.15.
     */
    public static void premiumEvolveToTeen(Activity activity) {
        DragonStatsData statsData = new DragonStatsData(activity);
        statsData.addAvailableStats(5);
        statsData.save(activity);
        DPSettGame.saveDragonStadium(activity, DragonStadium.TEEN);
        DPSettGameFast.setDragonEvolveFactor(activity, 0.0f);
        DPSettGameFast.setDragonScale(activity, 1.15f);
    }

    private void evolveToTeen(Context context) {
        // The stats are read and saved through the passed context, while the stage and scale
        // writes use the application context.
        DragonStatsData statsData = new DragonStatsData(context);
        statsData.addAvailableStats(5);
        statsData.save(context);
        DPSettGame.saveDragonStadium(getApplicationContext(), DragonStadium.TEEN);
        DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 0.0f);
        DPSettGameFast.setDragonScale(getApplicationContext(), 1.15f);
    }

    private void evolveToAdult(Context context) {
        DragonStatsData statsData = new DragonStatsData(context);
        statsData.addAvailableStats(5);
        statsData.save(context);
        DPSettGame.saveDragonStadium(getApplicationContext(), DragonStadium.ADULT);
        DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 0.0f);
        DPSettGameFast.setDragonScale(getApplicationContext(), 1.4f);
    }

    /**
     * Keeps the adult scale of 1.4 and only changes the stored stage.
     */
    private void evolveToElder(Context context) {
        DragonStatsData statsData = new DragonStatsData(context);
        statsData.addAvailableStats(5);
        statsData.save(context);
        DPSettGame.saveDragonStadium(getApplicationContext(), DragonStadium.ELDER);
        DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 0.0f);
        DPSettGameFast.setDragonScale(getApplicationContext(), 1.4f);
    }

    /**
     * Starts a new generation. It loads the stats, picks two new random colors and raises each
     * stat by statEquation for the new generation number. It adds 5 available points, keeps the
     * element, and puts the dragon back to BABY with scale 0.9.
     */
    private void changeGeneration(Context context) {
        DragonStatsData statsData = DragonMem.loadDragonStats(context);
        int oldGeneration = statsData.getGeneration();
        int oldAvailable = statsData.getAvailable();
        float strength = statsData.getStrength();
        float dexterity = statsData.getDexterity();
        float inteligence = statsData.getIntelligence();
        Elements oldElement = statsData.getElement();

        int primaryColor = Colors.generateColor();
        int secondaryColor = Colors.generateColor();
        int newGeneration = oldGeneration + 1;
        strength = strength + statEquation(STAT_BASE, strength, STAT_INCREASE, newGeneration);
        dexterity = dexterity + statEquation(STAT_BASE, dexterity, STAT_INCREASE, newGeneration);
        inteligence = inteligence + statEquation(STAT_BASE, inteligence, STAT_INCREASE, newGeneration);

        statsData = new DragonStatsData(
                strength,
                dexterity,
                inteligence,
                oldAvailable + 5,
                newGeneration,
                primaryColor,
                secondaryColor,
                oldElement
        );

        DragonMem.saveDragonStats(context, statsData);
        DPSettGame.saveDragonStadium(context, DragonStadium.BABY);
        DPSettGameFast.setDragonEvolveFactor(context, 0.0f);
        DPSettGameFast.setDragonScale(context, 0.9f);
    }

    /***
     * (re)start game service, stopping it first if it is running
     */
    public void startGameService() {
        // The stop call's exception is only logged, so the service is started even when stopping
        // fails.
        Intent serviceIntent = new Intent(getApplicationContext(), DragoPetService.class);
        try {
            stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startService(serviceIntent);
    }

    private float statEquation(float base, float stat, float increase, int generation) {
        // Example: stat 20 at new generation 2 gives (20 + 10) * 0.1 * 1 = 3, so the stat becomes
        // 23. At generation 1 the factor (generation - 1) is 0, so nothing is added.
        return (stat + base) * (increase / 100f) * (generation - 1);
    }

}
