/*
 * Builds and refreshes an item picker inside an activity: one inflated row per group from
 * DecoratorData, each row holding a ViewFlipper of item views that the row's left and right arrows
 * cycle through. Every constructor stores its collaborators and then builds the whole layout at
 * once. So the abstract id getters a subclass supplies are called during construction, before that
 * subclass's own fields are initialized. Later, update re-renders every created ItemView against
 * the store that matches its item type. validatePrice and buy pass price checks and purchases
 * through to the wallet.
 */
package eu.telridor.decorator;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.decorator.exceptions.ItemException;
import eu.telridor.decorator.exceptions.LayoutException;
import eu.telridor.decorator.items.Item;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.decorator.items.ItemRepeatable;
import eu.telridor.decorator.items.ItemSkill;
import eu.telridor.decorator.items.ItemView;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

import java.util.ArrayList;

public abstract class Decorator {
	private static final String TAG = "Decorator";

	/**
	 * Source of the groups, laid out once during construction.
	 */
	private DecoratorData data;
	private DecoratorMem memory;
	private final int layoutId;
	private final int resIdArrowLeft;
	private final int resIdArrowRight;
	private final int resIdBuyButtonIcon;
	private final MessagesProvider messages;
	private Wallet wallet;
	/**
	 * Purchase counts for repeatable items; it stays null with the first constructor, and update
	 * passes it to ItemView as it is.
	 */
	private ItemShop shopMem;
	/**
	 * Skill levels for skill items; only the last two constructors set it.
	 */
	private SkillShop skillShop;
	private Trainer trainer;
	private final Activity activity;

	/**
	 * Every ItemView created across all rows, in creation order; update walks this list.
	 */
	private ArrayList<ItemView> itemsView;

	/**
	 * Variant with neither item shop nor skill shop; the container is looked up by layoutId in the
	 * activity.
	 */
	public Decorator(Activity activity, DecoratorData data,
			DecoratorMem memory, Wallet wallet, Trainer trainer, int layoutId,
			int resIdArrowLeft, int resIdArrowRight, int costButtonResId,
			MessagesProvider messages) {
		super();

		this.activity = activity;
		this.data = data;
		this.memory = memory;
		this.layoutId = layoutId;
		this.resIdArrowLeft = resIdArrowLeft;
		this.resIdArrowRight = resIdArrowRight;
		this.resIdBuyButtonIcon = costButtonResId;
		this.wallet = wallet;
		this.trainer = trainer;
		this.messages = messages;
		itemsView = new ArrayList<ItemView>();
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Create layout of all views
		initView(inflater);
	}

	/**
	 * Adds the item shop for repeatable items; skillShop stays null.
	 */
	public Decorator(Activity activity, DecoratorData data,
			DecoratorMem memory, ItemShop shopMem, Wallet wallet,
			Trainer trainer, int layoutId, int resIdArrowLeft,
			int resIdArrowRight, int costButtonResId, MessagesProvider messages) {
		super();

		this.activity = activity;
		this.data = data;
		this.memory = memory;
		this.shopMem = shopMem;
		this.layoutId = layoutId;
		this.resIdArrowLeft = resIdArrowLeft;
		this.resIdArrowRight = resIdArrowRight;
		this.resIdBuyButtonIcon = costButtonResId;
		this.wallet = wallet;
		this.trainer = trainer;
		this.messages = messages;
		itemsView = new ArrayList<ItemView>();
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Create layout of all views
		initView(inflater);
	}

	public Decorator(Activity activity, DecoratorData data,
			DecoratorMem memory, ItemShop shopMem, SkillShop skillShop,
			Wallet wallet, Trainer trainer, int layoutId, int resIdArrowLeft,
			int resIdArrowRight, int costButtonResId, MessagesProvider messages) {
		super();
		this.activity = activity;
		this.data = data;
		this.memory = memory;
		this.shopMem = shopMem;
		this.skillShop = skillShop;
		this.layoutId = layoutId;
		this.resIdArrowLeft = resIdArrowLeft;
		this.resIdArrowRight = resIdArrowRight;
		this.resIdBuyButtonIcon = costButtonResId;
		this.wallet = wallet;
		this.trainer = trainer;
		this.messages = messages;
		itemsView = new ArrayList<ItemView>();
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Create layout of all views
		initView(inflater);
	}

	/**
	 * Variant that decorates the given layoutGroup directly instead of looking one up by layoutId,
	 * and catches any exception thrown while building.
	 */
	public Decorator(Activity activity, ViewGroup layoutGroup,
			DecoratorData data, DecoratorMem memory, ItemShop shopMem,
			SkillShop skillShop, Wallet wallet, Trainer trainer, int layoutId,
			int resIdArrowLeft, int resIdArrowRight, int costButtonResId,
			MessagesProvider messages) {
		super();

		this.activity = activity;
		this.data = data;
		this.memory = memory;
		this.shopMem = shopMem;
		this.skillShop = skillShop;
		this.layoutId = layoutId;
		this.resIdArrowLeft = resIdArrowLeft;
		this.resIdArrowRight = resIdArrowRight;
		this.resIdBuyButtonIcon = costButtonResId;
		this.wallet = wallet;
		this.trainer = trainer;
		this.messages = messages;
		itemsView = new ArrayList<ItemView>();
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Create layout of all views
		initView(inflater, layoutGroup);
	}

