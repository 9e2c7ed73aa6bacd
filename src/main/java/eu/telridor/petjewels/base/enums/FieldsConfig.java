package eu.telridor.petjewels.base.enums;

/**
 * Layout options of the fields of a mission (MissionConfig.addFields); NONE places none.
 */
public enum FieldsConfig {
    NONE
}
