package eu.telridor.dragopet.commons.enums;

/**
 * Things the pet can be fed; the book is read instead of eaten.
 */
public enum Food {
    STEAK, CARROT, BURGER, CHICKEN, WATERMELON, BOOK
}
