/*
 * Static helpers that build, style and show the game's dialogs and connect their buttons to other
 * screens. createDialog makes the base full-screen translucent dialog, and the transparent and
 * translucent variants only change its window background. The pet screen's back-button menu sends
 * the player to info, help, games, shop, decorator, map, black market or credits, and nearly every
 * option plays button feedback before the menu closes. openInfoDialog and openInteractionInfo size
 * their card to three quarters of the screen width. openInteractionInfo and openSalesDialog read
 * stored preferences to decide whether to appear at all, and most methods print exceptions instead
 * of passing them on.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.BlackMarket;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.maps.MapsButtonUtil;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettSystem;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Dialogs;

public class DialogHelper {

    /**
     * Full-screen translucent theme with no title bar; the other factories start from this dialog
     * and change only its window background.
     */
    public static Dialog createDialog(final Activity activity) {
        return new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public static Dialog createTransparentDialog(Activity activity) {
        Dialog dialog = createDialog(activity);
        // A transparent window background means only the layout's own drawables are drawn over the
        // screen behind.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public static Dialog createTranslucentDialog(Activity activity) {
        Dialog dialog = createDialog(activity);
        // The half-transparency colour dims the screen behind the dialog without hiding it.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency_half);
        return dialog;
    }

    /**
     * Edits the window's existing attribute object in place rather than calling setAttributes; any
     * failure, such as a dialog without a window, is printed and ignored.
     */
    public static void addAnimation(Dialog dialog, int animationResourceId) {
        try {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.windowAnimations = animationResourceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows promotional layout
     */
    public static void promotionalLayoutHandler(final Activity activity) {
        try {
            // The promotional layout shows only for players who own a pet; GONE, not INVISIBLE, so
            // it takes no space otherwise.
            int visibility = DPSettGame.hasPet(activity) ? View.VISIBLE
                    : View.GONE;

            ViewGroup container = (ViewGroup) activity
                    .findViewById(R.id.promotional_layout);
            container.setVisibility(visibility);
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Helper.playButtonFeedback();
                    openBlackMarket(activity);
                }

            });
        } catch (Exception e) {
            // An activity whose layout lacks the promotional view throws here, so the call returns
            // quietly on such screens.
            e.printStackTrace();
        }
    }

    /**
     * Confirmation before leaving: Yes closes the prompt and finishes the activity, No only closes
     * the prompt.
     */
    public static void onBackButtonPrompt(final Activity activity) {
        final Dialog dialog = createDialog(activity);
        dialog.setContentView(R.layout.dialog_on_back_button);
        // Not cancelable, so the back key and outside touches do nothing and the player must
        // choose one of the two buttons.
        dialog.setCancelable(false);

        TextView messageWarning = (TextView) dialog
                .findViewById(R.id.message_warning);
        messageWarning.setText(R.string.on_back_button_pressed);

        Button buttonYes = (Button) dialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                dialog.dismiss();
                activity.finish();
            }
        });

        Button buttonNo = (Button) dialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                dialog.dismiss();
            }
        });

        Dialogs.show(activity, dialog);
    }

    /**
     * Back button dialog.
     */
    public static void openDragonBackButtonDialog(final DragonPetActivity activity) {
        final Dialog dialog = createTransparentDialog(activity);
        dialog.setContentView(R.layout.dialog_backbutton_dragon);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Shown before the listeners are set; setContentView has already inflated the layout, so
        // the lookups below find views on the visible dialog.
        dialog.show();

        View buttonBack = dialog.findViewById(R.id.button_back_menu_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ad is requested while the activity is still alive, before it is finished.
                activity.displayAdmobAd();
                Helper.playButtonFeedback();
                activity.finish();
                dialog.dismiss();
            }
        });
        ImageView buttonInfo = (ImageView) dialog
                .findViewById(R.id.button_back_menu_infodialog);

        buttonInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                // DialogDragonInfo is created only for its effect on construction; the instance is
                // not kept.
                new DialogDragonInfo(activity);
                dialog.dismiss();
            }
        });

        ImageView helpBtn = (ImageView) dialog
                .findViewById(R.id.button_back_menu_helpdialog);

        helpBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                activity.createHelpDialog();
                dialog.dismiss();
            }
        });

        ImageView btnGames = (ImageView) dialog
                .findViewById(R.id.button_back_menu_gamesdialog);
        btnGames.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                activity.openGamesBook();
                dialog.dismiss();
            }
        });

        ImageView shop = (ImageView) dialog
                .findViewById(R.id.button_back_menu_shop);
        shop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                openShop(activity);
                dialog.dismiss();
            }
        });

        ImageView decorator = (ImageView) dialog
                .findViewById(R.id.button_back_menu_decorator);
        decorator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                IntentHelper.launchActivity(activity,IntentHelper.getDecorator(activity));
                dialog.dismiss();
            }
        });

		/* Map button. */
        MapsButtonUtil.initDialogButton(activity, dialog);

        ImageView blackMarket = (ImageView) dialog.findViewById(R.id.black_market);
        TextView blackMarketLabel = (TextView) dialog.findViewById(R.id.black_market_label);

        // One listener is shared by the icon and its label so both open the black market the same
        // way.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
             public void onClick(View v) {
                Helper.playButtonFeedback();
                openBlackMarket(activity);
                dialog.dismiss();
             }};

        blackMarket.setOnClickListener(click);
        blackMarketLabel.setOnClickListener(click);

        ViewGroup dialogBg = (ViewGroup)dialog.findViewById(R.id.dialog_back_button_background);
        // Background taps close the menu with no feedback sound, acting like a touch outside.
        dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {dialog.dismiss();}
        });

        View credits = dialog.findViewById(R.id.credits);
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                openCredits(activity);
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses an opaque full-screen theme, unlike the translucent menus, so the credits hide the
     * screen behind them; back button, back key or outside touch closes it.
     */
    private static void openCredits(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.layout_credits);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

		dialog.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The intent is built from the application context but launched from the activity.
	 */
	private static void openBlackMarket(Activity activity) {
        Intent intent = IntentHelper.getBlackMarket(activity.getApplicationContext());
        IntentHelper.launchActivity(activity, intent);
    }

	private static void openShop(DragonPetActivity activity) {
        Intent intent = IntentHelper.getDragonsCity(activity.getApplicationContext());
        IntentHelper.launchActivity(activity, intent);
	}

	/**
	 * Each of icon, title and text is hidden when Common.isNull reports it absent, so a call with
	 * only a title shows just the title and button. Any failure before show means no dialog
	 * appears.
	 */
	public static void openInfoDialog(Activity activity, String text, String title, Number iconResId) {
		try {
			final Dialog dialog = new Dialog(activity);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.dialog_message);
			DisplayMetrics displayMetrics = Common.loadScreenMetrics(activity);
            try {
                LinearLayout container = (LinearLayout) dialog.findViewById(R.id.dialog_message_container);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // Card width is three quarters of the screen width: a 1080-pixel-wide screen gives
                // (int)(1080 * 0.75) = 810 pixels, while height follows the content.
                params.width = (int) (displayMetrics.widthPixels * 0.75f);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }

			ImageView imageIcon = (ImageView) dialog.findViewById(R.id.dialog_message_icon);
			if (Common.isNull(iconResId)) {
				imageIcon.setVisibility(View.GONE);
			} else {
				try {
					// The Number is unboxed to an int resource id, and Picasso scales the image to
					// the icon_large dimension on both sides.
					Picasso.with(activity).load(iconResId.intValue()).resizeDimen(R.dimen.icon_large, R.dimen.icon_large).into(imageIcon);
					imageIcon.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			TextView textViewTitle = (TextView) dialog.findViewById(R.id.dialog_message_title);
			if (Common.isNull(title)) {
				textViewTitle.setVisibility(View.GONE);
			} else {
				try {
					textViewTitle.setText(title);
					textViewTitle.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Button button = (Button)dialog.findViewById(R.id.dialog_message_button);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Helper.playButtonFeedback();
					dialog.dismiss();
				}
			});
			TextView textViewText = (TextView) dialog.findViewById(R.id.dialog_message_text);
			if (Common.isNull(text)) {
				textViewText.setVisibility(View.GONE);
			} else {
				try {
					textViewText.setText(text);
					textViewText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Shows a hint card unless the stored interaction-info flag is already true; the card's toggle
     * sets that flag, which suppresses every later call.
     */
    public static void openInteractionInfo(final Activity activity) {
        if (DPSettSystem.getInteractionInfoStatus(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_interaction_info);
        DisplayMetrics displayMetrics = Common.loadScreenMetrics(activity);
        try {
            LinearLayout container = (LinearLayout) dialog.findViewById(R.id.dialog_message_container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = (int) (displayMetrics.widthPixels * 0.75f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final View.OnClickListener clickToggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each tap flips the stored flag and its image: false becomes true and shows
                    // the yes image, and a second tap restores false and the no image.
                    boolean status = !DPSettSystem.getInteractionInfoStatus(activity);
                    int imageResId = status ? R.drawable.button_yes_normal : R.drawable.button_no_normal;
                    DPSettSystem.updateInteractionInfo(activity, status);
                    Picasso.with(activity).load(imageResId).resizeDimen(R.dimen.icon_small, R.dimen.icon_small).into((ImageView) dialog.findViewById(R.id.dont_show_again_image));
                    Helper.playButtonFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        final View.OnClickListener clickClose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        dialog.findViewById(R.id.dialog_message_button).setOnClickListener(clickClose);
        dialog.findViewById(R.id.dont_show_again_layout).setOnClickListener(clickToggle);

        // The no image matches the stored flag, which must be false for execution to reach this
        // point.
        Picasso.with(activity).load(R.drawable.button_no_normal).resizeDimen(R.dimen.icon_small, R.dimen.icon_small).into((ImageView) dialog.findViewById(R.id.dont_show_again_image));
        dialog.show();
    }

    /**
     * A launch counter kept in its own preferences file sets when the sale dialog appears. Counts
     * 0 to 2 only increment; counts 3 to 7 increment and show the dialog, so it appears on the
     * fourth through eighth calls; at count 8 the dontshowagain flag is set and every later call
     * returns at the first check.
     */
    public static void openSalesDialog(final Activity activity) {
        try {
            SharedPreferences pref = activity.getSharedPreferences("dp_sales_00", android.content.Context.MODE_PRIVATE);
            if (pref != null) {
                if (pref.getBoolean("dontshowagain", false)) {
                    return;
                }
                SharedPreferences.Editor editor = pref.edit();
                long launchCount = pref.getLong("launch_count", 0);
                if (launchCount < 3) {
                    editor.putLong("launch_count", launchCount + 1).apply();
                    return;
                } else if (launchCount > 7) {
                    editor.putBoolean("dontshowagain", true).apply();
                    return;
                } else {
                    // The new count is written synchronously with commit before the dialog is
                    // built, while the counting branch above uses the asynchronous apply.
                    editor.putLong("launch_count", launchCount + 1).commit();
                    final Dialog dialog = createTransparentDialog(activity);
                    dialog.setContentView(R.layout.dialog_sales);
                    dialog.findViewById(R.id.sales_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The image and the open-market button both start a black market
                            // screen, one through the IntentHelper intent and one by naming
                            // BlackMarket directly, each with startActivity rather than
                            // IntentHelper.launchActivity.
                            activity.startActivity(IntentHelper.getBlackMarket(activity));
                            Helper.playButtonFeedback();
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.sales_open_market).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(activity, BlackMarket.class));
                            Helper.playButtonFeedback();
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.sales_close_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Helper.playButtonFeedback();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
