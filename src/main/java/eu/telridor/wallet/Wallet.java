/*
 * Defines what a wallet offers: building a view that shows up to three currencies, reloading
 * amounts and refreshing their display, and reading, checking, adding, removing or spending an
 * amount of a given Currency.
 */
package eu.telridor.wallet;

import android.view.View;
import android.view.ViewGroup;

public interface Wallet
{
    public View initLayout(ViewGroup container, boolean showCurrencyCoins, boolean showPrimiumCurrency, boolean showDefenderCoins);
    public void update();
    public void updateView();
    public void add(eu.telridor.wallet.Currency primiumCurrency, int v);
    public void remove(eu.telridor.wallet.Currency primiumCurrency, int availablePrice);
    public boolean validatePrice(eu.telridor.wallet.Currency primiumCurrency, int availablePrice);
    public boolean buy(eu.telridor.wallet.Currency primiumCurrency, int availablePrice);
    public int getAmount(eu.telridor.wallet.Currency primiumCurrency);
}
