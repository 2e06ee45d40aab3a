/*
 * Checks that ReadCSV splits a file on commas and line ends, skipping empty pieces, and that
 * countFire gives the same count.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadCSVTest {

  @Test
  public void readsTheValuesBetweenCommasAndLineEnds() throws Exception {
    // The trailing comma and the empty piece between \r and \n are both dropped, which leaves four
    // values.
    MasLauncherTest.write("values.txt", "10,40,\r\n80,60\n");
    ReadCSV csv = new ReadCSV("values.txt");
    assertArrayEquals(new String[] {"10", "40", "80", "60"}, csv.readCsvFile());
    assertEquals(4, csv.countFire());
  }

  @Test
  public void aLoneCommaHoldsNoFire() throws Exception {
    MasLauncherTest.write("empty.txt", ",");
    ReadCSV csv = new ReadCSV("empty.txt");
    assertEquals(0, csv.readCsvFile().length);
    assertEquals(0, csv.countFire());
  }
}
