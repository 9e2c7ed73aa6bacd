/*
 * Handles the periodic alarm broadcasts. Each call reads the stored dragon state and lowers one
 * attribute, or, for the evolve action, grows the evolution factor and may roll sickness. It then
 * posts or cancels the status notification. onReceive runs attendDragon, which sets the sickness
 * field before dispatching to an attend*Action method that reads it, so that order must hold.
 * Posting runs on a new thread through NotificationRunnable, which shares the notificationManager
 * field with dismissNotification.
 */
package eu.telridor.dragopet.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.notifications.NotificationPetStatus;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.threads.attributes.AttributesService;
import eu.telridor.dragopet.utilities.SleepTime;

public class GameReceiver extends BroadcastReceiver {

    /**
     * Action strings carried by the alarm PendingIntents. attendDragon dispatches on them, and
     * each value also keeps its alarm's PendingIntent distinct from the others.
     */
    public static final String ACTION_NOTIFICATION = "eu.telridor.dragopet.game.service.ACTION_NOTIFICATION_UPDATE";
    public static final String ACTION_EVOLVE = "eu.telridor.dragopet.game.service.ACTION_EVOLVE";
    public static final String ACTION_HUNGER = "eu.telridor.dragopet.game.service.ACTION_FEEDING";
    public static final String ACTION_DISCIPLINE = "eu.telridor.dragopet.game.service.ACTION_DISCIPLINE";
    public static final String ACTION_HAPPINESS = "eu.telridor.dragopet.game.service.ACTION_HAPPINESS";
    public static final String ACTION_HYGIENE = "eu.telridor.dragopet.game.service.ACTION_HYGIENE";
    /**
     * Sickness as read for the current broadcast; every attend*Action method adds 3 to its drop
     * while it is true.
     */
    private boolean sickness = false;
    private NotificationManager notificationManager = null;

    public GameReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent without an action makes action.equals throw inside attendDragon; the catch
        // below swallows that, and the notification step still runs.
        String action = intent.getAction();
        //
        // build notification status
        //
        NotificationPetStatus petStatus = new NotificationPetStatus();
        petStatus.dragonName = DPSettGame.getDragonName(context);
        boolean hasDragon = DPSettGame.hasDragon(context);

