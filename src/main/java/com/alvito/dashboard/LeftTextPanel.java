package com.alvito.dashboard;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/*------------------------------------------------------------------------------
  A panel to display the left column of statistics: CPU, loads
--------------------------------------------------------------------------------
*/

public class LeftTextPanel extends JPanel  {

  // Labels
  TitledBorder myBorder;

   // "global" instance reference to the CurrentData object
  CurrentData cd;
  // instance reference to the global Preferences object
  Preferences prefs = Dashboard.prefs;

  /** storage for size of chart area... values stored from last run */
  int w, h, ascent, descent, fontHeight;

  /** setup font and font height attributes for the graphics context */
  int ssH;
  float areaHeight;
  Graphics2D big;
  FontMetrics fm;

  //------------------------------------------------------------------------------
  /** Constructor for LeftTextPanel class */     
      
  public LeftTextPanel()  {

    // The shared CurrentData must already exist in Dashboard when this panel is built. The panel
    // keeps that reference and reads its fields on every paint.
    cd = Dashboard.currentData;           
    this.setVisible(true);
    // Zero width and height make the first paint with a real size compute the font metrics.
    w = 0;
    h = 0;
  }   // end of constructor    


  //------------------------------------------------------------------------------
  /** Cause new data to be displayed */

  void updateData()  {
    repaint();
  }  // end of updateData                      


  //------------------------------------------------------------------------------
  /** Simple routine to return a fixed size */

  public java.awt.Dimension getPreferredSize()  {    
    // Both sizes come from the preferences. getMinimumSize returns the same value, so layouts are
    // offered no smaller size.
    return new java.awt.Dimension(prefs.textPanelWidth, prefs.textPanelHeight);
  }  // end of getPreferredSize                           


  //------------------------------------------------------------------------------
  /** Simple routine to return a fixed size */

  public java.awt.Dimension getMinimumSize()  {    
    return this.getPreferredSize();
  }  // end of getMinimumSize                              



  //------------------------------------------------------------------------------
  /** The paint routine */

  public void paint (Graphics g)  {

    /** This is how many pixels I should allow for before putting data. */
    int indent = 10;
    int stats_indent = 0;
    
    big = (Graphics2D) g;
    // This returns the current size of the chart area
    Dimension d = this.getSize();
  
    // If the panel has been resized then recompute the font metrics.
    if (d.width != w || d.height != h)  {
      w = d.width;
      h = d.height;

      /** setup font and font height attributes for the graphics context */
      fm = big.getFontMetrics(Preferences.textPanelFont);
      fontHeight = fm.getHeight();
      // Example: a 13 pixel line height becomes 12.35, truncated to 12, so rows sit a little
      // closer.
      fontHeight = (int) (fontHeight * 0.95);          // fudge for compacting
    }

    if (big == null) return;

    big.setFont(prefs.textPanelFont);
    big.setColor(prefs.backgroundColor);
    // paint is overridden without calling super, so the whole panel is filled with the background
    // first or the previous values would stay visible.
    big.fillRect(0, 0, w, h);
    big.setColor(prefs.textColor);

    /** set the indent (left margin) for column 2 */
    stats_indent = indent +  fm.stringWidth("Mach Number") + indent;

    // drawString places text by its baseline, so the first row starts one line height down.
    int str_loc = fontHeight; 

    // Group headings start at x 0. Their rows start at indent, and the values start at
    // stats_indent.
    big.drawString("CPU %", 0, str_loc);
    str_loc += fontHeight;
    big.drawString("User", indent, str_loc);
    big.drawString(cd.user + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("System", indent, str_loc);
    big.drawString(cd.system + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Idle", indent, str_loc);
    big.drawString(cd.idle + "", stats_indent, str_loc);
    str_loc += fontHeight;
    // An extra half line separates the CPU group from the Loads group.
    str_loc += fontHeight/2; 
    big.drawString("Loads", 0, str_loc);
    str_loc += fontHeight;
    big.drawString("Average", indent, str_loc);
    big.drawString(cd.load_average + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Mach Number", indent, str_loc);
    big.drawString(cd.mach + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Processes", indent, str_loc);
    big.drawString(cd.processes + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Threads", indent, str_loc);
    big.drawString(cd.threads + "", stats_indent, str_loc);

                              
  }   // end of paint method            

}    // end of LeftTextPanel class
        
/* eof */
