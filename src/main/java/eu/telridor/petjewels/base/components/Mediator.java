package eu.telridor.petjewels.base.components;

import eu.telridor.petjewels.system.Gem;

/**
 * The board view as Checker sees it while it builds and refills a board.
 */
public interface Mediator {

    void openRefillDialog();

    void showHint();

    void hideHint();

    void setHint(Hint hint);

    double getRandom();

    int getSpecials();

    void setSpecials(int specials);

    Gem changeToRandom(Gem gem);
}
