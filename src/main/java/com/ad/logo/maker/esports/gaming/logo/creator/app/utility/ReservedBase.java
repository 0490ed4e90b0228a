/*
 * Declares an empty abstract class with no members.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

public abstract class ReservedBase {
}
