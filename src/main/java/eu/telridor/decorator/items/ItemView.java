/*
 * Builds and refreshes one shop row for a single Item. The constructor inflates the item's own
 * layout, and createItem then finds child views by the ids the item supplies and fills them
 * according to the item's concrete type. After that, one update method wires the buy button:
 * updateSkillsLayout for skills, the ItemShop overload of updateLayout for repeatable items, and
 * the DecoratorMem overload, which chooses between owned and purchase states. The view fields stay
 * null until createItem has run, so it must be called before any update method. Purchases go
 * through Decorator.buy, and a toast is shown when a purchase is refused.
 */
package eu.telridor.decorator.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.exceptions.ItemException;
import eu.telridor.decorator.exceptions.LayoutException;

public class ItemView {
	
	// Custom Item info
	private final Item item;
	/**
	 * Supplies the string resource ids used for button labels, state labels and toast messages.
	 */
	private final MessagesProvider messages;
	
	// View resources /////////////////////////////////////////////
	private final ViewGroup layout;
	/**
	 * These view fields and the ones below are assigned only by createItem, so they are null until
	 * it runs.
	 */
	private ImageView image;
	private TextView textName;
	
	private ImageView imageBuy;
	private TextView  textBuy;
	/**
	 * Stored so that the update methods can put the normal buy image back when an item is not
	 * locked.
	 */
	private int buyButtonImage;
	private View buttonBuy;
	
	/**
	 * Assigned only in createItem's branch for items that are neither skill nor repeatable.
	 * update, updateAsOwned and updateStatus dereference these fields.
	 */
	private TextView textState;
	private ImageView imageState;
	private View buttonState;
	
	private TextView textPreview;
	private ImageView imagePreview;
	private View buttonPreview;
	
	/**
	 * Assigned only for skill and repeatable items. updateLayout (ItemShop) and updateSkillsLayout
	 * write to textOwnedValue and textPriceValue.
	 */
	private TextView  textOwned;
	private TextView  textOwnedValue;
	private TextView  textPriceValue; 
	private ImageView imageCurrency;
		
	public ItemView(Item item, LayoutInflater inflater, MessagesProvider messages) {
		super();
		this.item     = item;
		// item must already be assigned at this point, because createLayout reads
		// item.getLayoutResourceId().
		this.layout   = createLayout(inflater);
		this.messages = messages;
	}	
	
	/**
	 * 1st level layout 
	 */
	private ViewGroup createLayout(LayoutInflater inflater) {
		// With a null parent, the inflated root is returned unattached, and callers attach it via
		// getLayout. The cast requires the layout root to be a ViewGroup.
		return (ViewGroup) inflater.inflate(item.getLayoutResourceId(), null);
	}	
	