        if(hasDragon) {
            try {
                attendDragon(context, action, petStatus);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        // emergency check here to avoid notification empty
        if(!hasDragon && DPSettGame.emergencyValidation(context)) {
            hasDragon = true;
            DPSettGame.dragonValue(context, hasDragon);
        }


        if(hasDragon) {
            sendNotification(context, petStatus);
        } else {
            dismissNotification(context);
        }

    }

    /**
     * Copies the attributes into petStatus as read, before any drop, so the notification shows the
     * values from before this tick; then it applies the change for the action. Night comes from
     * the user's night-time setting, and if that fails it counts as day.
     */
    private void attendDragon(Context context, String action, NotificationPetStatus petStatus) {
        petStatus.isDragon = true;
        boolean isNight;
        try {
            String nighTime = DPSettUser.getNightTime(context);
            isNight = SleepTime.isNight(new SleepTime(nighTime));
        } catch(Exception ex) {
            ex.printStackTrace();
            isNight = false;
        }
        petStatus.isSleeping = isNight;
        // Must be set before the dispatch below, since the attend*Action methods read this field.
        sickness = DPSettDragon.isDragonSick(context);
        petStatus.statusDisease = sickness;
        DragonParams attributes = DPSettDragon.getDragonAttributes(context);
        int h = attributes.hunger;
        int d = attributes.discipline;
        int hp = attributes.happiness;
        int hy = attributes.hygiene;
        int bats = DPSettDragon.getBatonsAmount(context);
        petStatus.hygiene = hy;
        petStatus.discipline = d;
        petStatus.happiness = hp;
        petStatus.feeding = h;
        DpDebug.print(action);

        if(action.equals(ACTION_HUNGER)) {

            attendHungerAction(context, h, hp, bats, isNight);

        } else if(action.equals(ACTION_DISCIPLINE)) {

            attendDisciplineAction(context, d, hp, bats, isNight);

        } else if(action.equals(ACTION_HAPPINESS)) {

            attendHappinessAction(context, hp, d, bats, isNight);

        } else if(action.equals(ACTION_HYGIENE)) {

            attendHygieneAction(context, hy, bats, isNight);

        } else if (action.equals(ACTION_EVOLVE)) {

            // A sick dragon neither evolves nor rolls for sickness again.
            if(!sickness){
                // update attributes

                attendEvolveAction(context, h, d, hp, hy, isNight);

                if (!sickness) {
                    // calculate sick chance.
                    int disChance = (int)Math.max(30, ((float)(h + d + hp + hy) * 100) / (float)800);
                    // disChance is the attribute sum as a percent of 800, floored at 30: a sum of
                    // 400 gives 50, and 100 gives 30. A sum over 800 pushes it past 100, and no
                    // roll is made.
                    if (disChance <= 100) {
                        int THRESHOLD_MIN = 3;
                        int THRESHOLD_MAX = 15;
                        int randomDiceRoll = (int) (Math.random() * disChance);
                        // The min with 15 never changes this test, so it passes only for a roll of
                        // 0, 1 or 2. That is a 3 in disChance chance: 6% at 50 and 10% at the
                        // floor of 30, so higher attributes mean less sickness.
                        if (Math.min(randomDiceRoll, THRESHOLD_MAX) < THRESHOLD_MIN) {
                            DPSettDragon.saveDragonSickValue(context, true);
                        }
                    }
                }
            }

        }
    }

    private void sendNotification(Context context, NotificationPetStatus petStatus) {
        NotificationRunnable runnable = new NotificationRunnable(context, petStatus);
        new Thread(runnable).start();
    }

    class NotificationRunnable implements Runnable {

        private final Context context;
        private NotificationPetStatus petStatus = null;

        public NotificationRunnable(Context context, NotificationPetStatus petStatus) {
            this.context = context;
            this.petStatus = petStatus;
        }

        @Override
        public void run() {
            try {
                DpDebug.printError("-------------------------------------------> trying to send notification");
                Notification pNotification = NotificationProvider.getNotification(context, petStatus);

                if(pNotification == null)
                    return;

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from Android O. Creating a channel with an id that already
                // exists keeps that channel and only updates its name and description.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            "eu.telridor.dragopet.channel.132799",
                            "Dragon Pet channel",
                            NotificationManager.IMPORTANCE_LOW
                    );
                    channel.setDescription("Dragon Pet status icon to display dragon status");
                    notificationManager.createNotificationChannel(channel);
                }

                // The fixed id 29051984 makes each post replace the previous status notification
                // and lets dismissNotification cancel it.
                if(notificationManager != null)
                    notificationManager.notify(29051984, pNotification);

            } catch(Exception ex) {
                ex.printStackTrace();
            }catch(Error err) {
                err.printStackTrace();
            }
        }

    }

    private void dismissNotification(Context context) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null)
                notificationManager.cancel(29051984);
        } catch(Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * The drop starts at happiness/24 rounded, raised to at least 1, and is 1 at night; sickness
     * adds 3, and the result is capped at 3. Hunger at or below 48 overrides this with 1 at night
     * or 2 by day. Example: hp 60 by day gives round(2.5)=3, so hunger 100 becomes 97. The stored
     * value never goes below 0.
     */
    private void attendHungerAction(Context context, int h, int hp, int bats, boolean isNight) {
        int aux = Math.round(hp / 24.0f);
        if(aux < 1 || isNight)
            aux = 1;
        if(sickness)
            aux += 3;
        if(aux > 3) aux = 3;
        if(h <= (4 * 12)) {
            if(isNight)
                aux = 1;
            else
                aux = 2;
        }
        aux = h - aux;
        if(aux < 1)
            aux = 0;
        updateHunger(context, aux);

        // update baton
        aux = isNight ? (int) (aux / 9.0f) : aux;
        // The new hunger, divided by 9 at night, sets the range: randomInt is uniform in 0..aux+1,
        // so a baton comes with chance 1/(aux+2). That is 1 in 99 at hunger 97 by day, 1 in 12 at
        // night, and 1 in 2 at 0. Batons cap at 5.
        int randomInt = (int) (Math.random() * (aux + 2));
        if(randomInt == 1) {
            bats = bats + 1;
            if(bats > 5)
                bats = 5;
            DPSettDragon.setBatonsAmount(context, bats);
        }
    }

    /**
     * Uses the hunger scheme, but the drop starts from happiness/40 rounded plus half the batons
     * rounded up. The cap of 3 applies only above 48. Example: hp 80 with 3 batons by day gives
     * 2+2=4, capped to 3, so discipline 100 becomes 97.
     */
    private void attendDisciplineAction(Context context, int d, int hp, int bats, boolean isNight) {
        int aux = Math.round(hp / 40.0f) + ((bats + 1) / 2);
        if(aux < 1 || isNight) {
            aux = 1;
        }
        if(sickness)
            aux += 3;
        if(d <= (4 * 12)) {
            if(isNight)
                aux = 1;
            else
                aux = 2;
        }
        else if(aux > 3)
            aux = 3;
        aux = d - aux;
        if(aux < 1)
            aux = 0;
        updateDiscipline(context, aux);
    }

    private void attendHappinessAction(Context context, int hp, int d, int bats, boolean isNight) {
        // Mirrors discipline with the two attributes swapped: here discipline sets the base drop.
        int aux = Math.round(d / 40.0f) + ((bats + 1) / 2);
        if(aux < 1 || isNight)
            aux = 1;
        if(sickness)
            aux += 3;
        if(hp <= (4 * 12)) {
            if(isNight)
                aux = 1;
            else
                aux = 2;
        }
        else if(aux > 3)
            aux = 3;
        aux = hp - aux;
        if(aux < 1)
            aux = 0;
        updateHappiness(context, aux);
    }

    private void attendHygieneAction(Context context, int hy, int bats, boolean isNight) {
        // With zero or more batons this base is at least 3. Above 48 the drop is then 3 by day,
        // and 1 at night, or 3 when sick.
        int aux = ((bats + 1) / 2) + 3;
        if(aux < 1 || isNight)
            aux = 1;
        if(sickness)
            aux += 3;
        if(hy <= (4 * 12)) {
            if(isNight)
                aux = 1;
            else
                aux = 2;
        }
        else if(aux > 3)
            aux = 3;
        aux = hy - aux;
        if(aux < 1)
            aux = 0;
        updateHygiene(context, aux);
    }

    /**
     * Adds the step AttributesService.evolutionStep gives for the current attributes to the stored
     * evolution factor.
     */
    private void attendEvolveAction(Context context, int h, int d, int hp, int hy, boolean isNight) {

        // calculate
        float fac = AttributesService.evolutionStep(h, d, hp, hy);

        // update evolution
        updateEvolution(context, DPSettGameFast.getDragonEvolveFactor(context) + fac);
    }

    private void updateEvolution(Context context, float fac) {
        DPSettGameFast.setDragonEvolveFactor(context, fac);
    }

    private void updateHunger(Context context, int aux) {
        DPSettDragon.setHungerLevel(context, aux);
    }

    private void updateDiscipline(Context context, int aux) {
        DPSettDragon.setDisciplineLevel(context, aux);
    }

    private void updateHappiness(Context context, int aux) {
        DPSettDragon.setHappinessLevel(context, aux);
    }

    private void updateHygiene(Context context, int aux) {
        DPSettDragon.setHygieneLevel(context, aux);
    }

}
