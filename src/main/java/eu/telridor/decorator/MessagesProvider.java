/*
 * Lets the shared decorator code find its texts by resource id, so each app can supply its own
 * strings; each getter returns the id of one message or label.
 */
package eu.telridor.decorator;

/**
 * String resource ids of the texts the decorator shows.
 */
public interface MessagesProvider {
	public int getAtLeastOneItemStringId();

	public int getLevelRequirementLongStringId();

	public int getLevelRequirementShortStringId();

	public int getNotEnoughCoinsStringId();

	public int getTextBuyStringId();

	public int getTextChosenStringId();

	public int getTextInsertStringId();

	public int getTextLevelStringId();

	public int getTextOwnedStringId();

	public int getTextPutOnStringId();

	public int getTextRemoveStringId();

	public int getTextUndressStringId();
}
