package eu.telridor.defender.base;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.enums.Formations;
import eu.telridor.defender.items.Enemy;

import java.util.ArrayList;

public abstract class EnemyGeneratorBase implements EnemyGenerator {

    // Share of the screen width used as the enemies' move limit
    protected static final float MOVE_LIMIT_FACTOR = 0.15f;
    protected final BitmapManager bitmapManager;
    protected final AudioManager audioManager;
    protected float scale = 1f ;
    protected int screenWidth ;
    protected int screenHeight ;

    public EnemyGeneratorBase(
            BitmapManager bitmapManager, AudioManager audioManager, float scale, int screenWidth, int screenHeight) {
        this.bitmapManager = bitmapManager;
        this.audioManager = audioManager;
        this.screenWidth = screenWidth ;
        this.screenHeight = screenHeight ;
        this.scale = scale ;
    }

    /**
     * This creates one enemy at (ex, ey); limit is the horizontal move limit in pixels.
     */
    protected abstract Enemy generate(Enemies enemyType, int step, float ex, float ey, int limit) ;

    @Override
    public ArrayList<Enemy> generate(int round, int step) {
        ArrayList<Enemy> enemies = new ArrayList<>();
        int enemiesNumber = countNumber(round, step);
        // For example, a 1080 px wide screen gives a limit of 162.
        int limit = Math.round(screenWidth * MOVE_LIMIT_FACTOR);
        // This is one seventh of the screen height; for example, 1400 gives 200.
        float spaceBetween = 0.14285715f * screenHeight;
        Enemies enemyType = produceType(round);
        Formations formation = produceFormation(enemyType);
        switch (formation) {
            case HORIZONTAL_LINE:
                enemies.addAll(generateAsHorizontalLineFormation(
                        enemiesNumber, limit, spaceBetween, step, enemyType));
                break;
            case RANDOM:
            default:
                enemies.addAll(generateAsRandomFormation(
                        enemiesNumber, limit, spaceBetween, step, enemyType));
                break;

        }
        return enemies;
    }

    protected ArrayList<Enemy> generateAsRandomFormation(
            int enemiesNumber, int limit, float spaceBetween, int step, Enemies enemyType) {
        ArrayList<Enemy> eList = new ArrayList<>() ;
        for (int i = 0; i < enemiesNumber; i++) {
            float ex = screenWidth;
            // Enemies spawn at the right screen edge, with ey in [spaceBetween, screenHeight -
            // 1.65 * spaceBetween); for example, height 1400 gives 200 to 1070.
            float ey = spaceBetween + (int) (Math.random() * (screenHeight - 2.65f * spaceBetween));
            Enemy enemy = generate(enemyType, step, ex, ey, limit);
            eList.add(enemy) ;
        }
        return eList;
    }

    protected ArrayList<Enemy> generateAsHorizontalLineFormation(
            int enemiesNumber, int limit, float spaceBetween, int step, Enemies enemyType) {
        ArrayList<Enemy> eList = new ArrayList<>() ;
        // The whole line shares one ey and extends right from the screen edge, 1.35 enemy widths
        // apart.
        float ey = spaceBetween + (int) (Math.random() * (screenHeight - 2.65f * spaceBetween));
        for (int i = 0; i < enemiesNumber; i++) {
            float ex = screenWidth + i * (getEnemySize(enemyType) * 1.35f);
            Enemy enemy = generate(enemyType, step, ex, ey, limit);
            eList.add(enemy) ;
        }
        return eList;
    }

    /**
     * This method counts number of generated enemies
     * @param round current round
     * @param step current step
     * @return number of enemies
     */
    protected int countNumber(int round, int step) {
        // Log(1 + 0.1 * step) grows slower with step (logarithmic functionality)
        return Math.max(1, Math.round(
                (round % 3 == 0 ? 1.5f : 1f) *
                        (16f * (float) Math.log10(1f + 0.1f * step) + 1f)
        ));
    }

    /**
     * This method returns a formation of enemies
     * @param enemyType a type of enemy in case some type needs different formation
     * @return a produced formation
     */
    protected Formations produceFormation(Enemies enemyType) {
        // The formation is a horizontal line with a 1-in-6 chance; otherwise it is random.
        int kind = (int) (Math.random() * 6);
        if (kind != 1) {
            return Formations.RANDOM ;
        } else {
            return Formations.HORIZONTAL_LINE;
        }
    }

    /**
     * This method generates a type of enemy to be drawn
     * @param round current round
     * @return a type of generated enemy
     */
    protected Enemies produceType(int round) {
        // Round 7 always yields bosses; other rounds give slow and fast a 1-in-5 chance each and
        // regular 3 in 5.
        if (round == 7) {
            return Enemies.BOSS;
        }
        int kind = (int) (Math.random() * 5);
        switch (kind) {
            case 1:
                return Enemies.SLOW;
            case 3:
                return Enemies.FAST;
            case 0:
            case 2:
            case 4:
            default:
                return Enemies.REGULAR;
        }
    }

    /**
     * This method returns a width (size) of enemy
     * @param enemyType a type of enemy
     * @return a width
     */
    protected float getEnemySize(Enemies enemyType) {
        // SLOW and FAST use the width of the regular bitmap's first frame.
        switch (enemyType) {
            case BOSS:
                return bitmapManager.getEnemyBoss()[0].getWidth() * this.scale;
            case REGULAR:
            default:
                return bitmapManager.getEnemyRegular()[0].getWidth() * this.scale;
        }
    }

}
