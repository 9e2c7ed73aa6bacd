/*
 * Schedules the five repeating alarms that drive GameReceiver. Each start cancels all of them,
 * re-creates them only if a dragon is stored, then refreshes the notification. Every alarm is a
 * broadcast PendingIntent from getActionIntent, told apart only by its action, so stopAlarms
 * builds matching intents to cancel what startDragonAlarms set. Each interval is a base in
 * minutes, lengthened by the dragon's stage and shifted at random, and it serves as both the first
 * delay and the repeat period.
 */
package eu.telridor.dragopet.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.receiver.GameReceiver;
import eu.telridor.dragopet.utilities.PetTrainer;

public class DragoPetService extends Service {

    /**
     * Milliseconds per minute; the DELAY_ values below are in minutes.
     */
    public static final int TIME_BASE = 60 * 1000;
    public static final float DELAY_HUNGER = 60.0f;
    public static final float DELAY_DISCIPLINE = 60.0f;
    public static final float DELAY_HAPPINESS = 60.0f;
    public static final float DELAY_HYGIENE = 60.0f;
    public static final float DELAY_EVOLUTION = 60.0f;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        try {
            startFunctionality();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startFunctionality() {

        Context context = getApplicationContext();

        // Cancelling first leaves no alarms running once the dragon is gone.
        stopAlarms();

        if(DPSettGame.hasDragon(context)) {
            startDragonAlarms(context);
        }

        NotificationProvider.update(context);

    }

    private void startDragonAlarms(Context context) {

        // The stage sets both the evolve base below and the extra minutes added in
        // startPendingIntent.
        DragonStadium stadium = DPSettGame.getDragonStadium(context);

        // time
        long base =  SystemClock.elapsedRealtime();

        // alarm
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // feeding alarm
        Intent intent = getActionIntent(GameReceiver.ACTION_HUNGER);
        PendingIntent pi = getActionPendingIntent(intent);
        startPendingIntent(am, pi, DELAY_HUNGER, base, stadium);

        // discipline
        intent = getActionIntent(GameReceiver.ACTION_DISCIPLINE);
        pi = getActionPendingIntent(intent);
        startPendingIntent(am, pi, DELAY_DISCIPLINE, base, stadium);

        // happiness
        intent = getActionIntent(GameReceiver.ACTION_HAPPINESS);
        pi = getActionPendingIntent(intent);
        startPendingIntent(am, pi, DELAY_HAPPINESS, base, stadium);

        // hygiene
        intent = getActionIntent(GameReceiver.ACTION_HYGIENE);
        pi = getActionPendingIntent(intent);
        startPendingIntent(am, pi, DELAY_HYGIENE, base, stadium);

        // evolve
        intent = getActionIntent(GameReceiver.ACTION_EVOLVE);
        pi = getActionPendingIntent(intent);


        float minutes;

        // Evolution slows with the stage: 126 minutes for ADULT, 84 for TEEN and 60 otherwise,
        // before influence and the stage's extra minutes.
        switch(stadium) {
            case ADULT:
                minutes = DELAY_EVOLUTION * 2.1f;
                break;
            case TEEN:
                minutes = DELAY_EVOLUTION * 1.4f;
                break;
            default:
                minutes = DELAY_EVOLUTION;
                break;
        }
        // add influence
        minutes = getInfluencedDelay(context, minutes);

        // start
        startPendingIntent(am, pi, minutes, base, stadium);

    }

    /**
     * Shortens the delay by the trainer influence, read as a percent: an influence of 10 turns 84
     * minutes into 75.6. On any failure the delay is returned unchanged.
     */
    private float getInfluencedDelay(Context context, float minutes) {
        try {
            // influence
            int level = PetTrainer.getLevel(context);
            float influence = PetTrainer.getInfluenceEvolution(level);
            float factor = (100.0f - influence) / 100.0f;
            minutes = minutes * factor;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return minutes;
    }

    private void stopAlarms() {

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        try {

            // feeding
            Intent intent = getActionIntent(GameReceiver.ACTION_HUNGER);
            PendingIntent pi = getActionPendingIntent(intent);
            stopPendingIntent(am, pi);

            // discipline
            intent = getActionIntent(GameReceiver.ACTION_DISCIPLINE);
            pi = getActionPendingIntent(intent);
            stopPendingIntent(am, pi);

            // evolve
            intent = getActionIntent(GameReceiver.ACTION_EVOLVE);
            pi = getActionPendingIntent(intent);
            stopPendingIntent(am, pi);

            // happiness
            intent = getActionIntent(GameReceiver.ACTION_HAPPINESS);
            pi = getActionPendingIntent(intent);
            stopPendingIntent(am, pi);

            // hygiene
            intent = getActionIntent(GameReceiver.ACTION_HYGIENE);
            pi = getActionPendingIntent(intent);
            stopPendingIntent(am, pi);

        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    private PendingIntent getActionPendingIntent(Intent intent) {
        // All alarms use request code 0. FLAG_UPDATE_CURRENT reuses an existing PendingIntent for
        // an equal intent, so every call for one action yields the same PendingIntent.
        return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Intent getActionIntent(String action) {
        Intent intent = new Intent(getApplicationContext(), GameReceiver.class);
        intent.setAction(action);
        return intent;
    }

    private void stopPendingIntent(AlarmManager am, PendingIntent pi) {
        am.cancel(pi);
    }

    /**
     * The interval is the base minutes, plus 7 for ADULT or 3 for TEEN, plus a shift in [-2.5,
     * 2.5). Example: ADULT hunger at 60+7 with a shift of 1.0 gives 68 minutes, 4,080,000 ms. It
     * first fires at base plus that, then repeats every 4,080,000 ms.
     */
    private void startPendingIntent(AlarmManager am, PendingIntent pi, float minutes, long base, DragonStadium stadium) {

        int addFactor = 0;
        switch(stadium) {
            case ADULT:
                addFactor = 7;
                break;
            case TEEN:
                addFactor = 3;
                break;
            default:
                break;
        }
        minutes = minutes + addFactor;

        // random shift of +/- 2.5 minutes
        float rand = (float) (Math.random() * 5) - 2.5f;
        minutes = minutes + rand;

        float delayMillis = minutes * TIME_BASE;
        long nextUpdate = base + Math.round(delayMillis);
        long mUpdateMinutes = Math.round(delayMillis);

        // ELAPSED_REALTIME_WAKEUP counts time since boot, which matches base from elapsedRealtime,
        // and it wakes the device to deliver the broadcast.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextUpdate, mUpdateMinutes, pi);

        DpDebug.printInfo("starting dragon pendingIntent in: " + nextUpdate + " update in: " + mUpdateMinutes + " [" + base + "]");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
