/*
 * Dialog that presents an array of BookPage entries as pages of a book, one flipper page per
 * entry, and shows itself from the constructor. The next and previous arrows cycle through the
 * pages, wrapping at both ends, and share one looping animation. Each page's play button requests
 * an ad when the host is a DragonPetActivity, then launches that page's intent.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.utilities.IntentHelper;

public class GamesBook extends Dialog {

	private final Activity activity;
	private final BookPage[] pages;
	private View buttonClose;
	private View buttonPageNext;
	private Animation arrowAnim;
	private View buttonPagePrevious;
	private ViewFlipper flipper;

	public GamesBook(Activity context, BookPage[] pages) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = context;
		this.pages = pages;
		// Requested before initDialog calls setContentView, which is when window features must be
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initDialog();
	}

	private void initDialog() {
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The window animation is set on the attributes before show() runs at the end of
		// initDialog, so the opening uses it.
		getWindow().getAttributes().windowAnimations = R.style.BookofGamesDialogAnimation;
		setContentView(R.layout.games_book);
		setCancelable(true);
		initComponents();
		show();
	}

	private void initComponents() {
		buttonClose = findViewById(R.id.close_book);
		buttonPageNext = findViewById(R.id.page_next);
		buttonPagePrevious = findViewById(R.id.page_previous);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		createBook();
		// One Animation instance drives both arrows, loaded after the pages are built.
		arrowAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_book_of_games_arrows);

		buttonPageNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps forward: with three pages and page 2 showing, 3 exceeds the maximum index
				// 2, so page 0 is shown next.
				int nowIndex = flipper.getDisplayedChild() + 1;
				int maxIndex = flipper.getChildCount() - 1;

				if (nowIndex > maxIndex) {
					nowIndex = 0;
				}
				flipper.setDisplayedChild(nowIndex);
			}
		});

		buttonPagePrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps backward: with three pages and page 0 showing, -1 becomes the maximum
				// index 2.
				int nowIndex = flipper.getDisplayedChild() - 1;
				int maxIndex = flipper.getChildCount() - 1;
				if (nowIndex < 0) {
					nowIndex = maxIndex;
				}
				flipper.setDisplayedChild(nowIndex);
			}
		});

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		buttonPageNext.startAnimation(arrowAnim);
		buttonPagePrevious.startAnimation(arrowAnim);
	}

	private void createBook() {
        // Clears any children from the layout so the flipper holds exactly one view for each page,
        // in array order.
        flipper.removeAllViews();

        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (BookPage page : pages) {
			View pageView = vi.inflate(R.layout.games_book_page, null);
            createPage(page, pageView);
            flipper.addView(pageView);
		}
	}

	private void createPage(final BookPage page, View v) {

		// Icon
		ImageView image = (ImageView) v.findViewById(R.id.image);
		// The icon is set as the view's background, not its image source.
		image.setBackgroundResource(page.getIconResId());

        // Title
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(page.getTitle());

        // Description
		TextView des = (TextView) v.findViewById(R.id.description);
		des.setText(page.getDescription());

        // Button
		v.findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View b) {
						// The ad is requested before the game activity is launched.
						showInterstitial();
						IntentHelper.launchActivity(activity, page.getIntent());
					}
				});
	}

	private void showInterstitial() {
		try {
            // Only a DragonPetActivity host can show the ad; other hosts skip straight to
            // launching the game.
            if (!isInstanceOfDragonPetActivity(activity)) {
                return;
            }

            DragonPetActivity dragonPetActivity = (DragonPetActivity) activity;
            dragonPetActivity.displayAdmobAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private boolean isInstanceOfDragonPetActivity(Activity activity) {
        return activity instanceof DragonPetActivity;
    }

}
