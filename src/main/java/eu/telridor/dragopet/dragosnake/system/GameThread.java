/*
 * Runs the snake game as a Runnable that posts itself back to a Handler after each tick. A tick
 * turns the heading into sin and cos, tops up and resolves the food, moves the snake, tops up and
 * moves the monsters, scrolls the view onto the head, recomputes score and round, and writes the
 * counters to the text views. The snake and both lists are shared with GameManager. When a monster
 * reaches the head, the tick stops reposting itself and hands off to GameManager.makeGameOver.
 */
package eu.telridor.dragopet.dragosnake.system;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.FloatMath;

import eu.telridor.dragopet.dragosnake.view.GameView;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.Sound;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class GameThread implements Runnable {
	public static final String TAG = "GameThread";
	public static final float TWO_PI = 6.2831855f;
	public static final float SPEED_MONSTER_CLOSE = 6.0f;
	public static final float SPEED_MONSTER_FAR = 5.0f;
	public static final float SPEED_FOOD = 5.0f;

	/**
	 * The monster cap works out as NPC_CONSTANT + NPC_FACTOR × round, at most NPC_LIMIT: 4 in
	 * round 1 and 24 from round 11 on.
	 */
	public static final int FOOD_CONSTANT = 3;
	public static final int FOOD_FACTOR = 2;
	public static final int FOOD_LIMIT = 25;
	public static final int NPC_CONSTANT = 2;
	public static final int NPC_FACTOR = 2;
	public static final int NPC_LIMIT = 24;

	private volatile boolean isRunning = false;
	private int updateDelay;
	private final Handler handler = new Handler();
	private GameManager gameManager;
	private Random random = new Random();
	private GameView gameView;
	private DragoSnake snake;
	private ArrayList<Cell> monsters, food;
	private int gameRound = 1;
	private float angle = 0.5f;
	private float sin = 0;
	private float cos = 0;
	/**
	 * Starts out true so that isGameOver reports true before the first start call.
	 */
	private boolean gameOver = true;
	private int collectedMeats = 0;
	private int collectedCarrots = 0;
	private int collectedBurgers = 0;
	private int collectedWatermelons = 0;
	private int collectedFood = 0;
	private int score = 0;
	private float soundVolume;
	private Sound soundEat, soundBreath, soundRoar;

	public GameThread(GameManager gameManager, GameView gameView,
			DragoSnake snake, ArrayList<Cell> mounsters, ArrayList<Cell> food,
			AndroidAudio audio) {
		this.gameManager = gameManager;
		this.food = food;
		this.monsters = mounsters;
		this.gameView = gameView;
		this.isRunning = false;
		this.snake = snake;
		gameRound = 1;
		soundVolume = gameManager.getSoundVolume();
		soundEat = audio.newSound("sounds/dragosnake/dragosnake_eat.mp3");
		soundBreath = audio.newSound("sounds/dragosnake/dragosnake_breath.mp3");
		soundRoar = audio.newSound("sounds/teen/sound_discipline.mp3");
		restartStats();
	}

	/**
	 * Ignored while already running. The first tick runs after startDelay ms and later ticks run
	 * every updateDelay ms.
	 */
	public void start(Context context, int startDelay, int updateDelay) {
		if (!isRunning) {
			this.updateDelay = updateDelay;
			isRunning = true;
			gameOver = false;
			handler.postDelayed(this, startDelay);
		}
	}

	public void restartStats() {
		collectedMeats = 0;
		collectedCarrots = 0;
		collectedBurgers = 0;
		collectedWatermelons = 0;
		collectedFood = 0;
		score = 0;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	/**
	 * Removing the pending callback stops further ticks, and a tick already in progress sees
	 * isRunning false and does not repost itself.
	 */
	public void stop() {
		isRunning = false;
		handler.removeCallbacks(this);
	}

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * Java's % keeps the sign of the dividend, so 1.25 becomes 0.25 and -1.5 becomes -0.5. An
	 * input of exactly 1 or -1 is kept as is.
	 */
	public void updateAngle(float angle2) {
		if (angle2 > 1) {
			angle2 %= 1;
		} else if (angle2 < -1) {
			angle2 %= -1;
		}
		angle = angle2;
	}

	/**
	 * Stores sin and cos in the fields that move reads. For example, 0.25 gives π/2 radians, with
	 * sin about 1 and cos about 0.
	 */
	public float countAngles(float angle) {
		float result = angle * TWO_PI;
		sin = FloatMath.sin(result);
		cos = FloatMath.cos(result);
		return result;
	}

	@Override
	public void run() {
		execute();
		if (gameOver) {
			isRunning = false;
			gameOver();
		} else if (isRunning) {
			handler.postDelayed(this, updateDelay);
		}
	}

	private void execute() {
		// The head is read before updateSnake appends a new one, so eating, monster spawning,
		// chasing, collision and centring in this tick all use the previous head position.
		float radians = countAngles(angle);
		gameView.setAngle(radians);
		Cell head = snake.getCells().getLast();
		checkFood();
		int collected = updateFood(head);
		updateSnake(collected);
		checkMonsters(head);
		updateMonsters(head);
		setCenter(head);
		updateStats();
		updateComponents();
	}

	public void gameOver() {
		soundBreath.play(soundVolume);
		gameManager.makeGameOver();
	}

	private void updateStats() {
		// Meat scores 100, carrot 300, burger 500 and watermelon 750.
		score = collectedMeats * 100 + collectedCarrots * 300 + collectedBurgers
				* 500 + collectedWatermelons * 750;
		// The thresholds are 500 for round 1, 1400 for round 2 and 2300 for round 3. At most one
		// round is gained per tick.
		if (score >= gameRound * 700 + (gameRound - 2) * 200) {
			gameRound++;
			soundRoar.play(soundVolume);
		}
	}

	private void updateComponents() {
		gameManager.getTextScore().setText(" " + score);
		gameManager.getTextRound().setText(" " + gameRound);
		gameManager.getTextCollected().setText(" " + collectedFood);
	}

	private void setCenter(Cell head) {
		// Scrolls so the head sits at the view's centre. For example, a head at x 600 in a
		// 480-wide view gives a scroll of 360.
		int x = Math.round((head.getX() - gameView.getWidth() / 2.0f));
		int y = Math.round((head.getY() - gameView.getHeight() / 2.0f));
		gameView.scrollTo(x, y);
		gameView.postInvalidate();
	}

	private void checkMonsters(Cell head) {
		int maxNpcNumber = NPC_CONSTANT + NPC_FACTOR * gameRound;
		if (maxNpcNumber > NPC_LIMIT) {
			maxNpcNumber = NPC_LIMIT;
		}
		if (monsters.size() < maxNpcNumber) {
			float centerX = head.getX();
			float centerY = head.getY();
			float safeL = centerX - 200;
			float safeR = centerX + 200;
			float safeU = centerY - 200;
			float safeD = centerY + 200;
			int xx, yy;
			// Each monster gets up to three random draws to land outside a 400 by 400 box around
			// the head. belt reaches 0 on the third draw, and that draw is accepted even if it
			// falls inside the box.
			while (monsters.size() < maxNpcNumber) {
				int belt = 3;
				do {
					xx = random.nextInt(1024);
					yy = random.nextInt(1024);
					belt--;
				} while (checkSafety(safeL, safeR, safeU, safeD, xx, yy, belt));
				monsters.add(new Cell(xx, yy));
			}
		}
	}

	// true while the position lies inside the safe zone and retries remain
	private boolean checkSafety(float safeL, float safeR, float safeU,
			float safeD, int xx, int yy, int belt) {
		return !(xx < safeL) && !(xx > safeR) && !(yy < safeU)
				&& !(yy > safeD) && belt >= 1;
	}

	private void checkFood() {
		// The food cap is 15 in round 1 and reaches FOOD_LIMIT (25) in round 6.
		int maxFoodNumber = 13 + FOOD_FACTOR * gameRound;
		if (maxFoodNumber > FOOD_LIMIT) {
			maxFoodNumber = FOOD_LIMIT;
		}
		int xx, yy, rnd;
		Cell.Food type = Cell.Food.UKNOWN;
		while (food.size() < maxFoodNumber) {
			xx = random.nextInt(1024);
			yy = random.nextInt(1024);
			// Round 1 draws 0 to 2, so only meat appears. Round 2 adds carrots, burgers first
			// appear in round 3 with rnd 8, and watermelons appear in round 4 with rnd 11. Above
			// round 5 the % 15 folds larger draws back into the range.
			rnd = random.nextInt(gameRound * 3) % 15;
			if (rnd < 5) {
				type = Cell.Food.MEAT;
			} else if (rnd < 8) {
				type = Cell.Food.CARROT;
			} else if (rnd < 11) {
				type = Cell.Food.BURGER;
			} else if (rnd < 15) {
				type = Cell.Food.WATERMELON;
			}
			food.add(new Cell(xx, yy, true, type));
		}
	}

	/**
	 * A monster closer than 30 units ends the game and breaks the loop, so the monsters after it
	 * do not move this tick. A monster within 200 units steps toward the head by 6 units if it is
	 * closer than 100, otherwise by 5. A monster 150 units to the left therefore moves 5 right.
	 */
	private void updateMonsters(Cell head) {
		RectF headRect = head.getRect();
		float centerX = headRect.centerX();
		float centerY = headRect.centerY();
		for (Cell cell : monsters) {
			float monsterX = cell.getRect().centerX();
			float monsterY = cell.getRect().centerY();
			float differenceX = centerX - monsterX;
			float differenceY = centerY - monsterY;
			float space = FloatMath.sqrt((differenceX * differenceX)
					+ (differenceY * differenceY));
			if (space < 30) {
				gameManager.getVibrator().vibrate(80);
				gameOver = true;
				break;
			} else if (space < 200) {
				float multiply = space < 100 ? SPEED_MONSTER_CLOSE
						: SPEED_MONSTER_FAR;
				monsterX += multiply * differenceX / space;
				monsterY += multiply * differenceY / space;
				cell.update(monsterX, monsterY);
			}
		}
	}

	/**
	 * Food closer than 36 units is eaten, and food within 175 units steps 5 units away and is
	 * clamped to the range 0 to 1024.
	 */
	private int updateFood(Cell head) {
		int collected = 0;
		RectF headRect = head.getRect();
		float centerX = headRect.centerX();
		float centerY = headRect.centerY();
		LinkedList<Cell> removeFood = new LinkedList<Cell>();
		for (Cell cell : food) {
			float foodX = cell.getRect().centerX();
			float foodY = cell.getRect().centerY();
			float differenceX = centerX - foodX;
			float differenceY = centerY - foodY;
			float space = FloatMath.sqrt((differenceX * differenceX)
					+ (differenceY * differenceY));
			if (space < 36) {
				gameManager.getVibrator().vibrate(25);
				soundEat.play(soundVolume);
				collected++;
				removeFood.add(cell);
				// Food of kind UKNOWN counts toward collected but toward no per-kind counter.
				switch (cell.getFoodType()) {
				case MEAT:
					collectedMeats++;
					break;
				case BURGER:
					collectedBurgers++;
					break;
				case WATERMELON:
					collectedWatermelons++;
					break;
				case CARROT:
					collectedCarrots++;
					break;
				}
			} else if (space < 175) {
				// food runs away from the head
				foodX -= SPEED_FOOD * differenceX / space;
				foodY -= SPEED_FOOD * differenceY / space;
				if (foodX < 0) {
					foodX = 0;
				} else if (foodX > 1024) {
					foodX = 1024;
				}
				if (foodY < 0) {
					foodY = 0;
				} else if (foodY > 1024) {
					foodY = 1024;
				}
				cell.update(foodX, foodY);
			}
		}
		// Eaten cells are removed only after the loop, because removing them while iterating over
		// food would make the for-each iterator throw.
		while (removeFood.size() > 0) {
			Cell rem = removeFood.poll();
			food.remove(rem);
		}
		collectedFood += collected;
		return collected;
	}

	/**
	 * Any nonzero count makes move keep the tail.
	 */
	private void updateSnake(int collected) {
		snake.move(sin, cos, collected);
	}

	public int getCollectedMeats() {
		return collectedMeats;
	}

	public int getCollectedCarrots() {
		return collectedCarrots;
	}

	public int getCollectedBurgers() {
		return collectedBurgers;
	}

	public int getCollectedWatermelons() {
		return collectedWatermelons;
	}

	public int getCollectedFood() {
		return collectedFood;
	}

	public int getScore() {
		return score;
	}
}
