/*
 * Metadata for a bonus puzzle: it maps the puzzle to the "BonusPuzzle" table and to a
 * BonusPuzzleImageInfo for its id, which is built anew on every call.
 */
package de.raltatia.whatsinthefoto.storage;

import de.raltatia.whatsinthefoto.entity.BonusPuzzle;

public class BonusPuzzleMetadata implements PuzzleMetadata {

	private final BonusPuzzle puzzle;
	
	public BonusPuzzleMetadata(BonusPuzzle puzzle) {
		this.puzzle = puzzle;
	}

	@Override
	public PuzzleImageInfo getPuzzleImageInfo() {
		return new BonusPuzzleImageInfo(puzzle.getId());
	}

	@Override
	public String getTableName() {
		return "BonusPuzzle";
	}

}
