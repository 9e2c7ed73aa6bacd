/*
 * Wires the snake screen together. It finds the game view, score texts and turn buttons in the
 * layout, creates the snake and the monster and food lists, and passes those same list objects to
 * a GameThread that updates them every tick. Touches on the controller layout set turning flags,
 * and while a touch is held a background thread nudges the heading every 50 ms and pushes it to
 * the GameThread. The start, resume, stop and game-over methods pause or play the looping music
 * along with the game thread, and game over also asks the activity to show its end dialog.
 */
package eu.telridor.dragopet.dragosnake.system;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragosnake.activity.DragoSnakeActivity;
import eu.telridor.dragopet.dragosnake.view.GameView;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.Music;
import eu.telridor.dragopet.utilities.VibratorController;

import java.util.ArrayList;

public class GameManager {
	public static final String TAG = "GameManager";
	private GameView gameView;
	private DragoSnake snake;
	private ArrayList<Cell> monsters = new ArrayList<Cell>();
	private ArrayList<Cell> food = new ArrayList<Cell>();
	private TextView textScore, textRound, textCollected;
	private GameThread gameThread;
	private Button buttonLeft, buttonRight;
	private RelativeLayout buttonsLayout;
	/**
	 * These flags are written by the touch listener on the UI thread and read by the turning
	 * thread, which is why they are volatile.
	 */
	private volatile boolean turningLeft = false;
	private volatile boolean turningRight = false;
	private volatile boolean turning = false;
	/**
	 * Heading as a fraction of a full turn. GameThread multiplies it by 2π, so 0.5 means half a
	 * turn.
	 */
	private volatile float angle = 0.5f;
	private Thread turningThread;
	private DragoSnakeActivity activity;
	private Music gameMusic = null;
	private float musicVolume;
	private float soundVolume;
	private AndroidAudio audio;
	private VibratorController vibrator;

