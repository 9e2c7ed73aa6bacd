/*
 * Applies debug menu commands and a debug settings dialog to the pet's persisted state.
 * debugOptionsItemSelected maps a menu item id to one action: shifting
 * DragonPetActivity.GLOBAL_SHIFT, writing dragon attributes and evolve factors through the DPSett
 * stores, switching the world between day and night, walking the dragon to a compass location or
 * playing one animation. openDebugDialog builds a form from the stored stadium, element, skin
 * colours and evolution factor, and writes the edited values back only when Save is pressed with
 * readable colour numbers. The grow, shrink and evolve helpers all work by overwriting the stored
 * evolve factor.
 */
package eu.telridor.dragopet.activity.pet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.EvolutionActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonLayoutUtils;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

import java.util.List;

/**
 * This class is the debug helper which handles debugging options.
 */
public class DragonPetActivityDebug {

    /**
     * In this method all debug handling stuff is going on.
     * @return always true
     */
    public static boolean debugOptionsItemSelected(DragonPetActivity activity, Game game, MenuItem item) {
        // The id is tested by three switches in turn. Their ids do not overlap, so at most one
        // action runs per call, and an unknown id passes through all three and does nothing.
        int itemId = item.getItemId();

        // general debug options
        switch (itemId) {
            case 66500:
                openDebugDialog(activity);
                break;
            case 66501:
                // The shift moves by 0.1 per press in either direction with no bound. Because 0.1f
                // is not exact in binary, repeated presses drift slightly away from round decimal
                // values.
                DragonPetActivity.GLOBAL_SHIFT += 0.1f;
                break;
            case 66502:
                DragonPetActivity.GLOBAL_SHIFT -= 0.1f;
                break;
            case 66503:
                // This sets the baton count to 5 rather than adding 5, so repeated presses leave
                // it at 5.
                DPSettDragon.setBatonsAmount(activity, 5);
                break;
        }

        // dragon and world state
        switch (itemId) {
            case 66601:
                testGrow(activity);
                break;
            case 66602:
                testShrink(activity);
                break;
            case 66603:
                evolve(activity);
                break;
            // This id lies outside the 666xx range of its neighbours but is handled in this
            // switch. It adds 50 to the current evolve factor, so a factor of 9 becomes 59.
            case 66804:
                evolvePartly(activity, 50);
                break;
            case 66604:
                game.getWorld().setDayMode(false);
                break;
            case 66605:
                game.getWorld().setDayMode(true);
                break;
            case 66606:
                game.refillFood();
                break;
            case 66607:
                testDecreaseAll(activity);
                break;
            case 66608:
                PetTrainer.update(activity, 500L);
                break;
            case 66609:
                EvolutionActivity.premiumEvolveToBaby(activity);
                break;
            case 66610:
                // Each of the four walk cases looks up a fixed location by its Locations constant
                // and passes false as the second argument, so only the target differs between
                // them.
                game.getDragon().performWalkToTargetAction(game.getLocationMgr().getLocation(Locations.NORTH), false);
                break;
            case 66611:
                game.getDragon().performWalkToTargetAction(game.getLocationMgr().getLocation(Locations.WEST), false);
                break;
            case 66612:
                game.getDragon().performWalkToTargetAction(game.getLocationMgr().getLocation(Locations.EAST), false);
                break;
            case 66613:
                game.getDragon().performWalkToTargetAction(game.getLocationMgr().getLocation(Locations.SOUTH), false);
                break;
            case 66614:
                Dragon.changeDragonStadium(activity, DragonStadium.BABY);
                break;
            case 66615:
                Dragon.changeDragonStadium(activity, DragonStadium.ELDER);
                break;
        }

        // animations
        switch (itemId) {
            // Every animation case passes true as the second argument to playAnimation; only the
            // DragonAnimation constant differs.
            case 66700:
                game.getDragon().playAnimation(DragonAnimation.IDLE, true);
                break;

            case 66701:
                game.getDragon().playAnimation(DragonAnimation.WALK, true);
                break;

            case 66702:
                game.getDragon().playAnimation(DragonAnimation.EAT_HEAD_DOWN, true);
                break;

            case 66703:
                game.getDragon().playAnimation(DragonAnimation.EAT_CHEW, true);
                break;

            case 66704:
                game.getDragon().playAnimation(DragonAnimation.EAT_HEAD_UP, true);
                break;

            case 66705:
                game.getDragon().playAnimation(DragonAnimation.NEGATION, true);
                break;

            case 66706:
                game.getDragon().playAnimation(DragonAnimation.PUT_SLEEP, true);
                break;

            case 66707:
                game.getDragon().playAnimation(DragonAnimation.SLEEP_IDLE, true);
                break;

            case 66708:
                game.getDragon().playAnimation(DragonAnimation.AWAKE, true);
                break;

            case 66709:
                game.getDragon().playAnimation(DragonAnimation.FLY_UP, true);
                break;

            case 66710:
                game.getDragon().playAnimation(DragonAnimation.FLY_IDLE, true);
                break;

            case 66711:
                game.getDragon().playAnimation(DragonAnimation.FLY_DOWN, true);
                break;

            case 66712:
                game.getDragon().playAnimation(DragonAnimation.HAPPY, true);
                break;

            default:
                // no action
        }

        // True is returned for every id, whether or not a switch handled it.
        return true;
    }


