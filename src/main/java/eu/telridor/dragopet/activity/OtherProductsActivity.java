/*
 * Builds a screen of promotional tiles, each with a Picasso-loaded image, one or two buttons and
 * text views showing fixed formatted numbers. The image paths come from the static getImagePath
 * methods of the promotion classes. Every tile image and button shares one click listener that
 * maps the clicked view id to a package name and passes it to showProduct. On each resume the
 * activity calls Promotion.validatePromotion and then Unlocker.validatePromotions.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.MenuActivityBase;
import eu.telridor.dragopet.dialog.promotions.DragonPet2Promotion;
import eu.telridor.dragopet.dialog.promotions.FlappyDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsFreePromotion;
import eu.telridor.dragopet.dialog.promotions.LaboratoryPromotion;
import eu.telridor.dragopet.dialog.promotions.LanderPromotion;
import eu.telridor.dragopet.dialog.promotions.Promotion;
import eu.telridor.dragopet.dialog.promotions.RealDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornRidePromotion;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Formats;

public class OtherProductsActivity extends MenuActivityBase {

    /**
     * Created as a field initializer, so it exists before onCreate calls initComponents and hands
     * it to the views. A tile's image and its free button share a case and open the same package.
     * The paid buttons have their own cases with different package names, and ids not listed here
     * do nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.image_lj:
                case R.id.button_free_lj:
                    showProduct("eu.telridor.laboratory.jewels");
                    break;
                case R.id.button_paid_lj:
                    showProduct("eu.telridor.best.laboratory.jewels");
                    break;
                case R.id.image_dp2:
                case R.id.button_free_dp2:
                    showProduct("pl.ntwins.dragon.pet2");
                    break;
                case R.id.image_up:
                case R.id.button_free_up:
                    showProduct("eu.telridor.unicornpet");
                    break;
                case R.id.image_ur:
                case R.id.button_free_ur:
                    showProduct("eu.telridor.unicornride");
                    break;
                case R.id.image_fd:
                case R.id.button_free_fd:
                    showProduct("eu.telridor.floppydragon");
                    break;
                case R.id.image_ej:
                case R.id.button_free_ej:
                    showProduct("eu.telridor.elementaljewels.free");
                    break;
                case R.id.button_paid_ej:
                    showProduct("eu.telridor.elementaljewels");
                    break;
                case R.id.image_rdp:
                case R.id.button_free_rdp:
                    showProduct("eu.telridor.real.dragon.pet");
                    break;
                case R.id.image_lander:
                case R.id.button_free_lander:
                    showProduct("eu.telridor.interstellar.lander");
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_other_products);
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running these in onResume rather than onCreate repeats them each time the activity
        // returns to the foreground, for example after the user comes back from a page opened by
        // showProduct.
        Promotion.validatePromotion(OtherProductsActivity.this);
        Unlocker.validatePromotions(this);
    }

    /**
     * Returns quietly when the current layout has no view with this id, so a missing tile is
     * skipped instead of throwing. The click listener is attached before the image request, so the
     * view reacts to taps while the image is still loading. The image is resized to the promo logo
     * dimension resources.
     */
    private void initImageView(int resourceId, String imagePath) {
        ImageView imageView = (ImageView) findViewById(resourceId);
        if (imageView == null) {
            return;
        }
        imageView.setOnClickListener(clickListener);
        Picasso.with(this)
               .load(imagePath)
               .resizeDimen(R.dimen.promo_image_logo_width, R.dimen.promo_image_logo_height)
               .into(imageView);
    }

    /**
     * Like initImageView, ignores ids missing from the layout; the int is boxed with
     * Integer.valueOf and the text is whatever Formats.formatNumber returns for it.
     */
    private void initRewardTextView(int resourceId, int value) {
        TextView textView = (TextView) findViewById(resourceId);
        if (textView == null) {
            return;
        }
        textView.setText(Formats.formatNumber(Integer.valueOf(value)));
    }

    /**
     * Must run after setContentView. The buttons are looked up and used directly, unlike the image
     * and text helpers, so a layout lacking any listed button id throws a NullPointerException
     * here. The displayed numbers are 4000 and 2000 for the two paid buttons and 1500 for every
     * other tile.
     */
    private void initComponents() {
        findViewById(R.id.back_button).setOnClickListener(
            new ActivityBackButtonListener(OtherProductsActivity.this));
        initImageView(R.id.image_dp2, DragonPet2Promotion.getImagePath());
        findViewById(R.id.button_free_dp2).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_dp2, 1500);
        initRewardTextView(R.id.reward_free_rdp, 1500);
        initImageView(R.id.image_rdp, RealDragonPromotion.getImagePath());
        findViewById(R.id.button_free_rdp).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_lander, 1500);
        initImageView(R.id.image_lander, LanderPromotion.getImagePath());
        findViewById(R.id.button_free_lander).setOnClickListener(clickListener);
        initImageView(R.id.image_lj, LaboratoryPromotion.getImagePath());
        findViewById(R.id.button_free_lj).setOnClickListener(clickListener);
        findViewById(R.id.button_paid_lj).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_lj, 1500);
        initRewardTextView(R.id.reward_paid_lj, 4000);
        initImageView(R.id.image_up, UnicornPromotion.getImagePath());
        findViewById(R.id.button_free_up).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_up, 1500);
        initImageView(R.id.image_fd, FlappyDragonPromotion.getImagePath());
        findViewById(R.id.button_free_fd).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_fd, 1500);
        initImageView(R.id.image_ur, UnicornRidePromotion.getImagePath());
        findViewById(R.id.button_free_ur).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_ur, 1500);
        initImageView(R.id.image_ej, JewelsFreePromotion.getImagePath());
        findViewById(R.id.button_free_ej).setOnClickListener(clickListener);
        findViewById(R.id.button_paid_ej).setOnClickListener(clickListener);
        initRewardTextView(R.id.reward_free_ej, 1500);
        initRewardTextView(R.id.reward_paid_ej, 2000);
    }

    /**
     * Every click path from clickListener ends here, with the package name passed unchanged to
     * Common.openApplicationGooglePlayPage.
     */
    private void showProduct(String packageName) {
        Common.openApplicationGooglePlayPage(OtherProductsActivity.this, packageName);
    }
}
