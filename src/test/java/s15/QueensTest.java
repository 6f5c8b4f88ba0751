/*
 * Checks the solver and the board on three sizes. A 6 board must be solved with one queen per row,
 * none attacked by another. A 3 board must fail and be left empty. A single queen on a 5 board
 * must attack its lines and stop once removed.
 */
package s15;

import static org.junit.Assert.*;

import org.junit.Test;

public class QueensTest {

	@Test
	public void solvesSixAndLeavesNoQueenAttacked() {
		Queens.QueenBoardBasic board = new Queens.QueenBoardBasic(6);
		assertTrue(Queens.isSolvable(board));
		String[] lines = board.toString().split("\n");
		assertEquals(6, lines.length);
		for (int row = 0; row < 6; row++) {
			int col = lines[row].indexOf('Q');
			// Equal first and last index means exactly one Q; a row with none gives -1, and
			// removeQueen then throws.
			assertEquals(col, lines[row].lastIndexOf('Q'));
			// The queen is lifted first because isSquareAttacked would count a queen on the probed
			// square itself.
			board.removeQueen(row, col);
			assertFalse(board.isSquareAttacked(row, col));
			board.putQueen(row, col);
		}
	}

	@Test
	public void sizeThreeIsNotSolvableAndLeavesBoardEmpty() {
		Queens.QueenBoardBasic board = new Queens.QueenBoardBasic(3);
		assertFalse(Queens.isSolvable(board));
		assertEquals("...\n...\n...\n", board.toString());
	}

	@Test
	public void queenAttacksRowColumnAndDiagonalsUntilRemoved() {
		Queens.QueenBoardBasic board = new Queens.QueenBoardBasic(5);
		board.putQueen(2, 1);
		assertTrue(board.isSquareAttacked(2, 4));
		assertTrue(board.isSquareAttacked(0, 1));
		assertTrue(board.isSquareAttacked(4, 3));
		assertTrue(board.isSquareAttacked(0, 3));
		// (0,2) is off both diagonals: its row distance is 2 and its column distance is 1.
		assertFalse(board.isSquareAttacked(0, 2));
		assertFalse(board.isSquareAttacked(4, 4));
		board.removeQueen(2, 1);
		assertFalse(board.isSquareAttacked(2, 4));
	}
}
