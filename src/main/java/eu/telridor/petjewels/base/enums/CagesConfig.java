package eu.telridor.petjewels.base.enums;

/**
 * Layout options of the cages of a mission (MissionConfig.addCages); NONE places none.
 */
public enum CagesConfig {
    NONE
}
