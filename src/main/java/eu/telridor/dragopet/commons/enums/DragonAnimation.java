package eu.telridor.dragopet.commons.enums;

/**
 * Animations of the pet dragon's model.
 */
public enum DragonAnimation {
    IDLE, WALK, EAT_HEAD_DOWN, EAT_CHEW, EAT_HEAD_UP, NEGATION, PUT_SLEEP, SLEEP_IDLE, AWAKE, FLY_UP, FLY_IDLE, FLY_DOWN, HAPPY
}
