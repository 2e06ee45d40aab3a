import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Runs main as a user does, pressing the buttons of its windows. Its last file dialog is left
 * open: answering it would launch the simulator and end this JVM with System.exit.
 */
public class MasLauncherTest {

  // Team 1 starts at (49,25) beside fires 0 (50,30) and 3 (50,10); fire 1 (20,80) lies beside
  // team 2's start and fire 2 (80,80) beside team 3's.
  static final String FIRE_X = "50,20,80,50", FIRE_Y = "30,80,80,10", SPREAD = "1,2,3,40";

  static void write(String name, String text) throws Exception {
    Files.write(Paths.get(name), text.getBytes());
  }

  static String read(String name) throws Exception {
    return new String(Files.readAllBytes(Paths.get(name)));
  }

  static Set<Window> windows() {
    return new HashSet<Window>(Arrays.asList(Window.getWindows()));
  }

  /** Waits for a showing window of the type that is not among the old ones. */
  static <T extends Window> T await(Class<T> type, Set<Window> old) throws Exception {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing() && !old.contains(w)) {
          return type.cast(w);
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName() + " showed");
  }

  static Component find(Container c, Class<?> type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)
          && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return child;
      }
      Component found = child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  static void click(Window w, String text) throws Exception {
    AbstractButton b = (AbstractButton) find(w, AbstractButton.class, text);
    SwingUtilities.invokeAndWait(b::doClick);
  }

  /** Starts main, presses the fire choice and returns the menu with the windows before it. */
  static ShowWindow startMain(Set<Window> old, String fireChoice) throws Exception {
    Thread main = new Thread(() -> MasLauncher.main(new String[0]));
    main.setDaemon(true);
    main.start();
    ShowWindow menu = await(ShowWindow.class, old);
    click(menu, fireChoice);
    return menu;
  }

  /** Runs main on the test's fires with a method, and a percentage for spread priority. */
  static void run(String method, String percent) throws Exception {
    write("FirstFireX.txt", FIRE_X);
    write("FirstFireY.txt", FIRE_Y);
    write("SpreadFire.txt", SPREAD);
    Set<Window> old = windows();
    click(startMain(old, "火災を新たに生成しない"), method);
    if (percent != null) {
      ShowWindow2 sw2 = await(ShowWindow2.class, old);
      JTextArea field = (JTextArea) find(sw2, JTextArea.class, null);
      SwingUtilities.invokeAndWait(() -> field.setText(percent));
      click(sw2, "決定");
    }
    await(FileDialog.class, old);
  }

  /** A model file in stubs/, beside the simulator's stand-in that Surefire names. */
  static String model(String name) {
    return Paths.get(System.getProperty("mas")).resolveSibling(name).toString();
  }

  /** Waits until the simulator's stand-in has written the text into MAS.log, and returns it. */
  static String awaitLog(String text) throws Exception {
    for (int i = 0; i < 300; i++) {
      if (Files.exists(Paths.get("MAS.log")) && read("MAS.log").contains(text)) {
        return read("MAS.log");
      }
      Thread.sleep(100);
    }
    throw new AssertionError("MAS.log does not say " + text);
  }

  static void assertRoutes(String... routes) throws Exception {
    for (int i = 0; i < 3; i++) {
      assertEquals(routes[i], read("text" + (i + 1) + ".txt"));
    }
  }

  @Test
  public void totalDistanceKeepsTheShortestSplit() throws Exception {
    run("総距離最小化消火割当方法", null);
    assertEquals("/50/20/80/50/", read("FirstFireX2.txt"));
    assertEquals("/30/80/80/10/", read("FirstFireY2.txt"));
    // Team 1 goes to fire 0 first (5.1 + 20) rather than to fire 3 first (15.0 + 20).
    assertRoutes("/0/3/", "/1/", "/2/");
  }

  @Test
  public void spreadPriorityPutsTheLargeSpreadFirst() throws Exception {
    // Fire 3 first costs team 1 9.9 more distance but lowers the spread sum from -1 - 20 to
    // -40 - 0; at 50% that is 4.96 - 9.5, so the order turns (at the default 25% it would not).
    run("延焼地域優先消火割当方法", "50");
    assertRoutes("/3/0/", "/1/", "/2/");
  }

  @Test
  public void nearestFireOrdersEveryFireFromEachStart() throws Exception {
    run("最近火災優先消火割当方法", null);
    // From (49,25) the nearest is fire 0 (50,30), then 3 (50,10), then 1 (20,80), then 2; from
    // fire 1 (or 2), fire 0 at 58.3 is nearer than fire 2 (or 1) at 60.
    assertRoutes("/0/3/1/2/", "/1/0/3/2/", "/2/0/3/1/");
  }

  @Test
  public void generatedFiresAreReadFromTheSimulator() throws Exception {
    Files.deleteIfExists(Paths.get("MAS.log"));
    for (int i = 1; i <= 3; i++) {
      Files.deleteIfExists(Paths.get("text" + i + ".txt"));
    }
    // The dialog may reset its directory to the working folder on hiding, so the model is there.
    Files.copy(Paths.get(model("fires.abs")), Paths.get("fires.abs"), REPLACE_EXISTING);
    Set<Window> old = windows();
    ShowWindow menu = startMain(old, "火災を新たに生成");
    FileDialog dialog = await(FileDialog.class, old);
    SwingUtilities.invokeAndWait(() -> {
      dialog.setDirectory(Paths.get("").toAbsolutePath() + "/");
      dialog.setFile("fires.abs");
      dialog.setVisible(false);
    });
    awaitLog("fires written");
    click(menu, "総距離最小化消火割当方法");
    old.add(dialog);
    await(FileDialog.class, old);
    assertEquals("/50/20/80/50/", read("FirstFireX2.txt"));
    assertRoutes("/0/3/", "/1/", "/2/");
  }

  @Test
  public void theSimulatorIsLaunchedOnAChosenFileOnly() throws Exception {
    Files.deleteIfExists(Paths.get("MAS.log"));
    Set<Window> old = windows();
    Thread launch = new Thread(() -> new MasLauncher());
    launch.start();
    FileDialog dialog = await(FileDialog.class, old);
    SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    launch.join();
    new MasLauncher(model("replay.abs"));
    // A launch from the cancelled dialog would have logged first.
    assertTrue(awaitLog("team 3:").startsWith(model("replay.abs") + ": routes replayed"));
  }

  @Test
  public void permutationsComeInLexicographicOrder() {
    MasLauncher generator = new MasLauncher(3);
    assertEquals(BigInteger.valueOf(6), generator.getTotal());
    String[] expected = {"012", "021", "102", "120", "201", "210"};
    for (int i = 0; i < 6; i++) {
      assertTrue(generator.hasMore());
      assertEquals(BigInteger.valueOf(6 - i), generator.getNumLeft());
      int[] next = generator.getNext();
      assertEquals(expected[i], "" + next[0] + next[1] + next[2]);
    }
    assertFalse(generator.hasMore());
    generator.reset();
    assertEquals(BigInteger.valueOf(6), generator.getNumLeft());
    assertArrayEquals(new int[] {0, 1, 2}, generator.getNext());
  }

  @Test(expected = IllegalArgumentException.class)
  public void permutationsOfNoElementsAreRefused() {
    new MasLauncher(0);
  }
}
