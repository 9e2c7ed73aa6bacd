/*
 * Holds a fixed, static catalog of in-app offers that is built once when the class loads. It has
 * four dragon evolution services, ad removal and five coin packs, each tied to an item id, name
 * and info strings, a ManageType and an icon. Coin packs also carry their coin amount, and in
 * place of a name string resource they get that amount formatted by Formats.formatNumber. Callers
 * read the catalog through getOffers, which hands out the shared array itself, and through
 * getOffersSize.
 */
package eu.telridor.billing.catalog;

import eu.telridor.billing.catalog.offers.AdultOffer;
import eu.telridor.billing.catalog.offers.BabyOffer;
import eu.telridor.billing.catalog.offers.CoinsOffer;
import eu.telridor.billing.catalog.offers.ElderOffer;
import eu.telridor.billing.catalog.offers.RemoveAdsOffer;
import eu.telridor.billing.catalog.offers.TeenOffer;
import eu.telridor.billing.offers.Offer;
import eu.telridor.billing.util.ManageType;
import eu.telridor.dragopet.R;
import eu.telridor.dutils.tools.Formats;

public class OfferCatalog {

    /**
     * Assigned in the static initializer. getOffers returns this same array, so any change a
     * caller makes to its elements is seen by every later caller.
     */
    private static final Offer[] OFFERS;

    //IDS
    public static final String ITEM_ID_SERVICE_BABY_EVOLUTION = "service_dragon_baby_000";
    /**
     * Each id is passed as the first constructor argument of exactly one offer below, so no id
     * appears twice in the catalog.
     */
    public static final String ITEM_ID_SERVICE_TEEN_EVOLUTION = "service_dragon_teen_000";
    public static final String ITEM_ID_SERVICE_ADULT_EVOLUTION = "service_dragon_adult_000";
    public static final String ITEM_ID_SERVICE_ELDER_EVOLUTION = "service_dragon_elder_000";
    public static final String ITEM_ID_REMOVE_ADS = "service_remove_ads_000";
    public static final String ITEM_ID_PACK_COINS_MINI = "coins_pack_000";
    public static final String ITEM_ID_PACK_COINS_SMALL = "coins_pack_001";
    public static final String ITEM_ID_PACK_COINS_MEDIUM = "coins_pack_002";
    public static final String ITEM_ID_PACK_COINS_LARGE = "coins_pack_003";
    public static final String ITEM_ID_PACK_COINS_HUGE = "coins_pack_004";

    //VALUES
    public static final int PACK_COINS_AMOUNT_MINI = 4000;
    /**
     * Each amount is used twice for its pack: it is formatted in place of a name string resource
     * and passed as the last constructor argument, for example 10000 for the small pack.
     */
    public static final int PACK_COINS_AMOUNT_SMALL = 10000;
    public static final int PACK_COINS_AMOUNT_MEDIUM = 20000;
    public static final int PACK_COINS_AMOUNT_LARGE = 30000;
    public static final int PACK_COINS_AMOUNT_HUGE = 50000;
    static {
        // Only the ad removal offer is MANAGED; the evolution services and coin packs are all
        // UNMANAGED. The large and huge coin packs share the coin_gold_lots icon.
        OFFERS = new Offer[] {
            new BabyOffer(
            ITEM_ID_SERVICE_BABY_EVOLUTION,
            R.string.black_market_offer_evolution_baby,
            R.string.black_market_info_evolution_baby,
            ManageType.UNMANAGED,
            R.drawable.icon_dragon_baby),
            new TeenOffer(
            ITEM_ID_SERVICE_TEEN_EVOLUTION,
            R.string.black_market_offer_evolution_teen,
            R.string.black_market_info_evolution_teen,
            ManageType.UNMANAGED,
            R.drawable.icon_dragon_teen),
            new AdultOffer(
            ITEM_ID_SERVICE_ADULT_EVOLUTION,
            R.string.black_market_offer_evolution_adult,
            R.string.black_market_info_evolution_adult,
            ManageType.UNMANAGED,
            R.drawable.icon_dragon_adult),
            new ElderOffer(
            ITEM_ID_SERVICE_ELDER_EVOLUTION,
            R.string.black_market_offer_evolution_elder,
            R.string.black_market_info_evolution_elder,
            ManageType.UNMANAGED,
            R.drawable.icon_dragon_elder),
            new RemoveAdsOffer(
            ITEM_ID_REMOVE_ADS,
            R.string.black_market_offer_remove_ads,
            R.string.black_market_info_ads_remove,
            ManageType.MANAGED,
            R.drawable.icon_remove_ads),
            new CoinsOffer(
            ITEM_ID_PACK_COINS_MINI,
            Formats.formatNumber(PACK_COINS_AMOUNT_MINI),
            R.string.black_market_info_coins,
            ManageType.UNMANAGED,
            R.drawable.coin_gold,
            PACK_COINS_AMOUNT_MINI),
            new CoinsOffer(
            ITEM_ID_PACK_COINS_SMALL,
            Formats.formatNumber(PACK_COINS_AMOUNT_SMALL),
            R.string.black_market_info_coins,
            ManageType.UNMANAGED,
            R.drawable.coin_gold_few,
            PACK_COINS_AMOUNT_SMALL),
            new CoinsOffer(
            ITEM_ID_PACK_COINS_MEDIUM,
            Formats.formatNumber(PACK_COINS_AMOUNT_MEDIUM),
            R.string.black_market_info_coins,
            ManageType.UNMANAGED,
            R.drawable.coin_gold_pack,
            PACK_COINS_AMOUNT_MEDIUM),
            new CoinsOffer(
            ITEM_ID_PACK_COINS_LARGE,
            Formats.formatNumber(PACK_COINS_AMOUNT_LARGE),
            R.string.black_market_info_coins,
            ManageType.UNMANAGED,
            R.drawable.coin_gold_lots,
            PACK_COINS_AMOUNT_LARGE),
            new CoinsOffer(
            ITEM_ID_PACK_COINS_HUGE,
            Formats.formatNumber(PACK_COINS_AMOUNT_HUGE),
            R.string.black_market_info_coins,
            ManageType.UNMANAGED,
            R.drawable.coin_gold_lots,
            PACK_COINS_AMOUNT_HUGE)
        };
    }

    /**
     * Index 4 of the returned array is the ad removal offer, and indexes 5 to 9 are the coin
     * packs, smallest first.
     */
    public static Offer[] getOffers() {
        return OFFERS;
    }

    public static int getOffersSize() {
        // Yields 0 if the array is null and its length otherwise, which is 10 for the catalog
        // built above.
        return OFFERS != null ? OFFERS.length : 0;
    }
}
