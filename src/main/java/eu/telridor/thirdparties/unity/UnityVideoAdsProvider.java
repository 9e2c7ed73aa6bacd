/*
 * Declares an empty class with no fields, constructors or methods.
 */
package eu.telridor.thirdparties.unity;

public class UnityVideoAdsProvider
{
}
