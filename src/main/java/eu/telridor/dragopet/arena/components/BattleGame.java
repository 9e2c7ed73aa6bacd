/*
 * Sets up and runs one arena battle in a min3d scene. The player's dragon data comes from saved
 * settings and a potion skin colour, which is replaced by a generated skin when invalid. The
 * opponent's data is passed in, and both are built as stage-specific BattleDragon models.
 * loadWorld draws the ground and sky box and creates the BattleCamera, so getBattleCamera returns
 * null before it runs. startFighting copies attack, defence and life into both dragons, pushes
 * them to the BattleActivity's stats display and starts a BattleRoundRunnable, which skipRound
 * then forwards to.
 */
package eu.telridor.dragopet.arena.components;

import android.app.Activity;
import android.os.Handler;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.activity.shop.potions.PotionsDesc;
import eu.telridor.dragopet.arena.components.runnables.BattleRoundRunnable;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.data.PlayerBattleData;
import eu.telridor.dragopet.arena.dragons.AdultBattleDragon;
import eu.telridor.dragopet.arena.dragons.BabyBattleDragon;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.arena.dragons.ElderBattleDragon;
import eu.telridor.dragopet.arena.dragons.TeenBattleDragon;
import eu.telridor.dragopet.arena.jewels.BattleActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;

import min3d.core.Scene;

public class BattleGame
{
	/**
	 * Ids handed to each dragon model, 111 for the player's and 333 for the opponent's.
	 */
	private static final int PLAYER_ID = 111;
	private static final int OPPONENT_ID = 333;
    private BattleCamera battleCamera;
    private BattleDragon myDragon;
    private BattleDragon opDragon;
    private BattleWorld world;
    private Activity activity;
    private Scene scene;
    private BattleRoundRunnable fightRunnable;
    private Handler handler;
    /**
     * Set only when the activity given to the constructor is a BattleActivity. startFighting uses
     * it without a check, so it needs such an activity.
     */
    private BattleActivity battleActivity;

    public BattleGame(Activity act, Scene scn, Handler hnd)
    {
        activity = act;
        scene = scn;
        handler = hnd;

        if (act instanceof BattleActivity)
        {
            battleActivity = (BattleActivity) act;
        }
    }

    public BattleDragonData loadPlayerDragon()
    {
        // The potion skin is preferred. When Colors rejects it, a freshly generated skin is used
        // instead, and that skin is what goes into the returned data.
        DragonSkin dragonSkin = loadPotionSkin();
        dragonSkin = verifyDragonSkin(dragonSkin);
        BattleDragonData data =  new BattleDragonData(DPSettGame.getDragonName(activity), DPSettGame.getDragonStadium(activity), dragonSkin);
        myDragon = createDragon(activity, scene, data, PLAYER_ID);
        return data;
    }
    
    public BattleDragonData loadOponentDragon(BattleDragonData data)
    {
        opDragon = createDragon(activity, scene, data, OPPONENT_ID);
        // Half a turn about z sets the opponent model opposite to the player's default
        // orientation.
        opDragon.getDragonModel().rotation().z += 180;
        return data;
    }
    
    public void skipRound()
    {
    	// Does nothing until startFighting has created the round runnable.
    	if (fightRunnable != null)
    	{
    		fightRunnable.skip();
    	}
    }

    public void startFighting(PlayerBattleData playerBattleData, PlayerBattleData opponentBattleData)
    {
        // Both dragons must be loaded first; otherwise the call does nothing and no stats are
        // copied.
        if (myDragon != null && opDragon != null)
        {
            myDragon.setAtk(playerBattleData.getAtk());
            myDragon.setDef(playerBattleData.getDef());
            myDragon.setLife(playerBattleData.getLife());
            opDragon.setAtk(opponentBattleData.getAtk());
            opDragon.setDef(opponentBattleData.getDef());
            opDragon.setLife(opponentBattleData.getLife());
            battleActivity.updateBattleStats(myDragon, opDragon);
            fightRunnable = new BattleRoundRunnable(battleActivity, playerBattleData, opponentBattleData, myDragon, opDragon, handler);
            // run() is called directly, so the runnable's first step runs on the calling thread
            // rather than being posted to the handler.
            fightRunnable.run();
        }
    }

    public void loadWorld()
    {
        world = new BattleWorld(scene, activity, new BattleWorldBitmapsLoader(activity));
        world.draw();
        setBattleCamera(new BattleCamera(scene));
    }

    public void setCamera()
    {
        // The offsets are added to the current camera values, so each call shifts the camera
        // again. This does not go through BattleCamera.
        scene.camera().position.x += 60.0f;
        scene.camera().position.y += 7.5f;
        scene.camera().target.y += 6.25f;
    }

    public BattleCamera getBattleCamera()
    {
        return battleCamera;
    }

    private void setBattleCamera(BattleCamera battleCamera)
    {
        this.battleCamera = battleCamera;
    }

    public BattleDragon getPlayerDragon()
    {
        return myDragon;
    }

    public BattleDragon getOpponentDragon()
    {
        return opDragon;
    }

    private DragonSkin verifyDragonSkin(DragonSkin dragonSkin)
    {
        if (isSkinValid(dragonSkin))
        {
            return dragonSkin;
        }
        return generateDragonSkin();
    }

    private boolean isSkinValid(DragonSkin dragonSkin)
    {
        return Colors.validateDragonSkin(dragonSkin);
    }

    private DragonSkin generateDragonSkin()
    {
        return Colors.generateDragonSkin(activity);
    }

    private DragonSkin loadPotionSkin()
    {
        // Builds a potions description over the data stored at this path and asks it for the
        // dragon skin colour.
        DecoratorMem drg = new DecoratorMem(activity, "potionsXshopX01Xpath");
        PotionsDesc potionsDesc = new PotionsDesc(drg);
        return potionsDesc.getDragonSkinColor(activity);
    }

    private BattleDragon createDragon(Activity activity, Scene scene, BattleDragonData data, int dragonId)
    {
        // BABY, TEEN and ADULT each get their own class; every other stage, ELDER included, falls
        // to the elder dragon.
        DragonStadium ds = data.getDragonStadium();
        switch (ds)
        {
            case BABY:
                return new BabyBattleDragon(activity, scene, data, dragonId);
            case TEEN:
                return new TeenBattleDragon(activity, scene, data, dragonId);
            case ADULT:
                return new AdultBattleDragon(activity, scene, data, dragonId);
            default:
                return new ElderBattleDragon(activity, scene, data, dragonId);
        }
    }
}
