/*
 * Runs one defense game on a canvas: each draw call spawns enemy waves, fires bullets from the
 * turret toward the touch-driven angle, applies flame and shield, removes dead enemies for score
 * and coins, applies enemy damage, regenerates energy and pushes the values to the mediator's
 * views. Start, pause, resume, end and round change open dialogs through the mediator and switch
 * the music. Timers use zero to mean "not yet set", and reset returns them to zero, so the first
 * frame after a start seeds each one.
 */
package eu.telridor.defender.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.ActivityMediator;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.components.TouchListener;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.items.Bullet;
import eu.telridor.defender.items.Enemy;
import eu.telridor.defender.items.Flame;
import eu.telridor.defender.items.Shield;
import eu.telridor.defender.items.Turret;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.game.GameBase;
import eu.telridor.game.enums.GameState;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * This class implements the visual and mechanic aspects.<br/>
 * It contains the constants used by game logic.
 */
public class DefenderGame extends GameBase {

  /**
   * Caps how many death sounds are played for the enemies removed in one frame.
   */
  private static final int MAX_SIMULTANEUS_SOUNDS = 3;
  /**
   * Lower bound for getMaxWaves, which grows it slowly with the round.
   */
  private static final int MAX_WAVES = 10;

  /**
   * On the first frame the last shot is backdated by this many milliseconds, so a shot fires at
   * once when the bullet interval is at most 500 ms.
   */
  private static final long BULLET_DELAY_INITIAL = 500;
  /**
   * Milliseconds between waves; updateEnemiesCounter also spawns early when no enemies remain and
   * halves the gap after every third wave.
   */
  private static final long PHASE_DELAY = 7000;

  /**
   * Energy costs; activation requires strictly more energy than the cost, so exactly 40 cannot
   * start a shield.
   */
  private static final float REQ_ENERGY_SHIELD = 40.0f;
  private static final float REQ_ENERGY_FLAME = 55.0f;

  private int destroyed;
  private int destroyedBoss;
  private int wave;
  private int round;
  private int goldCoins;
  private int defenderCoins;
  private int score;
  private int createdBullets;
  private float playerHealth;
  private float playerEnergy;

  private DefenderView view;
  private UpgradeProvider upgradeProvider;
  private BitmapManager bitmapManager;
  private EnemyGenerator enemyManager;
  private ActivityMediator mediator;
  private AudioManager audioManager;
  private BulletGenerator bulletGenerator;

  private Turret turret;
  private ArrayList<Enemy> enemies;
  private ArrayList<Bullet> bullets;
  private boolean canShoot;

  /* angles */

  private float angle;
  /**
   * Offset included in angle, which the turret is drawn with, and subtracted again before bullets
   * are generated, so bullets use the angle without it.
   */
  private float angleFactor;

  /* scale */

  private float scale;

  /* timers */

  private long gameTimer;
  /**
   * Wall-clock time of the last pause; resume shifts the other timers by the time elapsed since
   * then.
   */
  private long timePause;
  private long timePhase;
  private long timeLastGeneratedBullet;
  private long timeLastEnergyRegeneration;

  /* items */

  private Shield shield;
  private Flame flame;

  /**
   * Angle starts at 90 with no offset; the view gets this game and a touch listener, then the
   * mediator opens the initial dialog, so play waits for that dialog.
   */
  public DefenderGame(
      ActivityMediator mediator,
      DefenderView view,
      BitmapManager bitmapManager,
      BulletGenerator bulletGenerator,
      EnemyGenerator enemyManager,
      UpgradeProvider upgradeProvider,
      AudioManager audioManager,
      float scale)
  {
    enemies = new ArrayList<>();
    bullets = new ArrayList<>();

    canShoot = false;

    angleFactor = 0.0f;
    angle = 90.0f + angleFactor;

    gameTimer = 0;
    timePhase = 0;
    timeLastGeneratedBullet = 0;
    timeLastEnergyRegeneration = 0;

    this.bulletGenerator = bulletGenerator;
    this.upgradeProvider = upgradeProvider;
    this.bitmapManager = bitmapManager;
    this.audioManager = audioManager;
    this.enemyManager = enemyManager;
    this.mediator = mediator;

    this.scale = scale;

    this.view = view;
    this.view.setGame(this);
    this.view.setOnTouchListener(new TouchListener(this));

    mediator.openInitialDialog(this);
  }

