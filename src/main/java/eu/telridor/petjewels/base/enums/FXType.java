package eu.telridor.petjewels.base.enums;

/**
 * Kinds of board effects drawn by FXEffect.
 */
public enum FXType {
    LINE, LINE_HORIZONTAL, LINE_VERTICAL, BOLD_LINE_HORIZONTAL, BOLD_LINE_VERTICAL, CIRCLE, POINT
}