	public GameManager(DragoSnakeActivity activity, RelativeLayout game,
			AndroidAudio audio) {
		this.activity = activity;
		gameView = (GameView) game.findViewById(R.id.gameView);
		gameView.init(activity.getApplicationContext());
		gameView.setController(this);

		snake = new DragoSnake();
		// These lists replace the ones from the field initialisers. They are the objects
		// GameThread reads and changes, and the getters below return the same objects.
		monsters = new ArrayList<Cell>();
		food = new ArrayList<Cell>();
		this.audio = audio;
		vibrator = new VibratorController(activity.getApplicationContext());
		musicVolume = GameSettings.getMusicValue(activity
				.getApplicationContext());
		// A negative stored volume is replaced by 0.75. The same rule is applied to the sound
		// volume below.
		if (musicVolume < 0) {
			musicVolume = 0.75f;
		}
		soundVolume = GameSettings.getSoundValue(activity
				.getApplicationContext());
		if (soundVolume < 0) {
			soundVolume = 0.75f;
		}
		// The GameThread constructor reads getSoundVolume, so soundVolume has to be set before
		// this line.
		gameThread = new GameThread(this, gameView, snake, monsters, food,
				audio);
		textScore = (TextView) game.findViewById(R.id.scoreText);
		textRound = (TextView) game.findViewById(R.id.roundText);
		textCollected = (TextView) game.findViewById(R.id.collectedText);

		buttonLeft = (Button) game.findViewById(R.id.turnLeftButton);
		buttonRight = (Button) game.findViewById(R.id.turnRightButton);
		buttonsLayout = (RelativeLayout) game
				.findViewById(R.id.controllersLayout);

		// Both halves are split at half the view width, so a touch exactly on the midpoint counts
		// as left. Only single-pointer events are handled, but every event is consumed.
		// ACTION_DOWN starts the turning thread, ACTION_MOVE only switches direction, and any
		// other action, such as up or cancel, resets both buttons and clears turning, which ends
		// the turning loop at its next check.
		buttonsLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				final int action = e.getAction();
				int pointers = e.getPointerCount();
				final float leftSide = v.getWidth() / 2.0f;
				final float rightSide = v.getWidth() / 2.0f;
				if (pointers == 1) {
					final float x = e.getX();
					if (action == MotionEvent.ACTION_DOWN) {
						turning = true;
						if (x <= leftSide) {
							// The backgrounds are swapped only when the direction actually
							// changes.
							if (!turningLeft) {
								buttonLeft
										.setBackgroundResource(R.drawable.button_red_pressed);
								buttonRight
										.setBackgroundResource(R.drawable.button_red_normal);
							}
							turningLeft = true;
							turningRight = false;
							startTurningThread();
						} else if (x >= rightSide) {
							if (!turningRight) {
								buttonRight
										.setBackgroundResource(R.drawable.button_red_pressed);
								buttonLeft
										.setBackgroundResource(R.drawable.button_red_normal);
							}
							turningLeft = false;
							turningRight = true;
							startTurningThread();
							buttonLeft
									.setBackgroundResource(R.drawable.button_red_normal);
						}
					} else if (action == MotionEvent.ACTION_MOVE) {
						if (x <= leftSide) {
							if (!turningLeft) {
								buttonLeft
										.setBackgroundResource(R.drawable.button_red_pressed);
								buttonRight
										.setBackgroundResource(R.drawable.button_red_normal);
							}
							turningLeft = true;
							turningRight = false;
							buttonLeft
									.setBackgroundResource(R.drawable.button_red_pressed);
						} else if (x >= rightSide) {
							if (!turningRight) {
								buttonRight
										.setBackgroundResource(R.drawable.button_red_pressed);
								buttonLeft
										.setBackgroundResource(R.drawable.button_red_normal);
							}
							turningLeft = false;
							turningRight = true;
							buttonLeft
									.setBackgroundResource(R.drawable.button_red_normal);
						}
					} else {
						buttonRight
								.setBackgroundResource(R.drawable.button_red_normal);
						buttonLeft
								.setBackgroundResource(R.drawable.button_red_normal);
						turning = false;
					}
				}
				return true;
			}
		});
	}

	/**
	 * This method and keepTurning are synchronized so that the check for a live thread and the
	 * clearing of the field in keepTurning cannot interleave. At 0.015 per 50 ms tick, a full turn
	 * of 1.0 takes about 67 ticks, or about 3.3 s.
	 */
	private synchronized void startTurningThread() {
		if (turningThread != null && turningThread.isAlive()) {
			return;
		}
		turningThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (keepTurning()) {
						if (turningLeft) {
							angle += 3 * 0.0050f;
						} else if (turningRight) {
							angle -= 3 * 0.0050f;
						}
						// The angle kept here is never wrapped; only the copy inside GameThread is
						// reduced to the range -1 to 1.
						gameThread.updateAngle(angle);

						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (NullPointerException e) {
				}
			}
		});
		if (turningThread != null) {
			if (!turningThread.isAlive()) {
				turningThread.start();
			}
		}
	}

	/**
	 * Clearing the field once turning stops lets the next ACTION_DOWN build and start a fresh
	 * thread.
	 */
	private synchronized boolean keepTurning() {
		if (!turning) {
			turningThread = null;
		}
		return turning;
	}

	public DragoSnake getSnake() {
		return snake;
	}

	public ArrayList<Cell> getMonsters() {
		return monsters;
	}

	public ArrayList<Cell> getFood() {
		return food;
	}

	/**
	 * Music plays only at volume 0.02 or above. The track is created once, set to loop, and reused
	 * on later resumes. A RuntimeException from the audio layer is swallowed, so the game runs on
	 * without music.
	 */
	public void resumeMusic() {
		try {
			if (musicVolume >= 0.02f) {
				if (gameMusic == null) {
					gameMusic = audio.newMusic("music/music_3.mp3");
					gameMusic.setLooping(true);
				}
				gameMusic.setVolume(musicVolume);
				gameMusic.play();
			}
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Resets the counters and then starts ticking, with the first tick after 500 ms and one every
	 * 175 ms after that. resumeGame keeps the counters. Both calls do nothing to the thread if it
	 * is already running.
	 */
	public void startGame() {
		resumeMusic();
		gameThread.restartStats();
		gameThread.start(activity.getApplicationContext(), 500, 175);
	}

	public void resumeGame() {
		resumeMusic();
		gameThread.start(activity.getApplicationContext(), 500, 175);
	}

	/**
	 * Reached from GameThread.gameOver on the tick where a monster touches the head.
	 */
	public void makeGameOver() {
		if (gameMusic != null && gameMusic.isPlaying()) {
			gameMusic.pause();
		}
		gameThread.stop();
		activity.showEndDialog();
	}

	public void stopGame() {
		if (gameMusic != null && gameMusic.isPlaying()) {
			gameMusic.pause();
		}
		gameThread.stop();
	}

	public void cleanUp() {
		if (gameView != null) {
			gameView.cleanUp();
		}
	}

	public boolean isGameOver() {
		return gameThread.isGameOver();
	}

	public TextView getTextScore() {
		return textScore;
	}

	public void setTextScore(TextView textScore) {
		this.textScore = textScore;
	}

	public TextView getTextRound() {
		return textRound;
	}

	public void setTextRound(TextView textRound) {
		this.textRound = textRound;
	}

	public TextView getTextCollected() {
		return textCollected;
	}

	public void setCollected(TextView collected) {
		this.textCollected = collected;
	}

	public GameThread getGameThread() {
		return gameThread;
	}

	public VibratorController getVibrator() {
		return vibrator;
	}

	public float getSoundVolume() {
		return soundVolume;
	}
}