	/**
	 * 2nd level layout
	 */
	public void createItem(final Activity activity, 
						   LayoutInflater inflater,
						   int buyButtonImage) throws ItemException, LayoutException 
	{
		// Validation
		validateComponents();
		
		// common GUI component
		image   = (ImageView) layout.findViewById(item.getItemIconImageViewId());
		textName   = (TextView) layout.findViewById(item.getItemNameTextViewId());
		
		// The buy button views are looked up for every item type because every update method uses
		// them.
		imageBuy = (ImageView) layout.findViewById(item.getItemBuyButtonImageViewId());
		textBuy = (TextView) layout.findViewById(item.getItemBuyButtonTextViewId());
		buttonBuy = layout.findViewById(item.getItemBuyButtonViewId());
		this.buyButtonImage = buyButtonImage;
		
		// GUI component based on item type
		if (item instanceof ItemSkill) {
			final ItemSkill si = (ItemSkill) item;
			
			image.setImageResource(item.getImageId());
			textName.setText(item.getName());
			imageBuy.setBackgroundResource(buyButtonImage);
			
			textOwned      = (TextView) layout.findViewById(si.getItemOwnedLabelTextViewId());
			textOwnedValue = (TextView) layout.findViewById(si.getItemOwnedValueTextViewId());
			textPriceValue = (TextView) layout.findViewById(si.getItemPriceValueTextViewId());
			imageCurrency  = (ImageView) layout.findViewById(si.getItemCurrencyIconImageViewId());
									
			// Fills the skill-specific parts of the layout. updateSkillsLayout calls this again
			// after each successful upgrade.
			si.fillSkillSpecialField(activity, messages, layout);
			// Concatenating with an empty string shows the raw number, so a price of 150 appears
			// as "150".
			textPriceValue.setText(""+item.getPrice());
			imageCurrency.setBackgroundResource(item.getCurrencyId());
			
		} else if (item instanceof ItemRepeatable) {
			final ItemRepeatable si = (ItemRepeatable) item;
			
			image.setImageResource(item.getImageId());
			textName.setText(item.getName());
			imageBuy.setBackgroundResource(buyButtonImage);
			
			textOwned      = (TextView) layout.findViewById(si.getItemOwnedLabelTextViewId());
			textOwnedValue = (TextView) layout.findViewById(si.getItemOwnedValueTextViewId());
			textPriceValue = (TextView) layout.findViewById(si.getItemPriceValueTextViewId());
			imageCurrency  = (ImageView) layout.findViewById(si.getItemCurrencyIconImageViewId());
			
			// Appends a colon to whatever label text the inflated layout already holds.
			textOwned.setText(textOwned.getText()+":");
			textOwnedValue.setText(""+si.getQuantity());
			textPriceValue.setText(""+item.getPrice());
			imageCurrency.setBackgroundResource(item.getCurrencyId());
			
		} else {
			// Common features
			textName.setText(item.getName());
			// The icon is not set here. Each subtype branch below sets it, because preview items
			// use a drawable background instead of an image resource.
			imageBuy.setBackgroundResource(buyButtonImage);
			
			// Not so common features
			if (item instanceof ItemSinglePreview) {
				// The instanceof checks run in this order, so an item matching several of these
				// types takes the first matching branch. An item matching none leaves the state
				// views null.
				final ItemSinglePreview isp = (ItemSinglePreview) item;
								
				// state related GUI components
				textState   = (TextView) layout.findViewById(isp.getItemStateTitleTextViewId());
				imageState  = (ImageView) layout.findViewById(isp.getItemStateIconImageViewId());
				buttonState = layout.findViewById(isp.getItemStateButtonViewId());
				
				// preview related GUI components
				image.setBackgroundDrawable(isp.getImageDrawable(activity));
				
				textPreview   = (TextView) layout.findViewById(isp.getItemPreviewTextViewId());
				imagePreview  = (ImageView) layout.findViewById(isp.getItemPreviewImageViewId());
				textPreview.setText(activity.getString(isp.getItemPreviewTextResourceId()));
				buttonPreview = layout.findViewById(isp.getItemPreviewButtonViewId());
				// The preview button reuses the same background image as the buy button.
				imagePreview.setBackgroundResource(buyButtonImage);
				
				buttonPreview.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// The click only delegates to the item's own preview().
						isp.preview();
					}
				});
			} else if (item instanceof ItemCloth) {
				final ItemCloth sci = (ItemCloth) item;
				
				// Common features
				image.setImageResource(item.getImageId());
				
				// state related GUI components
				textState   = (TextView) layout.findViewById(sci.getItemStateTitleTextViewId());
				imageState  = (ImageView) layout.findViewById(sci.getItemStateIconImageViewId());
				buttonState = layout.findViewById(sci.getItemStateButtonViewId());
			} else if (item instanceof ItemSingle) {
				final ItemSingle sci = (ItemSingle) item;
				
				// Common features
				image.setImageResource(item.getImageId());
				
				// state related GUI components
				textState   = (TextView) layout.findViewById(sci.getItemStateTitleTextViewId());
				imageState  = (ImageView) layout.findViewById(sci.getItemStateIconImageViewId());
				buttonState = layout.findViewById(sci.getItemStateButtonViewId());
			} else if (item instanceof ItemMulti) {
				final ItemMulti sci = (ItemMulti) item;
				
				// Common features
				image.setImageResource(item.getImageId());
				
				// state related GUI components
				textState   = (TextView) layout.findViewById(sci.getItemStateTitleTextViewId());
				imageState  = (ImageView) layout.findViewById(sci.getItemStateIconImageViewId());
				buttonState = layout.findViewById(sci.getItemStateButtonViewId());
			}
		}
	}	
	
	/**
	 * 3rd level layout for skills items 
	 */
	public void updateSkillsLayout(final Activity activity,
							  	   final Decorator decorator,
							  	   final SkillShop shop,
							  	   int trainerLevel) throws ItemException, LayoutException 
	{
		// Validation
		validateComponents();
		
		// Check if item is locked
		int itemLevelReq = item.getLevelReq();
		// Lock rule: a requirement of 0 or 1 never locks. For example, requirement 5 with trainer
		// level 3 is locked, 5 with level 5 is unlocked, and 1 with level 0 is unlocked.
		if ((itemLevelReq > 1) && (itemLevelReq > trainerLevel)) {
			// Item locked
			imageBuy.setBackgroundResource(item.getLockIconResourceId());
			// Passing an int to TextView.setText treats it as a string resource id, so no level
			// number is formatted into this label.
			textBuy.setText(messages.getLevelRequirementShortStringId());

			buttonBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});			
		} else {		
			// Item not locked
			textBuy.setText(activity.getString(messages.getTextBuyStringId()));
			
			imageBuy.setBackgroundResource(buyButtonImage);
			
			// The cast requires the item to be an ItemSkill; any other type throws
			// ClassCastException here.
			final ItemSkill si = (ItemSkill) item;
			if (si.isMaxLevel()) {
				// At max level the listener is removed, so taps do nothing.
				buttonBuy.setOnClickListener(null);
			} else {
				buttonBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The check is repeated because the listener stays attached while upgrades
						// happen. Once an upgrade reaches max level, later taps return before
						// trying to buy.
						if (si.isMaxLevel()) {
							return;
						}
						// check if it is possible buy this item
						boolean money = decorator.buy(item.getCurrency(), item.getPrice());
						// buy returns true only when the price was actually taken in the item's
						// currency.
						if (money) {
							// money has been successfully spent
							si.upgrade();
							
							// update GUI component
							si.fillSkillSpecialField(activity, messages, layout);
							// Unlike createItem, which shows getPrice(), the price text after an
							// upgrade comes from the skill's getLevelPrice.
							textPriceValue.setText(si.getLevelPrice(activity));						
						} else {
							makeLowMoneyFeedback(activity);
						}
					}
				});
			}
		}
	}
	
	/**
	 * 3rd level layout for repeatable items 
	 */
	public void updateLayout(final Activity activity,
						   	 final Decorator decorator,
						   	 final ItemShop shopMem,
						   	 int trainerLevel) throws ItemException, LayoutException 
	{
		// Validation
		validateComponents();
		
		// Check if item is locked
		int itemLevelReq = item.getLevelReq();
		// Same lock rule as updateSkillsLayout: only requirements above 1 that exceed the trainer
		// level lock the item.
		if ((itemLevelReq > 1) && (itemLevelReq > trainerLevel)) {
			// Item locked
			imageBuy.setBackgroundResource(item.getLockIconResourceId());
			textBuy.setText(messages.getLevelRequirementShortStringId());

			buttonBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});
		} else {		
			// Item not locked
			textBuy.setText(activity.getString(messages.getTextBuyStringId()));
			imageBuy.setBackgroundResource(buyButtonImage);
			// There is no purchase limit here; every tap attempts another buy.
			buttonBuy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// check if it is possible buy this item
					boolean money = decorator.buy(item.getCurrency(), item.getPrice());
					
					if (money) {
						// The cast inside the click requires an ItemRepeatable; any other item
						// throws when a purchase succeeds.
						ItemRepeatable sp = (ItemRepeatable) item;
						
						// money has been successfully spent
						shopMem.buy(sp.getItemId());	
						
						// update GUI component
						textOwnedValue.setText(""+shopMem.count(sp.getItemId()));						
					} else {
						makeLowMoneyFeedback(activity);
					}// End if
				}
			});
		}
	}
	
	/**
	 * 3rd level layout for owned or purchasable items
	 */
	public void updateLayout(final Activity activity,
							 final Decorator decorator, 
						  	 final DecoratorMem mem,
						  	 int trainerLevel) throws ItemException, LayoutException
	{
		/* 
		 * Validation
		 */
		validateComponents();
		
		// Ownership is a stored boolean keyed by getOwnId, and it reads false when nothing has
		// been saved yet.
		boolean itemOwned = mem.readBoolean(item.getOwnId(), false);
		
		// Free items take the owned path without any purchase record.
		if ((itemOwned) || (item.isFree())) {		
			updateAsOwned(activity,
						  mem);			
		} else {
			updateStatus(activity,
						 decorator,
						 mem,
						 trainerLevel);
		}
	}
	
	/**
	 * Refreshes only the owned-state controls. For an item that is neither owned nor free it
	 * returns without changing any view.
	 */
	public void update(final Activity activity, final DecoratorMem mem) {
		boolean itemOwned = mem.readBoolean(item.getOwnId(), false);
		boolean itemFree  = item.isFree();
		
		if ((!itemOwned) && (!itemFree)) {
			return;
		}
		
		// The flag is read once and captured by the listener, so a tap calls select with the
		// opposite of the value seen at this refresh. Toggling back requires another refresh.
		final boolean insert = mem.readBoolean(item.getInsertId(), false);
		
		// TextView 1
		textState.setText(activity.getString(messages.getTextOwnedStringId()));
		
		// ImageView 2
		imageState.setVisibility(View.GONE);
		
		// TextView 3
		if (item instanceof ItemCloth) {
			// Clothing shows the undress text while inserted and the put-on text otherwise.
			textBuy.setText(activity.getString((insert) ? messages.getTextUndressStringId() : messages.getTextPutOnStringId()));
		} else {
			if (insert) {
				if (item instanceof ItemSingle) {
					// A selected ItemSingle shows the chosen text, yet a tap still calls
					// select(false) because insert is true.
					textBuy.setText(activity.getString(messages.getTextChosenStringId()));
				} else {
					textBuy.setText(activity.getString(messages.getTextRemoveStringId()));
				}
			} else {
				textBuy.setText(activity.getString(messages.getTextInsertStringId()));
			}
		}
		
		// Button
		buttonBuy.setOnClickListener(new View.OnClickListener() {																	
			@Override
			public void onClick(View v) {
				// For example, insert true leads to select(false), and insert false leads to
				// select(true).
				item.select(!insert);
			}
		});
	}
	
	private void updateAsOwned(final Activity activity,					  	   
						   	   final DecoratorMem mem) {
		// Same steps as update but without the ownership check, since updateLayout has already
		// made that decision.
		final boolean insert = mem.readBoolean(item.getInsertId(), false);
		
		// TextView 1
		textState.setText(activity.getString(messages.getTextOwnedStringId()));
		
		// ImageView 2
		imageState.setVisibility(View.GONE);
		
		// TextView 3
		if (item instanceof ItemCloth) {
			textBuy.setText(activity.getString((insert) ? messages.getTextUndressStringId() : messages.getTextPutOnStringId()));
		} else {
			if (insert) {
				if (item instanceof ItemSingle) {
					textBuy.setText(activity.getString(messages.getTextChosenStringId()));
				} else {
					textBuy.setText(activity.getString(messages.getTextRemoveStringId()));
				}
			} else {
				textBuy.setText(activity.getString(messages.getTextInsertStringId()));
			}
		}
		
		// Button
		buttonBuy.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				item.select(!insert);
			}
		});
	}
	
	/**
	 * Setup all layout component for a not-owned item
	 *  
	 * @param activity
	 * @param decorator
	 * @param mem
	 * @param trainerLevel
	 */
	private void updateStatus(final Activity activity,
								    final Decorator decorator, 
						  	   		final DecoratorMem mem,
						  	   		final int trainerLevel) {
		int itemLevelReq = item.getLevelReq();
		if ((itemLevelReq > 1) && (itemLevelReq > trainerLevel)) {
			// Here the level requirement is formatted into the string resource as an argument,
			// unlike the short label set in the other update methods.
			textState.setText(activity.getString(messages.getLevelRequirementShortStringId(), item.getLevelReq()));
			
			// ImageView imageState
			imageState.setBackgroundResource(item.getLockId());
			// Visibility is set explicitly because the owned state hides this image.
			imageState.setVisibility(View.VISIBLE);
			
			// View buttonState
			buttonState.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});			
			
			// View  buttonBuy
			buttonBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});
		} else {
			// ImageView imageState
			imageState.setBackgroundResource(item.getCurrencyId());
			imageState.setVisibility(View.VISIBLE);
			textState.setText(""+item.getPrice());
						
			// Clears any lock-feedback listener left on the state button from an earlier locked
			// refresh.
			buttonState.setOnClickListener(null);
			
			// View buttonBuy
			textBuy.setText(activity.getString(messages.getTextBuyStringId()));	
			buttonBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// check if it is possible buy this item
					boolean money = decorator.buy(item.getCurrency(), item.getPrice());
					
					if (money) {
						// buy it
						mem.saveBoolean(item.getOwnId(), true);

						// Update layout
						try {
							// Re-running updateLayout now reads ownership as true, so the row
							// switches to the owned state. Any exception is only printed, leaving
							// the row as it was.
							updateLayout(activity,
										 decorator,
										 mem,
										 trainerLevel);
						} catch (ItemException e) {
							e.printStackTrace();
						} catch (LayoutException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						makeLowMoneyFeedback(activity);
					}
				}
			});
		}		
	}		
	
	/**
	 * Both fields are final and set in the constructor, so this check only guards against a null
	 * item argument or an inflation that returned null.
	 */
	private void validateComponents() throws ItemException, LayoutException {
		if (item == null) {
			throw new ItemException();
		}
		if (layout == null) {
			throw new LayoutException();
		}
	}
	
	/**
	 * Any exception from building or showing the toast, such as a missing string resource, is
	 * printed and swallowed.
	 */
	public void makeLowMoneyFeedback(Activity activity) {
		try {
			Toast.makeText(activity,
						   activity.getString(messages.getNotEnoughCoinsStringId()),
						   Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The toast text is formatted with the item's level requirement, for example a requirement of
	 * 5 fills 5 into the long message.
	 */
	public void makeLowLevelFeedback(Activity activity) {
		try {
			Toast.makeText(activity,
						   activity.getString(messages.getLevelRequirementLongStringId(), item.getLevelReq()),
						   Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the unattached root inflated in the constructor, for the caller to add to its own
	 * view hierarchy.
	 */
	public ViewGroup getLayout() {
		return layout;
	}

	public Item getItem() {
		return item;
	}
}
