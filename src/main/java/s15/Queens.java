/*
 * Solves the N-queens puzzle by depth-first backtracking on a square boolean grid, trying columns
 * left to right in each row. A queen is placed, the next row is searched, and the queen is removed
 * if that search fails. So a false result leaves the board as it was, and a true result leaves one
 * queen per row.
 */
package s15;

public class Queens {

	/* backtracking, one queen a row: true leaves the solution on the board */
	public static boolean isSolvable(QueenBoardBasic queenBoard) {
		return isSolvable(queenBoard, 0);
	}

	private static boolean isSolvable(QueenBoardBasic queenBoard, int row) {
		// Reaching row == size means every row holds a queen, so size 0 succeeds at once.
		if (row == queenBoard.size)
			return true;
		for (int col = 0; col < queenBoard.size; col++) {
			if (!queenBoard.isSquareAttacked(row, col)) {
				queenBoard.putQueen(row, col);
				if (isSolvable(queenBoard, row + 1))
					return true;
				// Undoing the placement before the next column keeps earlier failed tries from
				// blocking later squares.
				queenBoard.removeQueen(row, col);
			}
		}
		return false;
	}

	public static class QueenBoardBasic {

		private final int size;
		private final boolean[][] queens;

		public QueenBoardBasic(int dim) {
			size = dim;
			queens = new boolean[dim][dim];
		}

		public void putQueen(int row, int col) {
			queens[row][col] = true;
		}

		public void removeQueen(int row, int col) {
			queens[row][col] = false;
		}

		/* a queen stands on the same row, column or diagonal */
		public boolean isSquareAttacked(int row, int col) {
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < size; j++) {
					// Equal row and column distance means a shared diagonal: a queen at (2,1)
					// attacks (4,3) and (0,3).
					if (queens[i][j] && (i == row || j == col || Math.abs(i - row) == Math.abs(j - col)))
						return true;
				}
			}
			return false;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Each row becomes one line, top to bottom.
			for (boolean[] line : queens) {
				for (boolean queen : line)
					sb.append(queen ? 'Q' : '.');
				sb.append('\n');
			}
			return sb.toString();
		}
	}
}
