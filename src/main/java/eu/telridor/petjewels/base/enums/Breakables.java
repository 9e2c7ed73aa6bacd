package eu.telridor.petjewels.base.enums;

/**
 * Layout options of the breakables of a mission (MissionConfig.addBreakables); NONE places none.
 */
public enum Breakables {
    NONE
}
