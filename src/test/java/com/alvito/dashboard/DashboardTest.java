/*
 * Drives the running program through its frame and menus. One Dashboard is built before any test,
 * after user.home points at a fresh folder. Every test shares it and the statics it sets:
 * Dashboard.dFrame, grapher, currentData, the collectors and Preferences. Some tests restore what
 * they change. The layout test replaces the frame, so later lookups go through Dashboard.dFrame.
 */
package com.alvito.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.BeforeClass;
import org.junit.Test;

public class DashboardTest {
  static Dashboard dashboard;

  /** The program starts as main does, with its preferences in a fresh home folder. */
  @BeforeClass
  public static void start() throws Exception {
    // Set before the Dashboard is built, so the program finds its home, with a Library/Preferences
    // folder, in this temp directory.
    File home = Files.createTempDirectory("perfboard").toFile();
    new File(home, "Library/Preferences").mkdirs();
    System.setProperty("user.home", home.getPath());
    dashboard = new Dashboard();
  }

  static int surface(String name) {
    try {
      // getDeclaredField finds the field at any access level, and setAccessible lets it be read. A
      // missing field or failed read becomes an AssertionError carrying the cause.
      Field field = Grapher.Surface.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.getInt(Dashboard.grapher.surf);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The item with this text in the menu or its submenus; null when there is none. */
  static JMenuItem item(JMenu menu, String text) {
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      // JMenu.getItem gives null for a separator, which found != null skips; a submenu is
      // searched, and its own text is never matched.
      JMenuItem found = item instanceof JMenu ? item((JMenu) item, text) : item;
      if (found != null && found.getText().equals(text)) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void startBuildsFrameWithMeterGraphPanelsAndMenus() {
    DashboardFrame frame = Dashboard.dFrame;
    assertTrue(frame.isVisible());
    assertEquals("Graph", frame.getJMenuBar().getMenu(0).getText());
    assertEquals("Window", frame.getJMenuBar().getMenu(1).getText());
    for (Component c : new Component[] {Dashboard.meter, Dashboard.grapher,
        Dashboard.lefttextpanel, Dashboard.righttextpanel}) {
      assertTrue(c.getClass().getName(), SwingUtilities.isDescendingFrom(c, frame));
    }
  }

  /** Waits until the frame's netstat has started, so that depart can stop it. */
  static void awaitCollectors() throws InterruptedException {
    // Polls every 10 ms for at most 500 tries, about five seconds, and returns even if netstat is
    // still null.
    for (int i = 0; i < 500 && Dashboard.netcollector.netstat == null; i++) {
      Thread.sleep(10);
    }
  }

  @Test
  public void updaterFeedsChosenStatisticAndScaleGrows() throws Exception {
    // The network values are set here alone.
    awaitCollectors();
    Dashboard.killCollectors();
    Dashboard.netcollector.join();
    SwingUtilities.invokeAndWait(() -> {
      CurrentData cd = Dashboard.currentData;
      Preferences.graph_type = CurrentData.NET_TOTAL;
      Dashboard.grapher.resetDataType();
      cd.inBytes = 3072;
      cd.outBytes = 1024;
      // The asserts expect whole kilobytes. 3072 + 1024 = 4096 bytes give 4 for both total and
      // maximum, and 10240 + 1024 = 11264 then raise the maximum to 11.
      cd.windowUpdater.run();
      assertEquals(4, surface("totalBytes"));
      assertEquals(4, surface("maxBytes"));
      cd.inBytes = 10240;
      cd.windowUpdater.run();
      assertEquals(11, surface("maxBytes"));
      // The type changes without resetDataType, and a load average of 40.5 is expected as 40 /
      // Preferences.interval, so the fraction is not kept.
      Preferences.graph_type = CurrentData.LOAD_AVERAGE;
      cd.load_average = 40.5f;
      cd.windowUpdater.run();
      assertEquals(40 / Preferences.interval, surface("totalBytes"));
    });
  }

  /** Narrowed to hold one point more than it has drawn, the graph keeps scrolling. */
  @Test
  public void graphNarrowedPastItsPointsKeepsPainting() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame();
      Grapher grapher = new Grapher("Test", "");
      frame.add(grapher);
      frame.addNotify();
      Graphics2D g = new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB).createGraphics();
      for (int i = 0; i < 16; i++) {
        // The first 12 points go in at width 60 and the last 4 at width 58; with no asserts, the
        // test passes as long as nothing throws.
        grapher.surf.setSize(i < 12 ? 60 : 58, 50);
        grapher.updateData(i);
        grapher.surf.paint(g);
      }
      frame.dispose();
    });
  }

  @Test
  public void graphMenuItemChangesTypeTitleSuffixAndRestartsData() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // A large point first, so a maximum of 2 after the click shows the data restarted rather
      // than kept.
      Dashboard.grapher.updateData(500);
      item(Dashboard.dFrame.getJMenuBar().getMenu(0), "Disk Reads").doClick();
      assertEquals(CurrentData.DISK_READS, Preferences.graph_type);
      assertEquals("Disk Reads", ((TitledBorder) Dashboard.grapher.getBorder()).getTitle());
      assertEquals("K", Dashboard.grapher.suffix);
      assertEquals(2, surface("maxBytes"));
    });
  }

  @Test
  public void aboutShowsSplashAgain() throws Exception {
    // Hidden first, so the check shows that handleAbout made it visible again. JSplash.show also
    // restarts the hide timer, so the check has to run before that delay ends.
    SwingUtilities.invokeAndWait(() -> dashboard.splash.setVisible(false));
    dashboard.handleAbout();
    assertTrue(dashboard.splash.isVisible());
  }

  @Test
  public void quitPreferencesAreReadBackAndMissingFileKeepsDefaults() throws Exception {
    int layout = Preferences.windowLayout;
    Preferences.graph_type = CurrentData.PAGE_IN;
    Preferences.windowLayout = Preferences.VERTICAL;
    // Saves the values set just above, then scrambles them and clears location, so loadPrefs has
    // to bring each one back from the file.
    dashboard.savePrefs();
    Preferences.graph_type = CurrentData.NET_TOTAL;
    Preferences.windowLayout = Preferences.SQUARE;
    Preferences.location = null;
    Dashboard.loadPrefs();
    assertEquals(CurrentData.PAGE_IN, Preferences.graph_type);
    assertEquals(Preferences.VERTICAL, Preferences.windowLayout);
    assertEquals(Dashboard.dFrame.getLocationOnScreen(), Preferences.location);

    String saved = Dashboard.userHome;
    // An empty folder, with a trailing slash added, holds no preferences file. loadPrefs must then
    // leave SQUARE as set, with minimized false.
    Dashboard.userHome = Files.createTempDirectory("empty").toString() + "/";
    Preferences.windowLayout = Preferences.SQUARE;
    Dashboard.loadPrefs();
    // Put back before the asserts, so a failure below cannot leave later tests reading the empty
    // folder.
    Dashboard.userHome = saved;
    assertEquals(Preferences.SQUARE, Preferences.windowLayout);
    assertFalse(Preferences.minimized);
    Preferences.windowLayout = layout;
  }

  @Test
  public void windowMenuHoldsThreeLayoutsAndHorizontalBuildsLayoutTwo() throws Exception {
    JMenu window = Dashboard.dFrame.getJMenuBar().getMenu(1);
    String texts = "";
    for (int i = 0; i < window.getItemCount(); i++) {
      // A separator comes back null and is written as "-" with no comma, so the expected text
      // shows one separator before the last item.
      texts += window.getItem(i) == null ? "-" : window.getItem(i).getText() + ",";
    }
    assertEquals("Square,Horizontal,Vertical,-Text Only Display,", texts);
    awaitCollectors();
    DashboardFrame old = Dashboard.dFrame;
    SwingUtilities.invokeAndWait(() -> window.getItem(1).doClick());
    assertEquals(Preferences.HORIZONTAL, Preferences.windowLayout);
    assertFalse(old.isVisible());
    // Horizontal puts four panels side by side in top, the right text panel among them.
    assertEquals(4, ((GridLayout) Dashboard.dFrame.top.getLayout()).getColumns());
    assertTrue(SwingUtilities.isDescendingFrom(Dashboard.righttextpanel, Dashboard.dFrame.top));
  }

  @Test
  public void textOnlyDisplayHidesAndBringsBackMeterAndGraph() throws Exception {
    JMenuItem textOnly = item(Dashboard.dFrame.getJMenuBar().getMenu(1), "Text Only Display");
    SwingUtilities.invokeAndWait(() -> textOnly.doClick());
    assertTrue(Preferences.minimized);
    assertFalse(SwingUtilities.isDescendingFrom(Dashboard.meter, Dashboard.dFrame));
    SwingUtilities.invokeAndWait(() -> textOnly.doClick());
    assertFalse(Preferences.minimized);
    assertTrue(SwingUtilities.isDescendingFrom(Dashboard.grapher, Dashboard.dFrame));
  }

  /** Painted twice as tall as it asks to be, a panel draws nothing below its preferred height. */
  @Test
  public void textPanelsHoldTheirLastRow() {
    for (JPanel panel : new JPanel[] {new LeftTextPanel(), new RightTextPanel()}) {
      Dimension size = panel.getPreferredSize();
      panel.setSize(size.width, 2 * size.height);
      BufferedImage image = new BufferedImage(size.width, 2 * size.height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      panel.paint(g);
      g.dispose();
      for (int y = size.height; y < 2 * size.height; y++) {
        for (int x = 0; x < size.width; x++) {
          // getRGB on a TYPE_INT_RGB image always has full alpha, so only an opaque background
          // colour matches.
          assertEquals(panel.getClass() + " at " + y, Preferences.backgroundColor.getRGB(), image.getRGB(x, y));
        }
      }
    }
  }
}