    private static void testDecreaseAll(DragonPetActivity activity) {
        // The stored attributes are loaded first, so the save below writes back the whole object
        // with only these four fields changed. The hunger view is set to 0 by hand before the
        // fields are stored.
        DragonParams dragonParams = DPSettDragon.getDragonAttributes(activity);
        activity.updateHungerView(0);
        dragonParams.hunger = 0;
        dragonParams.discipline = 0;
        dragonParams.happiness = 0;
        dragonParams.hygiene = 0;
        DPSettDragon.saveDragonAttributes(activity, dragonParams);
    }

    /**
     * Writing 0 as the evolve factor resets growth whatever the current stadium is, and no
     * evolving flag is changed.
     */
    private static void testShrink(DragonPetActivity activity) {
        // shrink back
        DPSettGameFast.setDragonEvolveFactor(activity, 0f);
    }

    /**
     * Sets the factor to one below what evolve writes for the same stadium: 9 for BABY and TEEN,
     * 99 for ADULT and ELDER. No evolving flag is set, and a stadium matching none of the four
     * branches leaves the factor untouched.
     */
    private static void testGrow(DragonPetActivity activity) {
        // grow to the max
        DragonStadium stadium = DPSettGame.getDragonStadium(activity);
        if (DragonStadium.BABY == stadium) {
            DPSettGameFast.setDragonEvolveFactor(activity, 9f);
        } else if (DragonStadium.TEEN == stadium) {
            DPSettGameFast.setDragonEvolveFactor(activity, 9f);
        } else if (DragonStadium.ADULT == stadium) {
            DPSettGameFast.setDragonEvolveFactor(activity, 99f);
        } else if (DragonStadium.ELDER == stadium) {
            DPSettGameFast.setDragonEvolveFactor(activity, 99f);
        }
    }

    /**
     * Evolve the pet.
     */
    public static void evolve(Context context) {
        // Each branch writes the stadium's full factor: 10 for BABY and TEEN, 100 for ADULT and
        // ELDER. BABY also raises the evolving flag, TEEN and ADULT raise the evolving-to-adult
        // flag, and ELDER only sets the factor.
        DragonStadium stadium = DPSettGame.getDragonStadium(context);
        if (DragonStadium.BABY == stadium) {
            DPSettGameFast.setDragonEvolveFactor(context, 10f);
            DPSettGameFast.setEvolving(context, true);
        } else if (DragonStadium.TEEN == stadium) {
            DPSettGameFast.setDragonEvolveFactor(context, 10f);
            DPSettGameFast.setEvolvingToAdult(context, true);
        } else if (DragonStadium.ADULT == stadium) {
            DPSettGameFast.setDragonEvolveFactor(context, 100f);
            DPSettGameFast.setEvolvingToAdult(context, true);
        } else if (DragonStadium.ELDER == stadium) {
            DPSettGameFast.setDragonEvolveFactor(context, 100f);
        }
    }