  /**
   * Same wiring as the other constructor, but the given offset is stored and added to the starting
   * angle.
   */
  public DefenderGame(
      ActivityMediator mediator,
      DefenderView view,
      BitmapManager bitmapManager,
      BulletGenerator bulletGenerator,
      EnemyGenerator enemyManager,
      UpgradeProvider upgradeProvider,
      AudioManager audioManager,
      float scale,
      float angleFactor)
  {
    enemies = new ArrayList<>();
    bullets = new ArrayList<>();

    canShoot = false;

    gameTimer = 0;
    timePhase = 0;
    timeLastGeneratedBullet = 0;
    timeLastEnergyRegeneration = 0;

    this.bulletGenerator = bulletGenerator;
    this.upgradeProvider = upgradeProvider;
    this.bitmapManager = bitmapManager;
    this.audioManager = audioManager;
    this.enemyManager = enemyManager;
    this.mediator = mediator;

    this.angleFactor = angleFactor;
    this.angle = 90.0f + angleFactor;

    this.scale = scale;

    this.view = view;
    this.view.setGame(this);
    this.view.setOnTouchListener(new TouchListener(this));

    mediator.openInitialDialog(this);
  }

  public void start(int round) {
    reset();
    // Must come after reset, which sets round back to 1.
    this.round = round;
    super.start();
    playMusic();
    mediator.onGameStarts(this.round);
  }

  @Override
  public void start() {
    // Reset sets round to 1, so this start always begins at round 1.
    reset();

    super.start();

    playMusic();

    mediator.onGameStarts(round);
  }

  @Override
  public void pause() {
    super.pause();
    timePause = System.currentTimeMillis();
    mediator.openPauseDialog(this);
    pauseMusic();
  }

  /**
   * Pauses without opening the pause dialog; changeRound uses it because it opens its own dialog.
   */
  public void pauseGame() {
    super.pause();
    timePause = System.currentTimeMillis();
    pauseMusic();
  }

  @Override
  public void resume() {
    super.resume();

    // Example: paused at 10000 and resumed at 13000, each timer moves forward 3000, so the paused
    // span does not count toward bullet, energy or wave delays.
    timeLastGeneratedBullet += System.currentTimeMillis() - timePause;
    timeLastEnergyRegeneration += System.currentTimeMillis() - timePause;
    timePhase += System.currentTimeMillis() - timePause;

    gameTimer = System.currentTimeMillis();

    playMusic();
  }