	/**
	 * Re-renders each item view with the current trainer level, choosing the store by item type:
	 * skills read skillShop, repeatable items read shopMem, and every other item reads memory.
	 */
	public void update() {
		for (final ItemView iv : itemsView) {
			// Failures are caught per item, so one broken view does not stop the rest from
			// updating.
			try {
				final Item item = iv.getItem();
				if (item instanceof ItemSkill) {
					iv.updateSkillsLayout(activity, this, skillShop,
							trainer.getLevel());
				} else if (item instanceof ItemRepeatable) {
					iv.updateLayout(activity, this, shopMem, trainer.getLevel());
				} else {
					iv.updateLayout(activity, this, memory, trainer.getLevel());
				}
			} catch (final ItemException e) {
				e.printStackTrace();
			} catch (final LayoutException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the layout of the rows and the buttons.
	 */
	private void initView(LayoutInflater inflater) {
		// Prepare layout to decorate
		final ViewGroup itemsLayout = (ViewGroup) activity
				.findViewById(layoutId);
		// Without the container nothing is built and itemsView stays empty, so a later update does
		// nothing.
		if (itemsLayout == null) {
			Log.e(TAG, "decorator layout is null");
			return;
		}

		// Create layout of all views
		createGroups(inflater, itemsLayout, data.getGroups());
	}

	/**
	 * Creates the layout of the rows and the buttons in the given layout.
	 */
	private void initView(LayoutInflater inflater, ViewGroup itemsLayout) {
		// Prepare layout to decorate
		if (itemsLayout == null) {
			Log.e(TAG, "decorator layout is null");
			return;
		}

		// Create layout of all views
		try {
			createGroups(inflater, itemsLayout, data.getGroups());
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	private void createGroups(LayoutInflater inflater, ViewGroup itemsLayout,
			ArrayList<ItemGroup> groups) {
		try {
			// Clears any views already in the container so the group rows are added to an empty
			// layout.
			itemsLayout.removeAllViews();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		for (final ItemGroup group : groups) {
			final ArrayList<Item> items = group.getItems();
			// Inflating with a null root means the row's own layout_ attributes from XML are not
			// applied; the row is attached to the container on the next line.
			final ViewGroup row = (ViewGroup) inflater.inflate(
					getRowLayoutResourceId(), null);
			itemsLayout.addView(row);

			// set naming text
			final TextView textRowName = (TextView) row
					.findViewById(getRowNameTextViewId());
			textRowName.setText(group.getName());
			createGroupItems(inflater, row, group, items);
		}
	}

	private void createGroupItems(LayoutInflater inflater, ViewGroup row,
			ItemGroup group, ArrayList<Item> items) {
		final ViewFlipper decoratorRow = (ViewFlipper) row
				.findViewById(getItemsViewFlipperId());
		if (decoratorRow == null) {
			Log.e(TAG, "flipper is null");
			return;
		}

		// Clears the flipper so its children match the group's items one to one, in order.
		decoratorRow.removeAllViews();
		final int count = items.size();

		for (int i = 0; i < count; i++) {
			final Item item = items.get(i);
			// Goes through the overridable createItemView, so a subclass can supply its own
			// ItemView type.
			final ItemView iv = createItemView(inflater, item);
			try {
				iv.createItem(activity, inflater, resIdBuyButtonIcon);
			} catch (final ItemException e) {
				e.printStackTrace();
			} catch (final LayoutException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
			// The layout is added and the view registered even when createItem threw, so later
			// updates still reach it.
			final View viewLayout = iv.getLayout();
			decoratorRow.addView(viewLayout);
			// Registered in both places: itemsView serves Decorator.update, and the group uses it
			// in ItemGroup.updateViews after a selection or purchase.
			itemsView.add(iv);
			group.addView(iv);
		}
		addRowListeners(row, decoratorRow);
	}

	/**
	 * Each side has two views: the one found by the ...ButtonViewId getter receives clicks, while
	 * the one found by the ...ButtonId getter only shows the arrow drawable.
	 */
	private void addRowListeners(ViewGroup row, final ViewFlipper decoratorRow) {
		View rowLeftView = row.findViewById(getRowLeftButtonViewId());
		View rowRightView = row.findViewById(getRowRightButtonViewId());

		View rowLeft = row.findViewById(getRowLeftButtonId());
		View rowRight = row.findViewById(getRowRightButtonId());

		rowLeft.setBackgroundResource(resIdArrowLeft);
		rowLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Feedback runs before the flip. ViewFlipper wraps around: with three items, right
				// from the third shows the first, and left from the first shows the third.
				changeItemFeedback();
				decoratorRow.showPrevious();
			}
		});

		rowRight.setBackgroundResource(resIdArrowRight);
		rowRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeItemFeedback();
				decoratorRow.showNext();
			}
		});
	}

	/**
	 * Public factory hook used for every item while rows are built.
	 */
	public ItemView createItemView(LayoutInflater inflater, Item item) {
		return new ItemView(item, inflater, messages);
	}

	/**
	 * Resource ids the row layout must contain; each is looked up inside every inflated row.
	 */
	public abstract int getItemsViewFlipperId();

	public abstract int getRowLayoutResourceId();

	public abstract int getRowNameTextViewId();

	public abstract int getRowLeftButtonId();

	public abstract int getRowRightButtonId();

	public abstract int getRowLeftButtonViewId();

	public abstract int getRowRightButtonViewId();

	/**
	 * Called on every arrow tap, just before the flipper changes item.
	 */
	public abstract void changeItemFeedback();

	/**
	 * Both methods return the wallet's answer unchanged.
	 */
	public boolean validatePrice(Currency currency, int price) {
		return wallet.validatePrice(currency, price);
	}

	public boolean buy(Currency currency, int price) {
		return wallet.buy(currency, price);
	}
}
