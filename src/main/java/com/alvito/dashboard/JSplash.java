package com.alvito.dashboard;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Splash window holding the named image from the classpath, centred on the screen. Each show()
 * shows it again for the given number of milliseconds, after which it hides itself.
 */
public class JSplash extends JWindow {
  Timer hideTimer;

  public JSplash (Frame owner, String imageName, int millis) {
    super(owner);
    getContentPane().add(new JLabel(new ImageIcon(JSplash.class.getResource(imageName))));
    pack();
    hideTimer = new Timer(millis, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });
    hideTimer.setRepeats(false);
  }                            // JSplash ()

  public void show () {
    setLocationRelativeTo(null);
    super.show();
    hideTimer.restart();
  }                            // show ()
}                                      // class JSplash