  @Override
  public void end() {
    super.end();
    mediator.openEndDialog(this);
    pauseMusic();
    DUtilsSfx.playSound(audioManager.getEndGameSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
  }

  public void restart() {
    mediator.openInitialDialog(this);
    pauseMusic();
  }


  private void playMusic() {
    DUtilsSfx.playMusic(audioManager.getMusic(), DefenderActivity.volumeMusic, DefenderActivity.hasMusic);
  }

  private void pauseMusic() {
    DUtilsSfx.pauseMusic(audioManager.getMusic());
  }

  /**
   * Wave goes back to 0 so updateEnemiesCounter spawns waves again for the new round.
   */
  public void changeRound() {
    round++;
    wave = 0;
    pauseGame();
    mediator.openNextRoundDialog(this);
    DUtilsSfx.playSound(audioManager.getEndRoundSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
  }

  private void reset() {
    enemies.clear();
    bullets.clear();

    turret = null;

    stopShooting();

    defenderCoins = 0;
    score = 0;

    round = 1;
    wave = 0;

    destroyed = 0;
    destroyedBoss = 0;

    createdBullets = 0;

    // Health and energy refill to the mediator's maxima at every start.
    playerHealth = mediator.getPlayerMaxHealth();
    playerEnergy = mediator.getPlayerMaxEnergy();

    timePhase = 0;
    timeLastGeneratedBullet = 0;
    timeLastEnergyRegeneration = 0;

    shield = null;
    flame = null;

    gameTimer = System.currentTimeMillis();
  }

  @Override
  public void startThread() {
    thread = new DefenderThread(view);

    thread.setRunning(true);
    thread.start();
  }

  public void activateShield() {
    // Only one shield at a time; a second activation while one runs spends nothing.
    if (playerEnergy > REQ_ENERGY_SHIELD && shield == null) {
      playerEnergy -= REQ_ENERGY_SHIELD;
      shield = new Shield(bitmapManager, scale, upgradeProvider.getShieldTime());
      DUtilsSfx.playSound(audioManager.getShieldSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
    }
  }

  public void activateFlame() {
    // Only one flame at a time, and energy must exceed 55.
    if (playerEnergy > REQ_ENERGY_FLAME && flame == null) {
      playerEnergy -= REQ_ENERGY_FLAME;
      flame = new Flame(bitmapManager, scale, upgradeProvider);
      DUtilsSfx.playSound(audioManager.getFlameSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // Updated before the state check, so it also advances while the game is not started.
    gameTimer = System.currentTimeMillis();

    if (gameState != GameState.STARTED) return;

    // Order matters: enemies move before bullets test hits, dead enemies are removed after bullets
    // and flame before attacks, so a killed enemy cannot hit, and the wave check sees the list
    // after removal.
    updateEnemies(canvas);
    updateBullets(canvas);
    updateFlame(canvas);
    updateShield(canvas);
    validateEnemiesHealth(canvas);
    updateTurret(canvas);
    updateEnemiesAttack(canvas);

    validatePlayerHealth();
    validateWaveNumber();

    updateViews();
  }

  private void updateFlame(Canvas canvas) {
    if (flame != null) {
      flame.draw(canvas);
      for (Enemy enemy : enemies) {
        flame.validateHit(enemy);
      }
      flame.move();
      // The flame is dropped once inactive, which lets activateFlame create a new one.
      if (!flame.isActive()) {
        flame = null;
      }
    }
  }

  private void updateShield(Canvas canvas) {
    if (shield != null) {
      shield.draw(canvas);
      // Fixed step of 25 per frame, equal to 1000 / 40, the FPS DefenderThread reports.
      shield.update(25);
      if (!shield.isActive()) {
        shield = null;
      }
    }
  }

  public void updateViews() {
    mediator.updateRoundView(round);
    mediator.updateScoreView(score);
    mediator.updateCoinsView(defenderCoins);
    mediator.updateBarWave(wave);
    mediator.updateBarEnergy(playerEnergy);
    mediator.updateBarHealth(playerHealth);
  }

  protected void validateWaveNumber() {
    // The round ends only when the last wave has spawned and every enemy is gone, and not once the
    // game has ended.
    if (wave >= getMaxWaves() && gameState != GameState.END) {
      if (enemies.isEmpty()) {
        changeRound();
      }
    }
  }

  protected void validatePlayerHealth() {
    if (playerHealth <= 0) {
      end();
    }
    // Gains one energy point per getEnergyRegeneration milliseconds while below the upgrade
    // provider's energy value.
    if (playerEnergy < upgradeProvider.getPlayerEnergy()) {
      long now = System.currentTimeMillis();
      // The first check only seeds the timestamp, so no point is granted on that frame.
      if (timeLastEnergyRegeneration == 0) timeLastEnergyRegeneration = now;
      if ((now - timeLastEnergyRegeneration) >= upgradeProvider.getEnergyRegeneration()) {
        timeLastEnergyRegeneration = now;
        playerEnergy += 1;
      }
    }
  }

  protected void updateEnemiesAttack(Canvas canvas) {
    for (Enemy enemy : enemies) {
      // While a shield exists, hits cost no health and play no sound.
      if (enemy.isHitting(gameTimer)) {
        if (shield == null) {
          playerHealth -= enemy.getDamage();
          DUtilsSfx.playSound(
              audioManager.getEnemyAttackSound(),
              DefenderActivity.volumeSound,
              DefenderActivity.hasSound);
        }
      }
    }
  }

  private void updateBullets(Canvas canvas) {
    if (bullets == null) bullets = new ArrayList<>();
    long now = System.currentTimeMillis();
    if (timeLastGeneratedBullet == 0) timeLastGeneratedBullet = now - BULLET_DELAY_INITIAL;
    // getBulletSpeed is used as the minimum milliseconds between shots.
    if ((now - timeLastGeneratedBullet) >= upgradeProvider.getBulletSpeed()) {
      if (canShoot()) {
        timeLastGeneratedBullet = now;
        bullets.add(bulletGenerator.generate(turret, angle - angleFactor));
        createdBullets++;
      }
    }

    // Bullets are collected and removed after the loop, since removing from the list inside the
    // for-each would throw ConcurrentModificationException.
    LinkedList<Bullet> toRemove = new LinkedList<>();
    for (Bullet bullet : bullets) {
      for (Enemy enemy : enemies) {
        // A bullet damages at most one enemy, the first hit in list order.
        if (bullet.isHit(enemy)) {
          enemy.hitByBullet(bullet);
          toRemove.add(bullet);
          break;
        }
      }
      // A bullet whose update returns true is removed, and the contains check keeps one that also
      // hit from being queued twice.
      if (bullet.update(DefenderActivity.scWidth, DefenderActivity.scHeight)) {
        if (!toRemove.contains(bullet)) toRemove.add(bullet);
      }
      bullet.draw(canvas);
    }

    while (!toRemove.isEmpty()) {
      Bullet bullet = toRemove.poll();
      bullets.remove(bullet);
    }
  }

  private void updateTurret(Canvas canvas) {
    // The first frame only creates the turret, a quarter of its width past the left edge and
    // vertically centered, and draws it from the next frame on.
    if (turret == null) {
      Bitmap bmpTurret = bitmapManager.getTurret();
      int w = bmpTurret.getWidth();
      int h = bmpTurret.getHeight();
      turret = new Turret(
          bmpTurret,
          -w / 4,
          DefenderActivity.scHeight / 2 - h / 2,
          scale,
          angle);
    } else {
      turret.setAngle(angle);
      turret.draw(canvas);
    }
  }

  private void updateEnemies(Canvas canvas) {
    updateEnemiesCounter();

    for (Enemy enemy : enemies) {
      enemy.move();
      enemy.draw(canvas);
    }
  }

  private void validateEnemiesHealth(Canvas canvas) {
    LinkedList<Enemy> toRemove = new LinkedList<>();
    for (Enemy enemy : enemies) {
      if (enemy.isDead()) {
        acquireDestroyValues(enemy);
        toRemove.add(enemy);
        recognizeDestroyedEnemy(enemy);
      }
    }
    // With several deaths, up to three regular death sounds play on a new thread and the boss
    // sound is not used; with one death, its boss or regular sound plays here.
    final int sounds = Math.min(toRemove.size(), MAX_SIMULTANEUS_SOUNDS);
    if (sounds > 1) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            for (int i = 0; i < sounds; i++) {
              DUtilsSfx.playSound(
                  audioManager.getEnemyDieSound(),
                  DefenderActivity.volumeSound,
                  DefenderActivity.hasSound);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }).start();
    } else {
      for (Enemy enemy : toRemove) {
        if (enemy.getEnemyType() == Enemies.BOSS) {
          DUtilsSfx.playSound(
              audioManager.getBossDieSound(),
              DefenderActivity.volumeSound,
              DefenderActivity.hasSound);
        } else {
          DUtilsSfx.playSound(
              audioManager.getEnemyDieSound(),
              DefenderActivity.volumeSound,
              DefenderActivity.hasSound);
        }
      }
    }
    // Removal waits until after iteration for the same reason as bullets.
    while (!toRemove.isEmpty()) {
      Enemy enemy = toRemove.poll();
      enemies.remove(enemy);
    }
  }

  protected void acquireDestroyValues(Enemy enemy) {
    score += enemy.getValueScore();
    defenderCoins += enemy.getValueCoins();
  }

  protected void recognizeDestroyedEnemy(Enemy enemy) {
    if (enemy.getEnemyType() == Enemies.BOSS) {
      destroyedBoss++;
    }
    destroyed++;
  }

  private void updateEnemiesCounter() {
    // Once the last wave has spawned no more enemies are added this round.
    if (wave >= getMaxWaves()) return;

    if (enemies == null) enemies = new ArrayList<>();

    long now = System.currentTimeMillis();
    // Backdating by a full delay makes wave 1 spawn on the first frame.
    if (timePhase == 0) timePhase = now - PHASE_DELAY;
    if (now - timePhase >= PHASE_DELAY || enemies.isEmpty()) {
      timePhase = now;
      wave++;
      if (wave % 3 == 0) {
        // Example: wave 3 spawning at time 0 backdates to -3500, so wave 4 comes at 3500 instead
        // of 7000.
        timePhase = now - (PHASE_DELAY / 2); // 3.5 sec
      }
      enemies.addAll(enemyManager.generate(wave, round));
    }
  }

  public void updateAngle(float x, float y) {
    if (turret == null) return;
    float cx = turret.getCx();
    float cy = turret.getCy();
    // The modulo applies only to the degrees term; atan2(dx, dy) is measured from the downward y
    // axis, so a touch straight below the center gives -180, straight right gives -270, straight
    // above gives -360, before the offset is added.
    angle = angleFactor + -180.0f - (float) Math.toDegrees(Math.atan2(x - cx, y - cy)) % 360.0f;
  }

  public void startShooting() {
    this.canShoot = true;
  }

  public void stopShooting() {
    this.canShoot = false;
  }

  public boolean canShoot() {
    return canShoot;
  }

  public int getMaxWaves() {
    // Example: round 1 gives 10.1, cast to 10; round 10 gives 11; round 25 gives 12; the max keeps
    // at least 10.
    return Math.max(MAX_WAVES, (int) ((round / 10.0f) + MAX_WAVES));
  }

  public int getDestroyed() {
    return destroyed;
  }

  public int getDestroyedBoss() {
    return destroyedBoss;
  }

  public int getRound() {
    return round;
  }

  public void setRound(int round) {
    this.round = round;
  }

  public float getPlayerHealth() {
    return playerHealth;
  }

  public void setPlayerHealth(float playerHealth) {
    this.playerHealth = playerHealth;
  }

  public float getPlayerEnergy() {
    return playerEnergy;
  }

  public void setPlayerEnergy(float playerEnergy) {
    this.playerEnergy = playerEnergy;
  }

  public float getPlayerMaxHealth() {
    return mediator.getPlayerMaxHealth();
  }

  public float getPlayerMaxEnergy() {
    return mediator.getPlayerMaxEnergy();
  }

  public int getCreatedBullets() {
    return createdBullets;
  }

  public int getScore() {
    return score;
  }

  public int getDefenderCoins() {
    return defenderCoins;
  }

  public int getGoldCoins() {
    return goldCoins;
  }

}
