/*
 * Observes each item added to it and, when one notifies, updates the stored selection or purchase
 * count. It then refreshes every ItemView registered via addView. Repeatable purchases go to
 * memShop when one is present, and Boolean notifications select or deselect according to the
 * item's kind.
 */
package eu.telridor.decorator.items;

import android.app.Activity;
import android.widget.Toast;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.MessagesProvider;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ItemGroup implements Observer {
	protected final Activity activity;
	protected final DecoratorMem memory;
	/**
	 * Null with the second constructor, in which case a repeatable purchase only refreshes the
	 * views.
	 */
	protected ItemShop memShop;
	protected final String name;
	protected final MessagesProvider messages;
	protected ArrayList<Item> items;
	protected ArrayList<ItemView> views;

	public ItemGroup(Activity activity, DecoratorMem memory, ItemShop memShop,
			String name, MessagesProvider messages) {
		super();
		this.activity = activity;
		this.memory = memory;
		this.memShop = memShop;
		this.name = name;
		this.messages = messages;
		items = new ArrayList<Item>();
		views = new ArrayList<ItemView>();
	}

	public ItemGroup(Activity activity, DecoratorMem memory, String name,
			MessagesProvider messages) {
		super();
		this.activity = activity;
		this.memory = memory;
		this.name = name;
		this.messages = messages;
		items = new ArrayList<Item>();
		views = new ArrayList<ItemView>();
	}

	/**
	 * Appends to the existing list; it does not replace earlier items.
	 */
	public void setItems(ArrayList<Item> items) {
		for (Item item : items) {
			addItem(item);
		}
	}

	public void addItem(Item item) {
		items.add(item);
		// java.util.Observable skips an observer it already holds, so adding an item again adds a
		// second list entry but no second callback.
		item.addObserver(this);
	}

	public void addView(ItemView iv) {
		views.add(iv);
	}

	public String getName() {
		return name;
	}
	
	
	public ArrayList<Item> getItems() {
		return items;
	}

	public void updateViews() {
		for (ItemView iv : views) {
			iv.update(activity, memory);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Checked first because ItemRepeatable.buy sends its price, not a Boolean, which the check
		// below would ignore.
		if (observable instanceof ItemRepeatable) {
			ItemRepeatable item = (ItemRepeatable) observable;
			if(memShop != null){
				memShop.buy(item.getItemId());
				item.updateQuantity();
			}
			updateViews();
			return;
		} 
		if (!(data instanceof Boolean)) {
			return;
		}
		boolean selected = (Boolean) data;

		// ItemCloth must be tested before ItemSingle because it is a subclass of ItemSingle;
		// ItemSinglePreview falls through to selectSingle.
		if (observable instanceof ItemCloth) {
			clothHandler((Item) observable, selected);
		} else if (observable instanceof ItemSingle) {
			selectSingle((Item) observable, selected);
		} else if (observable instanceof ItemMulti) {
			selectMulti((Item) observable, selected);
		}
	}

	private void clothHandler(Item observable, boolean selected) {
		if (selected) {
			memory.selectInSingleGroup(items, observable);
		} else {
			memory.saveBoolean(observable.getInsertId(), false);
		}
		updateViews();
	}

	private void selectSingle(Item observable, boolean selected) {
		if (selected) {
			memory.selectInSingleGroup(items, observable);
		} else {
			// you have to select at least one from this category
			try {
				// Deselection is not written, so the stored true stays and only this message is
				// shown.
				Toast.makeText(activity, messages.getAtLeastOneItemStringId(),
						Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		updateViews();
	}

	private void selectMulti(Item observable, boolean selected) {
		memory.saveBoolean(observable.getInsertId(), selected);
		updateViews();
	}

}
