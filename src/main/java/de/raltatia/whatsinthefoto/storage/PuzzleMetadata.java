/*
 * Pairs a puzzle's image lookup with the name of its database table.
 */
package de.raltatia.whatsinthefoto.storage;

public interface PuzzleMetadata {
    PuzzleImageInfo getPuzzleImageInfo();
    String getTableName();
}
