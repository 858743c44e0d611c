/*
 * Metadata for a regular puzzle: it maps the puzzle to the "Puzzle" table and to a base
 * PuzzleImageInfo for its id. That image info is created on first request and the same instance is
 * reused afterwards.
 */
package de.raltatia.whatsinthefoto.storage;

import de.raltatia.whatsinthefoto.entity.IPuzzle;

public class DefaultPuzzleMetadata implements PuzzleMetadata {

	private final IPuzzle puzzle;
	private PuzzleImageInfo puzzleImageInfo;
	
	public DefaultPuzzleMetadata(IPuzzle puzzle) {
		this.puzzle = puzzle;
	}

	@Override
	public PuzzleImageInfo getPuzzleImageInfo() {
		if (puzzleImageInfo == null) {
			puzzleImageInfo = new PuzzleImageInfo(puzzle.getId());
		}
		
		return puzzleImageInfo;
	}
	
	@Override
	public String getTableName() {
		return "Puzzle";
	}

}