    /**
     * Adds value to the stored factor with no upper or lower limit. A negative value shrinks the
     * dragon, and a large one can pass the maxima used by evolve; for example, a factor of 9 with
     * value 50 is stored as 59.
     */
    public static void evolvePartly(Context context, int value) {
        float evolveFactor = DPSettGameFast.getDragonEvolveFactor(context);
        DPSettGameFast.setDragonEvolveFactor(context, evolveFactor + value);
    }

    public static void openDebugDialog(final Activity activity) {
        // The cast throws ClassCastException unless the activity is a DragonPetActivity. The stats
        // loaded here are kept and changed by the save listener, so edits go into this snapshot
        // rather than a fresh load.
        final DragonPetActivity dpActivity = (DragonPetActivity) activity;
        final DragonStatsData dragon = DragonMem.loadDragonStats(activity);

        final Dialog dialog = DialogHelper.createDialog(activity);
        dialog.setContentView(R.layout.debug_dialog_settings);

        // stadium
        DragonStadium stadium = DPSettGame.getDragonStadium(activity);
        List<String> stadiumList = DragonStadium.getAsList();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, stadiumList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.debug_stadium_spinner);
        spinner.setAdapter(dataAdapter);
        // If the stored stadium's name is not in the list, the helper returns 0 and the first
        // entry is preselected. A null stored stadium would throw on name().
        spinner.setSelection(getCurrentSpinnerPosition(stadiumList, stadium.name()));

        // evolution
        TextView evolutionFactor = (TextView) dialog.findViewById(R.id.debug_evolution_factor);
        TextView evolutionFactorMax = (TextView) dialog.findViewById(R.id.debug_evolution_factor_max);
        TextView evolutionFactorValue = (TextView) dialog.findViewById(R.id.debug_evolution_factor_value);
        // The value field filled here is read back as an EditText on save. Its text must still
        // parse as a float for the factor to be stored.
        DragonLayoutUtils.fillEvolutionSection(activity, dpActivity.getGame().getDragon(), null, evolutionFactor, evolutionFactorMax, evolutionFactorValue);

        // element
        String currentElent = dragon.getElement().toString();
        List<String> elementsList = Elements.getAsList();
        dataAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, elementsList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner elementsSpinner = (Spinner) dialog.findViewById(R.id.debug_element_spinner);
        elementsSpinner.setAdapter(dataAdapter);
        // As with the stadium, an element string that is not in the list falls back to position 0.
        elementsSpinner.setSelection(getCurrentSpinnerPosition(elementsList, currentElent));

        // skin colors
        DragonSkin dragonSkin = DragonMem.getDragonSkin(activity);
        final EditText eSkinRed = (EditText) dialog.findViewById(R.id.debug_skin_red);
        // Each field shows one 0-255 channel of the stored base colour in decimal.
        eSkinRed.setText("" + Color.red(dragonSkin.getBase()));
        final EditText eSkinGreen = (EditText) dialog.findViewById(R.id.debug_skin_green);
        eSkinGreen.setText("" + Color.green(dragonSkin.getBase()));
        final EditText eSkinBlue = (EditText) dialog.findViewById(R.id.debug_skin_blue);
        eSkinBlue.setText("" + Color.blue(dragonSkin.getBase()));

        // parts colors
        final EditText ePartsRed = (EditText) dialog.findViewById(R.id.debug_parts_red);
        // The parts colour is split into channels the same way.
        ePartsRed.setText("" + Color.red(dragonSkin.getParts()));
        final EditText ePartsGreen = (EditText) dialog.findViewById(R.id.debug_parts_green);
        ePartsGreen.setText("" + Color.green(dragonSkin.getParts()));
        final EditText ePartsBlue = (EditText) dialog.findViewById(R.id.debug_parts_blue);
        ePartsBlue.setText("" + Color.blue(dragonSkin.getParts()));

