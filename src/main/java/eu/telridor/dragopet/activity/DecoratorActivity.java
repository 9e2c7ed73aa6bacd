/*
 * Screen for dressing the dragon with decoration items. A DecoratorMem under a fixed key stores
 * the selections. WorldData and DragoDecorator both use that same memory object, along with the
 * shared wallet and trainer. The undress button switches the first three item groups back to their
 * last item. The wallet and decorator are refreshed on every resume.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.Item;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.MenuActivityBase;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.game.world.WorldData;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.wallet.Wallet;

import java.util.ArrayList;

public class DecoratorActivity extends MenuActivityBase {
	private VibratorController vibrator = null;
	private DecoratorData data;
	private Wallet wallet;
	private DragonTrainer trainer;
	private DecoratorMem memory;
	private Decorator decorator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decorator);
		findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
		try{
			// If the vibrator cannot be built it stays null; the undress handler's vibrate call
			// then throws inside its own try block.
			vibrator = new VibratorController(getApplicationContext());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		trainer = new DragonTrainer(this);
		wallet = new DPWallet(getApplicationContext(),
				(ViewGroup) findViewById(R.id.wallet_layout));
		
		// The world data and the decorator share this memory object, so the undress button's
		// selections reach the decorator through it.
		memory = new DecoratorMem(getApplicationContext(), "decoratorXdragoPetX01Xpath");
		data = new WorldData(this, memory);
		decorator = new DragoDecorator(this, (WorldData) data, memory, wallet, trainer, R.id.decorator_layout, R.drawable.arrow_left, R.drawable.arrow_right, R.drawable.icon_buy_button);
		
		findViewById(R.id.udress_dragon_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					// Select the last item of each of the first three groups
					for(int i=0; i<3 ; i++){
						ItemGroup group = (ItemGroup) data.getGroups().get(i);
						ArrayList<Item> items = group.getItems();
						// For a group of five items this is index 4. An empty group, or fewer than
						// three groups, throws here. The toast is then skipped, and groups already
						// handled keep their new selection.
						int itemsToSkip = items.size()-1;
						memory.selectInSingleGroup(items, items.get(itemsToSkip));
					}
					Toast.makeText(getApplicationContext(), getString(R.string.undress_done), Toast.LENGTH_SHORT).show();
					vibrator.vibrate(15);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
		DialogHelper.promotionalLayoutHandler(this);
		initializeFacebookSession(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the wallet and the decorator each time the screen comes back to the front.
		wallet.update();
		decorator.update();
	}

}
