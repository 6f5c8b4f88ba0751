/*
 * Runs the GUI entry point with arguments "4" and "100" on its own thread, capturing standard
 * output to tell when solving starts and ends. Once solving starts, it attaches a listener to each
 * square's fill and counts whether each change arrives on the JavaFX application thread. It then
 * checks the printed board, and that every change happened on that thread.
 */
package s15;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.shape.Shape;
import javafx.stage.Window;

import org.junit.Test;

public class QueensGuiTest {

	/* needs a display (or Xvfb); the window stays open, since its stop() ends the JVM */
	@Test(timeout = 60000)
	public void windowSolvesFourAndPrintsBoard() throws InterruptedException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		AtomicInteger onFxThread = new AtomicInteger(), offFxThread = new AtomicInteger();
		try {
			new Thread(() -> QueensGui.main(new String[] { "4", "100" })).start();
			// Listeners attach only after this text appears, so fill changes made before it are
			// not counted.
			while (!out.toString().contains("Start solving"))
				Thread.sleep(10);
			// the solver has started: count where each square's fill changes from now on
			Platform.runLater(() -> {
				// Every child of the first window's root is cast to Shape, so any other kind of
				// node throws here.
				for (Node square : Window.getWindows().get(0).getScene().getRoot().getChildrenUnmodifiable())
					((Shape) square).fillProperty().addListener((o, was, is) -> (Platform.isFxApplicationThread() ? onFxThread : offFxThread).incrementAndGet());
			});
			while (!out.toString().contains("Found !"))
				Thread.sleep(100);
			// The short pause lets fill changes made after "Found !" be counted before the
			// assertions run.
			Thread.sleep(200);
		} finally {
			System.setOut(stdout);
		}
		assertEquals("Start solving\nFound !\n.Q..\n...Q\nQ...\n..Q.\n\n", out.toString());
		assertEquals("squares changed off the FX thread", 0, offFxThread.get());
		assertTrue(onFxThread.get() > 0);
	}
}
