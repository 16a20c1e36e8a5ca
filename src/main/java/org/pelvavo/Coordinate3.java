package org.pelvavo;

/**
 * One board cell: its tile type and, for a teleport or a switch, the cell it points at.
 */
public final class Coordinate3 {
	/**
	 * Mutable and package-private; all start at 0.
	 */
	int type, targetY, targetX;
}
