/*
 * Fills the shared static sound fields in DPResources for the pet's current stage, which it reads
 * from game settings, and then fills the sounds every stage shares, reporting progress as it goes.
 * The public method picks one asset folder by stage, loads five stage sounds and a common sound,
 * then hands over to the private loader for the fun, snoring, night, day and fly arrays. A field
 * is loaded only while it is null, so repeated calls reuse sounds that are already there, yet
 * progress is still reported at the same points. A full run without errors calls updateProgress
 * twelve times, however much was already loaded.
 */
package eu.telridor.dragopet.components.loaders;

import android.app.Activity;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.LoaderProgress;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sfx;

public class SoundLoader {

    /**
     * The chosen stage is written to DPResources.stadiumSounds before any loading, so it is set
     * even if loading then fails. Any stage other than ELDER, ADULT and TEEN, including null,
     * takes the baby branch, because the == comparisons cannot throw on null.
     */
    public void loadStadiumSounds(Activity activity, AndroidAudio androidAudio, LoaderProgress loaderProgress) {
        try {
            DragonStadium stadium = DPSettGame.getDragonStadium(activity);
            DPResources.stadiumSounds = stadium;

            // ELDER reuses the adult folder, and its branch matches the ADULT one below line for
            // line.
            if (stadium == DragonStadium.ELDER) {

                // A field that already holds a sound is kept, even one from another stage's
                // folder, so switching to another stage's files needs these five fields to be null
                // first.
                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_sneezing.mp3");
                }
                // Progress is reported after each sound whether or not it was loaded, which gives
                // four calls inside every branch.
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_yawning.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_discipline.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_vaccinating.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_refusing.mp3");
                }
            }
            else if (stadium == DragonStadium.ADULT) {

                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_sneezing.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_yawning.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_discipline.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_vaccinating.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/adult/sound_refusing.mp3");
                }
            } else if (stadium == DragonStadium.TEEN) {
                // Same five fields as above, read from the teen folder.
                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/teen/sound_sneezing.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(activity, androidAudio, "sounds/teen/sound_yawning.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(activity, androidAudio, "sounds/teen/sound_discipline.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(activity, androidAudio, "sounds/teen/sound_vaccinating.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/teen/sound_refusing.mp3");
                }
            } else {
                // The baby folder is the fallback for every stage not matched above.
                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/baby/sound_sneezing.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(activity, androidAudio, "sounds/baby/sound_yawning.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(activity, androidAudio, "sounds/baby/sound_discipline.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(activity, androidAudio, "sounds/baby/sound_vaccinating.mp3");
                }
                loaderProgress.updateProgress();
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(activity, androidAudio, "sounds/baby/sound_refusing.mp3");
                }
            }

            // Fifth progress step of the stage group, shared by all branches.
            loaderProgress.updateProgress();
            // The fart sound comes from the common folder and is the same for every stage.
            if (DUtils.isNull(DPResources.soundFart)) {
                DPResources.soundFart = DUtilsSfx.loadSound(activity, androidAudio, "sounds/common/sound_fart.mp3");
            }
            loaderProgress.updateProgress();

            // Adds six more progress calls, which brings a full run to twelve.
            loadCommonSounds(activity, androidAudio, loaderProgress);

        } catch (NullPointerException npe) {
            // A NullPointerException anywhere above, such as from a null progress listener or a
            // null sound array, stops loading and marks the stage as NOTHING. Fields already
            // assigned stay set, and progress stops short of twelve calls. Other exceptions, such
            // as an array shorter than the indices used below, are not caught here.
            DPResources.stadiumSounds = DragonStadium.NOTHING;
        }
    }

    /**
     * Each sound array in DPResources must already exist with at least the lengths indexed here:
     * eight fun, four snoring, four night, three day and two fly entries. Progress is reported
     * once before each array group and once at the end, six calls in all. These sounds go through
     * Sfx.loadSound rather than the DUtilsSfx call used for the stage sounds.
     */
    private void loadCommonSounds(Activity activity, AndroidAudio androidAudio, LoaderProgress loaderProgress) {
        loaderProgress.updateProgress();
        if (DUtils.isNull(DPResources.soundFuns[0])) {
            DPResources.soundFuns[0] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_01.mp3");
        }
        if (DUtils.isNull(DPResources.soundFuns[1])) {
            DPResources.soundFuns[1] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_02.mp3");
        }
        if (DUtils.isNull(DPResources.soundFuns[2])) {
            DPResources.soundFuns[2] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_03.mp3");
        }
        // From index 3 on, the fun file numbers run one ahead of the index, so index 3 loads
        // sound_fun_05 and index 7 loads sound_fun_09.
        if (DUtils.isNull(DPResources.soundFuns[3])) {
            DPResources.soundFuns[3] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_05.mp3");
        }
        if (DUtils.isNull(DPResources.soundFuns[4])) {
            DPResources.soundFuns[4] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_06.mp3");
        }
        if (DUtils.isNull(DPResources.soundFuns[5])) {
            DPResources.soundFuns[5] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_07.mp3");
        }
        if (DUtils.isNull(DPResources.soundFuns[6])) {
            DPResources.soundFuns[6] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_08.mp3");
        }
        if (DUtils.isNull(DPResources.soundFuns[7])) {
            DPResources.soundFuns[7] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_fun_09.mp3");
        }

        loaderProgress.updateProgress();
        if (DUtils.isNull(DPResources.soundSnorings[0])) {
            // Only the first snoring clip is mp3; the other three are ogg.
            DPResources.soundSnorings[0] = Sfx.loadSound(activity, androidAudio, "sounds/common/snoring_00.mp3");
        }
        if (DUtils.isNull(DPResources.soundSnorings[1])) {
            DPResources.soundSnorings[1] = Sfx.loadSound(activity, androidAudio, "sounds/common/snoring_01.ogg");
        }
        if (DUtils.isNull(DPResources.soundSnorings[2])) {
            DPResources.soundSnorings[2] = Sfx.loadSound(activity, androidAudio, "sounds/common/snoring_02.ogg");
        }
        if (DUtils.isNull(DPResources.soundSnorings[3])) {
            DPResources.soundSnorings[3] = Sfx.loadSound(activity, androidAudio, "sounds/common/snoring_03.ogg");
        }

        loaderProgress.updateProgress();
        // The night set mixes two folders: three clips from the world folder and the owl from the
        // common folder.
        if (DUtils.isNull(DPResources.soundNight[0])) {
            DPResources.soundNight[0] = Sfx.loadSound(activity, androidAudio, "sounds/world/grasshopper_00.mp3");
        }
        if (DUtils.isNull(DPResources.soundNight[1])) {
            DPResources.soundNight[1] = Sfx.loadSound(activity, androidAudio, "sounds/world/grasshopper_01.ogg");
        }
        if (DUtils.isNull(DPResources.soundNight[2])) {
            DPResources.soundNight[2] = Sfx.loadSound(activity, androidAudio, "sounds/world/crows.ogg");
        }
        if (DUtils.isNull(DPResources.soundNight[3])) {
            DPResources.soundNight[3] = Sfx.loadSound(activity, androidAudio, "sounds/common/sound_owl.mp3");
        }

        loaderProgress.updateProgress();
        if (DUtils.isNull(DPResources.soundDay[0])) {
            DPResources.soundDay[0] = Sfx.loadSound(activity, androidAudio, "sounds/world/birds_00.ogg");
        }
        if (DUtils.isNull(DPResources.soundDay[1])) {
            DPResources.soundDay[1] = Sfx.loadSound(activity, androidAudio, "sounds/world/birds_01.ogg");
        }
        if (DUtils.isNull(DPResources.soundDay[2])) {
            DPResources.soundDay[2] = Sfx.loadSound(activity, androidAudio, "sounds/world/birds_02.ogg");
        }

        loaderProgress.updateProgress();
        if (DUtils.isNull(DPResources.soundFlies[0])) {
            DPResources.soundFlies[0] = Sfx.loadSound(activity, androidAudio, "sounds/world/flies_00.ogg");
        }
        if (DUtils.isNull(DPResources.soundFlies[1])) {
            DPResources.soundFlies[1] = Sfx.loadSound(activity, androidAudio, "sounds/world/flies_01.ogg");
        }

        // Final step, reported after the fly sounds are in place.
        loaderProgress.updateProgress();
    }
}
