/*
 * A JavaFX app that animates an N-queens search on a grid of square tiles filled with images. main
 * reads the board size and delay, start builds the grid, and once the window is shown a background
 * thread runs Queens.isSolvable on a QueenBoardForFX. Each queen placement or removal pauses,
 * records the change, and queues updateBoard on the FX thread, which redraws every square from
 * queenBoard. The queenBoard field is shared by the solver thread and the FX thread.
 */
package s15;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class QueensGui extends Application {
	private static int SIZE;

	private static int slowdownMs;

	public static final String TITLE = "Queens problem";

	public static final double MIN_HEIGHT = 300;
	public static final double MIN_WIDTH = 300;
	public static final double INIT_HEIGHT = 600;
	public static final double INIT_WIDTH = 600;

	private Stage primaryStage;
	private GridPane board;

	private QueenBoardForFX queenBoard;


	public static void main(String[] args) {
		// Defaults are a 6x6 board and 1500 ms per step; for example, arguments "8 200" give an
		// 8x8 board with 200 ms pauses, and a non-numeric argument makes parseInt throw before the
		// window opens.
		SIZE = 6;
		slowdownMs = 1500;
		if (args.length != 0)
			SIZE = Integer.parseInt(args[0]);
		if (args.length > 1)
			slowdownMs = Integer.parseInt(args[1]);
		launch(args);
	}

	private void solve(int size) {

		queenBoard = new QueenBoardForFX(size);
		System.out.println("Start solving");
		if (Queens.isSolvable(queenBoard)) {
			System.out.println("Found !\n" + queenBoard);
		} else {
			System.out.println("Not found !");
		}

	}

	@Override
	public void stop() {
		// Exiting the JVM stops the solver thread, which may be sleeping, so it cannot keep the
		// process running after the window closes.
		System.exit(0);
	}

	@Override
	public void start(Stage primaryStage) {
		this.primaryStage = primaryStage;
		this.primaryStage.setTitle(TITLE);

		initRootLayout();

		// The solve runs off the FX thread because every move sleeps, and sleeping on the FX
		// thread would freeze the window.
		Thread thread = new Thread(()-> solve(SIZE));

		// the solver starts only once the window is visible
		primaryStage.setOnShown((WindowEvent e) -> {
			thread.start();
		});
		primaryStage.show();
	}

	private void initRootLayout() {
		primaryStage.setMinWidth(MIN_WIDTH);
		primaryStage.setMinHeight(MIN_HEIGHT);

		initBoard(SIZE);
		Scene scene = new Scene(board);
		primaryStage.setScene(scene);
		primaryStage.setWidth(INIT_WIDTH);
		primaryStage.setHeight(INIT_HEIGHT);
	}

	private void initBoard(int size) {

		board = new GridPane();

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {

				// An even i + j gives a bright square, the same parity rule that isDark uses, so
				// the first paint and later redraws agree.
				QueensSquare square = (i + j) % 2 == 0 ?
						new QueensSquare(SquareState.BRIGHT_EMPTY) : new QueensSquare(SquareState.DARK_EMPTY);
				board.add(square, i, j);

				// Each square is one size-th of the board's width and height, so a 600-pixel board
				// with size 6 gives 100-pixel squares that follow window resizes.
				square.widthProperty().bind(board.widthProperty().divide(size));
				square.heightProperty().bind(board.heightProperty().divide(size));
			}
		}

	}

	private void updateBoard() {
		for (Node node : board.getChildren()) {
			// Every child is a QueensSquare added with both indices, so the unboxing and the cast
			// hold.
			int col = GridPane.getColumnIndex(node);
			int row = GridPane.getRowIndex(node);
			QueensSquare qnode = (QueensSquare) node;
			qnode.updateAgainst(row, col);
		}
	}
	
	/**
	 * Records queen positions in its own array so that squares can be drawn from them.
	 */
	private class QueenBoardForFX extends Queens.QueenBoardBasic {

		private final boolean[][] hasQueen;

		public QueenBoardForFX(int dim) {
			super(dim);
			hasQueen = new boolean[dim][dim];
		}

		/* Overriding */

		@Override
		public void putQueen(int row, int col) {
			// The pause comes first so each step stays on screen, and runLater queues the redraw
			// instead of touching nodes from the solver thread.
			mySleep(QueensGui.slowdownMs);
			super.putQueen(row, col);
			hasQueen[row][col] = true;
			Platform.runLater(() -> updateBoard());
		}

		@Override
		public void removeQueen(int row, int col) {
			mySleep(QueensGui.slowdownMs);
			super.removeQueen(row, col);
			hasQueen[row][col] = false;
			Platform.runLater(() -> updateBoard());
		}

		private void mySleep(int ms) {

			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set; the move still goes ahead.
				Thread.currentThread().interrupt();
			}
		}

		public boolean hasQueen(int row, int col) {
			return hasQueen[row][col];
		}

		public boolean isDark(int row, int col) {
			return (row + col) % 2 != 0;
		}

	}

	/* a board square filled with an image matching its state */
	public class QueensSquare extends Rectangle {

		public QueensSquare(SquareState state) {
			update(state);
		}

		public void updateAgainst(int row, int col) {
			// A queen takes priority over the attacked state, and attacked takes priority over
			// plain empty.
			if (queenBoard.isDark(row, col)) {
				if (queenBoard.hasQueen(row, col))
					update(SquareState.DARK_TAKEN);
				else if (queenBoard.isSquareAttacked(row, col))
					update(SquareState.DARK_ATTACKED_EMPTY);
				else
					update(SquareState.DARK_EMPTY);
			} else {
				if (queenBoard.hasQueen(row, col))
					update(SquareState.BRIGHT_TAKEN);
				else if (queenBoard.isSquareAttacked(row, col))
					update(SquareState.BRIGHT_ATTACKED_EMPTY);
				else
					update(SquareState.BRIGHT_EMPTY);
			}
		}

		private void update(SquareState state) {
			try {
				// The image is reloaded from the classpath on each update; a load failure is
				// reported and then rethrown.
				setFill(new ImagePattern(new Image(QueensSquare.class.getResourceAsStream(state.path))));
			} catch (RuntimeException e) {
				System.err.println("can't find image resources for " + QueensGui.class.getName() + "...");
				throw e;
			}
		}
	}

	public enum SquareState {
		/**
		 * Each state names the classpath image used to fill a square.
		 */
		DARK_TAKEN("/resources/dark-taken.jpg"),
		BRIGHT_TAKEN("/resources/bright-taken.jpg"),
		DARK_EMPTY("/resources/dark-empty.jpg"),
		BRIGHT_EMPTY("/resources/bright-empty.jpg"),
		DARK_ATTACKED_EMPTY("/resources/dark-empty-attacked-fb.jpg"),
		BRIGHT_ATTACKED_EMPTY("/resources/bright-empty-attacked-fb.jpg");

		private final String path;

		private SquareState(String path) {
			this.path = path;
		}
	}

}
