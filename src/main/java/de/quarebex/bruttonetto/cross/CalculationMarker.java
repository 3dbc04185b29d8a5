/*
 * Declares no members; implementing it only tags a type.
 */
package de.quarebex.bruttonetto.cross;

public interface CalculationMarker {
}
