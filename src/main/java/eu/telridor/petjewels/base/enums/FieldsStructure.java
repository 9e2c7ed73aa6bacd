package eu.telridor.petjewels.base.enums;

/**
 * Structure of the fields of a mission (MissionConfig.addFields); NONE places none.
 */
public enum FieldsStructure {
    NONE
}
