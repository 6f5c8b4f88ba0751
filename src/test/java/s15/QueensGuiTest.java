package s15;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class QueensGuiTest {

	/* needs a display (or Xvfb); the window stays open, since its stop() ends the JVM */
	@Test(timeout = 60000)
	public void windowSolvesFourAndPrintsBoard() throws InterruptedException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			new Thread(() -> QueensGui.main(new String[] { "4", "0" })).start();
			while (!out.toString().contains("Found !"))
				Thread.sleep(100);
			Thread.sleep(200);
		} finally {
			System.setOut(stdout);
		}
		assertEquals("Start solving\nFound !\n.Q..\n...Q\nQ...\n..Q.\n\n", out.toString());
	}
}
