/*
 * Animates a ProgressBar up to a new score on background threads, stepping about a hundredth of
 * the distance every few milliseconds. The three-argument updateProgress takes a running total and
 * keeps the shown level in currentLevel across calls. When the bar reaches its max, it resets to
 * zero and gets the next level's limit from JewelMath.countLevelLimit. The one-argument form shows
 * the final value at once and then replays the fill from the old value.
 */
package eu.telridor.petjewels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.base.utils.JewelMath;
import eu.telridor.petjewels.base.utils.JewelsUtils;

public class ScoreProgressBar extends ProgressBar {
	
    private static final long FILL_DELAY = 5;
    /**
     * Level the bar is showing; it persists between fills and only grows.
     */
    private int currentLevel = 1;
    private final Object fillLock = new Object();
	
    public ScoreProgressBar(Context context) {
	super(context);
    }
	
    public ScoreProgressBar(Context context, AttributeSet attrs) {	
	super(context, attrs);
    }
	
    public ScoreProgressBar(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }
	
    @Override
    public synchronized void setProgress(int progress) {	
	super.setProgress(progress);
    }
	
    /**
     * Each call starts its own thread. The fills run one after another, so a second call waits
     * for the fill already in progress.
     */
    public synchronized void updateProgress(final int progress, final int level, final int base) {
	new Thread(new Runnable() {
	    @Override
	    public void run() {
		synchronized (fillLock) {
		    try {						
			int currentProgress = getProgress();
			// Turns the bar position into a total by adding the previous level's limit.
			int startProgress = currentProgress + ((currentLevel > 1) ? JewelMath.countLevelLimit(currentLevel - 1, base) : 0);
			int endProgress = progress;
			// Step size is a hundredth of the gap, at least 1: from 200 to 1000 gives 8, so about
			// 100 steps of FILL_DELAY ms each.
			int incrementer = (endProgress - startProgress) / 100;
			if (incrementer < 1) incrementer = 1;
		    
			EJApp.print("startProgress=" + startProgress + " endProgress=" + endProgress + " incrementer=" + incrementer);

			EJApp.print("start scoring");
			// filled more levels progress bars
			for (int i = currentLevel; i < level; i++) {
			    currentProgress = getProgress();
			    int max = getMax();
			    int decreaseScore = (currentLevel > 1) ? JewelMath.countLevelLimit(currentLevel - 1, base) : 0;
			    int startFrom = progress;
			    if (startFrom > decreaseScore || currentLevel > 1) {
				startFrom -= decreaseScore;
			    }
			    // Climbs until the level's max, then rolls over. Example: with a level 1 limit of
			    // 500 and progress 700 at level 2, the bar fills to 500, resets to 0 with
			    // currentLevel 2, and the part below then fills 0 to 200.
			    while (currentProgress < startFrom) {
				setProgress(currentProgress);
				if (currentProgress < max) {
				    JewelsUtils.sleepThread(FILL_DELAY);
				    currentProgress += incrementer;
				}
				else {
				    EJApp.print("level up | max=" + max + " current=" + currentProgress + " newProgress=" + startFrom);
				    setProgress(0);
				    currentLevel++;
				    setMax(JewelMath.countLevelLimit(currentLevel, base));
				    break;
				}
			    }
			}
			
			EJApp.print("after while | currentProgress=" + getProgress());
			
			int max = getMax();					
			int decreaseScore = (currentLevel > 1) ? JewelMath.countLevelLimit(currentLevel - 1, base) : 0;
			int newProgress = progress;
			if (newProgress > decreaseScore || currentLevel > 1) {
			    newProgress -= decreaseScore;
			}
			currentProgress = getProgress();
			
			EJApp.print("currentLevel=" + currentLevel + " level=" + level + " progress=" + progress
				+ " newProgress=" + newProgress + " decreaseScore=" + decreaseScore + " max=" + max);
			
			// The comparison is inclusive, so the last step may pass newProgress; ProgressBar
			// clamps values to its max.
			while (currentProgress <= newProgress) {
			    setProgress(currentProgress);
			    JewelsUtils.sleepThread(FILL_DELAY);
			
			    currentProgress += incrementer;
			}

			EJApp.print("end scoring");
			EJApp.print("after scoring | currentProgress=" + getProgress());
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	}).start();
    }
    
    public synchronized void updateProgress(final int uProgress) {
	final int cProgress = getProgress();
	final int max = getMax();
	setProgress(uProgress); // to not show differences while progress is being drawn
	new Thread(new Runnable() {
	    @Override
	    public void run() {
		try {
		    int endProgress = uProgress;
		    int startProgress = cProgress;
		    int incrementer = (endProgress - startProgress) / 100;
		    if (incrementer < 1) incrementer = 1;
		    
		    int currentProgress = startProgress;
		    // Stops at max as well, so a target past the bar's end is not animated beyond it.
		    while (currentProgress < uProgress && currentProgress < max) {
			setProgress(currentProgress);
			JewelsUtils.sleepThread(FILL_DELAY);
			
			currentProgress += incrementer;
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    // On failure the final value is set again so the bar does not stay partway.
		    setProgress(uProgress);
		}
	    }
	}).start();
    }
}
