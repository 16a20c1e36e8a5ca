package org.pelvavo;

/**
 * Three integer offsets.
 */
public final class Coordinate3 {
	/**
	 * Mutable package-private offsets that start at 0.
	 */
	int offsetX, offsetY, offsetZ;
}
