/*
 * Starts the application: the constructor registers itself as the MRJ quit and about handler,
 * shows a splash, loads saved preferences, then builds the frame and starts the `CurrentData`
 * thread. Shared components sit in static fields so other classes can reach them. Quitting stops
 * any collectors, saves the window location, graph type, minimized flag and layout, and exits.
 * `savePrefs` and `loadPrefs` must use the same object order.
 */
package com.alvito.dashboard;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;
import com.alvito.jmeter.JMeter;

import java.awt.Point;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class Dashboard implements MRJQuitHandler, MRJAboutHandler {
  static String userHome;
  static Preferences prefs;
  static Grapher grapher;
  static NetCollector netcollector;
  static HelperCollector helpercollector;
  static LeftTextPanel lefttextpanel;
  static RightTextPanel righttextpanel;
  static CurrentData currentData;
  static JMeter meter;
  static JComponent cpuMeter;
  static boolean quitting = false;
  static DashboardFrame dFrame;
  JSplash splash;
                                 // instantiate Dashboard        
  public Dashboard () {
    // Called only for its side effect of loading the AWT toolkit; the result is discarded.
    Toolkit.getDefaultToolkit();        
    MRJApplicationUtils.registerQuitHandler(this);
    MRJApplicationUtils.registerAboutHandler(this);

    // Ends with a slash so that `Preferences.prefFileName` can be appended directly.
    userHome = System.getProperty("user.home") + "/Library/Preferences/";
    splash = new JSplash(new JFrame("I'm Invisible"), "AboutDashboard.jpg", 4000);
    splash.show();
 	// `prefs` must be set before `createDFrame`, because `CurrentData` copies `Dashboard.prefs`
 	// when it is constructed.
 	prefs = new Preferences();
 	loadPrefs();
    createDFrame();
  }                            // Dashboard ()
  
 
  /**
   * The data object exists before the frame is built, and its thread starts only after the frame
   * has been constructed.
   */
  public static void createDFrame () {
    currentData = new CurrentData();
    dFrame = new DashboardFrame("Perfboard");
    currentData.start();
  }                            // createDFrame ()
                                 // about handler
  public void handleAbout() {
    if (splash != null) {
        splash.show();
        splash.requestFocus();
    }
  }                            // handleAbout ()
  
  /**
   * Collectors that were never created are null and skipped; `quitting` is true only while they
   * depart.
   */
  public static void killCollectors () {
	quitting = true;
	if (netcollector != null) netcollector.depart();
    if (helpercollector != null) helpercollector.depart();
	quitting = false;
  }                            // killCollectors ()                 
                                 // quit handler
  public void handleQuit() {
    // Collectors stop before preferences are saved, and the process exits last.
    killCollectors();
    savePrefs();
    System.exit(0);
  }                            // handleQuit()
  
  void savePrefs() {
    FileOutputStream out;
    ObjectOutputStream so;
  	try {
	  out = new FileOutputStream(userHome + Preferences.prefFileName);
	  so = new ObjectOutputStream(out);
	  // Written in the order location, graph type, minimized, layout, which `loadPrefs` reads back
	  // in the same order.
	  so.writeObject(dFrame.getLocationOnScreen());
	  so.writeObject(Preferences.graph_type);
	  so.writeObject(Preferences.minimized);
	  so.writeObject(Preferences.windowLayout);
	  so.flush();
      // Close failures are logged separately; open or write failures reach the outer catch.
      try {
  	    so.close();
  	    out.close();
      } catch (Exception e) {
        System.err.println("Dashboard: Exception saving preferences " + e);
      }
    } catch (IOException e) {
      System.err.println("Granet: Failed to save preferences: " + userHome + Preferences.prefFileName);
      System.err.println(e);
	}
  }

  /**
   * If the file is missing, every setting keeps its default; if a read fails partway, values
   * already read are kept, so a file holding only the location changes just the location.
   */
  static void loadPrefs() {
    FileInputStream in = null;
    ObjectInputStream si;
    try {
	  in = new FileInputStream(userHome + Preferences.prefFileName);
	  si = new ObjectInputStream(in);
      try {
	  	Preferences.location = (Point) si.readObject();
	  	Preferences.graph_type = (Integer) si.readObject();
	  	Preferences.minimized = (Boolean) si.readObject();
	  	Preferences.windowLayout = (Integer) si.readObject();
  	  } catch (Exception ignore) {}
      try {
	  	si.close();
		in.close();
  	  } catch (Exception e) {
        System.err.println("Dashboard: Exception closing preferences " + e);
      }
	} catch (IOException ignore) {
	  try {
	    if (in != null) in.close();
	  } catch (IOException e) {}
	}
  }                                // loadPrefs
  
  /**
   * All startup work happens in the constructor.
   */
  public static void main (String args[]) {
    new Dashboard();
  }
}                                      // class Dashboard