        View coinsButton = dialog.findViewById(R.id.debug_coins_button);
        // The coin grant is written at once through a new wallet, and Cancel does not undo it.
        // Each press adds another 10000.
        coinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DPWallet wallet = new DPWallet(activity);
                wallet.add(Currency.COINS, 10000);
                Toast.makeText(activity, "+10000 Coins", Toast.LENGTH_LONG).show();
            }
        });

        View ppButton = dialog.findViewById(R.id.debug_pp_button);
        // Like the coin button, this applies immediately and on every press, independent of Save.
        ppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetTrainer.update(activity, 1000L, true);
                Toast.makeText(activity, "+1000 PetPoints", Toast.LENGTH_LONG).show();
            }
        });

        final View.OnClickListener saveListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The colors are parsed first. If a color field fails to parse, nothing
                        // is saved and the dialog stays open.
                        int skinColor;
                        int partsColor;
                        try {
                            // Integer.decode accepts decimal, 0x or # hex, and leading-zero octal,
                            // so "010" reads as 8 and "0x1F" as 31. An empty field throws
                            // NumberFormatException, which the catch turns into a toast. These
                            // debug lines already decode the skin fields, so a bad skin value
                            // fails here.
                            DpDebug.printInfo("eSkinRed.getText().toString(): " + Integer.decode(eSkinRed.getText().toString()));
                            DpDebug.printInfo("eSkinGreen.getText().toString(): " + Integer.decode(eSkinGreen.getText().toString()));
                            DpDebug.printInfo("eSkinBlue.getText().toString(): " + Integer.decode(eSkinBlue.getText().toString()));

                            // Color.rgb packs the three channels into an opaque colour; for
                            // example, 255, 0, 0 gives pure red.
                            skinColor = Color.rgb(Integer.decode(eSkinRed.getText().toString()),
                                    Integer.decode(eSkinGreen.getText().toString()),
                                    Integer.decode(eSkinBlue.getText().toString()));

                            partsColor = Color.rgb(Integer.decode(ePartsRed.getText().toString()),
                                    Integer.decode(ePartsGreen.getText().toString()),
                                    Integer.decode(ePartsBlue.getText().toString()));
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                            Toast.makeText(activity, "Invalid color value", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // From here on each step is persisted in sequence. The stadium is written
                        // straight to settings, while the colours and element go into the loaded
                        // stats and are stored by dragon.save below.
                        DPSettGame.saveDragonStadium(activity, DragonStadium.getStadium((String) spinner.getSelectedItem()));

                        dragon.updateColors(skinColor, partsColor);

                        // Element
                        String selectedElement = (String) elementsSpinner.getSelectedItem();
                        Elements element = Elements.toElements(selectedElement);
                        dragon.setElement(element);

                        // Save
                        dragon.save(dpActivity);

                        // The factor is parsed after the dragon is saved, so an unreadable factor
                        // only skips this write. The stadium, colours and element stay saved, and
                        // the dialog still closes.
                        try {
                            EditText et = (EditText) dialog.findViewById(R.id.debug_evolution_factor_value);
                            String value = et.getText().toString();
                            float number = Float.parseFloat(value);
                            DPSettGameFast.setDragonEvolveFactor(activity, number);

                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                };

        View saveButton = dialog.findViewById(R.id.debug_save_button);
        saveButton.setOnClickListener(saveListener);

        View cancelButton = dialog.findViewById(R.id.debug_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * @param list the list with values
     * @param currentValue the value to look for
     * @return the selected position.
     */
    private static int getCurrentSpinnerPosition(List<String> list, String currentValue) {
        // Linear search for the first exact, case-sensitive match. With no match, or a null
        // currentValue, the result stays 0 and the spinner shows its first entry; a null element
        // in the list throws.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.equals(currentValue)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * @param spinnerValues the values to find the index from.
     * @return the position of current stadium.
     */
    private static int getStadiumPosition(Activity context, List<String> spinnerValues) {
        // Unlike getCurrentSpinnerPosition, this converts each entry back to a DragonStadium and
        // compares it with the stored one. It falls back to 0 when none is equal.
        DragonStadium currentStadium = DPSettGame.getDragonStadium(context);
        int index = 0;
        for (int i = 0; i < spinnerValues.size(); i++) {
            String strValue = spinnerValues.get(i);
            DragonStadium spinnerStadium = DragonStadium.getStadium(strValue);
            if (spinnerStadium == currentStadium) {
                index = i;
                break;
            }
        }

        return index;
    }

    public static void createContextMenu(Menu menu) {
    }
}
