/*
 * Hatches the egg using the colours chosen in a dragon preview, then opens the pet loader screen.
 * All the work is in doAction, and the before and after hooks do nothing. The activity passed in
 * is the context for every store write and for the screen change.
 */
package eu.telridor.dragopet.components.actions;

import android.app.Activity;
import android.content.Intent;

import eu.telridor.dragopet.activity.pet.DragonPetLoaderActivity;
import eu.telridor.dragopet.dragonegg.components.DragonPreviewData;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.IntentHelper;

public class HatchEggButtonAction implements AdditionalActions {

    private final DragonPreviewData previewData;
    private final Activity activity;

    public HatchEggButtonAction(DragonPreviewData previewData, Activity activity) {
        this.previewData = previewData;
        this.activity = activity;
    }

    @Override
    public void doAction() {
        DragonSkin dragonSkinCapsule = new DragonSkin(previewData.getColorScales(), previewData
                .getColorBelly());
        DragonMem.setDragonSkin(activity, dragonSkinCapsule);
        DPSettGame.hatchEgg(activity);
        DPUserScores.setAchievementsStatsCurrentTime(activity);
        IntentHelper.launchActivityFinish(activity, new Intent(activity, DragonPetLoaderActivity.class));
    }

    @Override
    public void afterAction() {}

    @Override
    public void beforeAction() {}
}
