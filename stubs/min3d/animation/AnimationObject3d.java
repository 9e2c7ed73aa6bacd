/*
 * Stand-in for the min3d 3D engine (min3d.animation): a key-frame animated model (MD2). The
 * stand-in has no mesh; it keeps the frame count, the named frame intervals and what is played.
 */
package min3d.animation;

import java.util.LinkedHashMap;

import min3d.core.Object3d;

public class AnimationObject3d extends Object3d {
    private static final String[] PET_TAGS = {"idle", "walk", "eat_head_down", "eat_chew", "eat_head_up",
            "negation", "put_sleep", "sleep_idle", "wake_up", "fly_up", "fly_idle", "fly_down", "happy"};
    private static final String[] BATTLE_TAGS = {"idle", "attack", "deffend", "pain", "death"};

    private final int numFrames;
    /** Tag to {first frame, frame count}, in frame order. */
    private final LinkedHashMap<String, int[]> intervals = new LinkedHashMap<String, int[]>();
    private int nextFrame;
    private float fps;
    private String tag;
    private boolean loop;
    private boolean playing;

    public AnimationObject3d(int numFrames) {
        this.numFrames = numFrames;
    }

    /** Names the next frames frames of the model (after those already named) as tag. */
    public void setAnimationIntervals(String tag, int frames) {
        intervals.put(tag, new int[] {nextFrame, frames});
        nextFrame += frames;
    }

    /*
     * The tag sets of the dragon stages. The stand-in reads no model file, so it cannot know how a
     * stage's frames are split among its animations: each tag gets an equal share of the frames.
     */
    public void setIntervalsAnimationBaby() {
        setIntervals(PET_TAGS);
    }

    public void setIntervalsAnimationTeen() {
        setIntervals(PET_TAGS);
    }

    public void setIntervalsAnimationAdult() {
        setIntervals(PET_TAGS);
    }

    public void setIntervalsAnimationElder() {
        setIntervals(PET_TAGS);
    }

    public void setIntervalsAnimationBattleBaby() {
        setIntervals(BATTLE_TAGS);
    }

    public void setIntervalsAnimationBattleTeen() {
        setIntervals(BATTLE_TAGS);
    }

    public void setIntervalsAnimationBattleAdult() {
        setIntervals(BATTLE_TAGS);
    }

    public void setIntervalsAnimationBattleElder() {
        setIntervals(BATTLE_TAGS);
    }

    private void setIntervals(String[] tags) {
        intervals.clear();
        nextFrame = 0;
        for (String t : tags) {
            setAnimationIntervals(t, numFrames / tags.length);
        }
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    /** Starts playing the frames named tag, once or in a loop. */
    public void play(String tag, boolean loop) {
        this.tag = tag;
        this.loop = loop;
        playing = true;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    /** The flag tells whether the mesh data is copied; the stand-in has none. */
    public Object3d clone(boolean cloneData) {
        AnimationObject3d clone = new AnimationObject3d(numFrames);
        copyTo(clone);
        clone.intervals.putAll(intervals);
        clone.nextFrame = nextFrame;
        clone.fps = fps;
        return clone;
    }
}
