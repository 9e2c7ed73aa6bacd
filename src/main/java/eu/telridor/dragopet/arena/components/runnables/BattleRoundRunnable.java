/*
 * Drives one battle round between the user's dragon and the opponent's dragon as a state machine
 * that reposts itself on the handler every 25 ms. START shows the skip button and waits 250 ms.
 * Then the user attacks, a 1500 ms pause follows, the opponent attacks, another pause follows, and
 * the two keep alternating. After each tick it refreshes the shown stats and death animations.
 * When a dragon is dead or neither can attack, it copies the resulting life values into both
 * PlayerBattleData objects and notifies the activity. The caller must post it once, and it stops
 * reposting when the round ends or a dragon is null.
 */
package eu.telridor.dragopet.arena.components.runnables;

import android.os.Handler;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.data.PlayerBattleData;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.arena.jewels.BattleActivity;

public class BattleRoundRunnable implements Runnable {
    private static final long THREAD_DELAY = 25;
    private static final long ACTION_DELAY = 1500;

    enum BATTLE_STAGE{
        START, STARTING, USERS_MOVE, USER_IS_ATTACKING, OPPONENTS_MOVE, OPPONENT_IS_ATTACKING
    }

    // Match logic
    private BATTLE_STAGE stage = BATTLE_STAGE.START;
    private final PlayerBattleData userData, opponentData;
    private BattleDragon userDragon, opponentDragon;
    private BattleActivity battleActivity;
    /**
     * Milliseconds left in the current pause, reduced by THREAD_DELAY on each waiting tick.
     */
    private long currentActionTimeToPass = 0;
    private Handler handler;
    /**
     * finishRound clears this flag, so every later run returns at once and the round result is
     * sent only once.
     */
    private boolean isBattleRunning = true;
    private boolean skipBattle = false;

    public BattleRoundRunnable(BattleActivity battleActivity, PlayerBattleData userData,
                               PlayerBattleData opponentData, BattleDragon userDragon,
                               BattleDragon opponentDragon, Handler handler) {
        this.userData = userData;
        this.opponentData = opponentData;
        this.battleActivity = battleActivity;
        this.userDragon = userDragon;
        this.opponentDragon = opponentDragon;
        this.handler = handler;
    }

    /**
     * Takes effect on the next tick rather than immediately.
     */
    public void skip() {
        this.skipBattle = true;
    }

    @Override
    public void run() {
        if (!isBattleValid()) return;

        // Once skip() has been called, the whole fight is resolved here in a single tick, so the
        // end check below finishes the round in that same run.
        skipBattle();

        switch (this.stage) {
            case START:
                prepareLayout();
                break;
            case STARTING:
                processLoop();
                break;
            case USERS_MOVE:
                userShouldAttack();
                break;
            case USER_IS_ATTACKING:
                processLoop();
                break;
            case OPPONENTS_MOVE:
                opponentShouldAttack();
                break;
            case OPPONENT_IS_ATTACKING:
                processLoop();
                break;
        }

        battleActivity.updateBattleStats(userDragon, opponentDragon);
        playDeathAnimations();

        if(!isBattleValid()) return;

        boolean is = isEndOfBattle();

        if(is && isBattleValid()){
            finishRound();
        }

        if(isBattleValid()) handler.postDelayed(this, THREAD_DELAY);
    }

    private void prepareLayout() {
        // If skip was requested before the first tick, the skip button is never shown.
        if (!skipBattle) battleActivity.showSkipButton();
        this.stage = BATTLE_STAGE.STARTING;
        this.currentActionTimeToPass = 250;
    }

    private void processLoop() {
        // A pause lasts its length divided by 25 ticks. For example, 250 ms gives 10 ticks and
        // 1500 ms gives 60 ticks, about 1.5 seconds per attack.
        this.currentActionTimeToPass -= THREAD_DELAY;

        if (this.currentActionTimeToPass > 0) return;

        switch (this.stage) {
            case STARTING:
                this.stage = BATTLE_STAGE.USERS_MOVE;
                break;
            case USER_IS_ATTACKING:
                this.stage = BATTLE_STAGE.OPPONENTS_MOVE;
                break;
            case OPPONENT_IS_ATTACKING:
                this.stage = BATTLE_STAGE.USERS_MOVE;
                break;
        }
    }

    private void userShouldAttack() {
        doAttack(this.userDragon, this.opponentDragon);
        this.stage = BATTLE_STAGE.USER_IS_ATTACKING;
        this.currentActionTimeToPass = ACTION_DELAY;
    }

    private void opponentShouldAttack() {
        doAttack(this.opponentDragon, this.userDragon);
        this.stage = BATTLE_STAGE.OPPONENT_IS_ATTACKING;
        this.currentActionTimeToPass = ACTION_DELAY;
    }

    private void doAttack(BattleDragon attacking, BattleDragon defensive) {
        attacking.attack(defensive);
    }

    private void playDeathAnimations() {
        this.userDragon.playDeathAnimationIfDead();
        this.opponentDragon.playDeathAnimationIfDead();
    }

    private void finishRound() {
        DpDebug.printError("Is End Of Battle");
        this.isBattleRunning = false;
        this.userDragon.setIdleAnimationIfNotDead();
        this.opponentDragon.setIdleAnimationIfNotDead();
        sendRoundResult(this.userData, this.opponentData);
    }

    private void skipBattle() {
        if (!skipBattle) return;
        while (!isEndOfBattle()) {
            this.userDragon.skipBattleAttack(this.opponentDragon);
            this.opponentDragon.skipBattleAttack(this.userDragon);
        }
    }

    private void sendRoundResult(PlayerBattleData userData, PlayerBattleData opponentData) {
        userData.updateStats(userDragon);
        opponentData.updateStats(opponentDragon);
        battleActivity.notifyBattleRoundEnd();
    }

    private boolean isEndOfBattle() {
        return this.userDragon.isDead() || this.opponentDragon.isDead() ||
                !this.userDragon.hasAtk() && !this.opponentDragon.hasAtk();
    }

    private boolean isBattleValid() {
        return this.isBattleRunning && this.userDragon != null && this.opponentDragon != null;
    }

}
