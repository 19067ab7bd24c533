package com.alvito.dashboard;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/*------------------------------------------------------------------------------
  A panel to display the right column of statistics: Memory, Network, Disk I/O
--------------------------------------------------------------------------------
*/

public class RightTextPanel extends JPanel {

  //Labels
  TitledBorder myBorder;

  // "global" instance reference to the CurrentData object
  CurrentData cd;
  /**
   * This refers to the same static settings as the Preferences class itself.
   */
  Preferences prefs = Dashboard.prefs;
   
//------------------------------------------------------------------------------
  /** storage for size of chart area... values stored from last run */

  int w, h; 

  /** setup font and font height attributes for the graphics context */

  int ascent, descent, fontHeight;
  int ssH;
  float areaHeight;
  Graphics2D big;
  FontMetrics fm;

  //------------------------------------------------------------------------------
   /** Constructor for RightTextPanel class */     
      
  public RightTextPanel ()  {

    // The shared CurrentData must already exist in Dashboard when this panel is built. Its fields
    // are read on every paint.
    cd = Dashboard.currentData;           
    this.setVisible(true);
    // Zero size forces the first paint with a real size to compute the font metrics.
    w = 0;
    h = 0;
  }  // end of constructor                                         
   

  //------------------------------------------------------------------------------
  /** Cause new data to be displayed */

  void updateData ()  {
    repaint();
  }  // end of updateData                      


  //------------------------------------------------------------------------------
  /** Simple routine to return a fixed size */

  public java.awt.Dimension getPreferredSize()  {
    // Both sizes come from the preferences, and getMinimumSize returns the same, so layouts get no
    // smaller size.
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
     
    /** If the panel has been resized then recompute the font metrics. */

    if (d.width != w || d.height != h)  {
      w = d.width;
      h = d.height;

      /** setup font and font height attributes for the graphics context */
      fm = big.getFontMetrics(prefs.textPanelFont);
      fontHeight = fm.getHeight();
      // Example: a 13 pixel line height becomes 12.35, truncated to 12.
      fontHeight = (int) (fontHeight * 0.95);          // fudge for compacting
    }

    if (big == null) return;

    big.setColor(prefs.backgroundColor);
    big.setFont(prefs.textPanelFont);
    // paint does not call super, so the background fill is what clears the previous values.
    big.fillRect(0, 0, w, h);
    big.setColor(prefs.textColor);

    /** set the indent (left margin) for column 2 */
    stats_indent = indent +  fm.stringWidth("Page Faults") + indent;

    // First line.
    int str_loc = fontHeight; 

    // drawString positions by baseline, so the first row sits one line height down. Headings start
    // at x 0 and rows at indent.
    big.drawString("Memory", 0, str_loc);
    str_loc += fontHeight;
    big.drawString("Free Pages", indent, str_loc);
    big.drawString(cd.free + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Page In", indent, str_loc);
    big.drawString(cd.page_in + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Page Out", indent, str_loc);
    big.drawString(cd.page_out + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Page Faults", indent, str_loc);
    big.drawString(cd.faults + "", stats_indent, str_loc);
    // A half line gap separates the Memory group from the Network group.
    str_loc += fontHeight/2; 
    str_loc += fontHeight;
    big.drawString("Network", 0, str_loc);
    str_loc += fontHeight;

    // At 1024 bytes or more, the value is shown in whole kilobytes under a "(K)" label. Example:
    // 1536 shows as 1, while 1023 shows as 1023 under the plain label. outBytes below follows the
    // same rule.
    if (cd.inBytes >= 1024)  {
      big.drawString("In (K)", indent, str_loc);
      big.drawString(cd.inBytes/1024 + "", stats_indent, str_loc);
    }  // end if at least 1K        
    else  {
      big.drawString("In ", indent, str_loc);
      big.drawString(cd.inBytes + "", stats_indent, str_loc);
    }  // end else below 1K             

    str_loc += fontHeight;

    if (cd.outBytes >= 1024)  {
      big.drawString("Out (K)", indent, str_loc);
      big.drawString(cd.outBytes/1024 + "", stats_indent, str_loc);
    }  // end if at least 1K        
    else  {
      big.drawString("Out", indent, str_loc);
      big.drawString(cd.outBytes + "", stats_indent, str_loc);
    }  // end else below 1K             

    str_loc += fontHeight;
    big.drawString("Collisions", indent, str_loc);
    big.drawString(cd.collisions + "", stats_indent, str_loc);
    str_loc += fontHeight;
    str_loc += fontHeight/2; 
    big.drawString("Disk I/O", 0, str_loc);
    str_loc += fontHeight;
    // Disk values are drawn as stored in CurrentData, without the division applied to network
    // bytes.
    big.drawString("Reads (K)", indent, str_loc);
    big.drawString(cd.disk_reads + "", stats_indent, str_loc);
    str_loc += fontHeight;
    big.drawString("Writes (K)", indent, str_loc);
    big.drawString(cd.disk_writes + "", stats_indent, str_loc);

  }  // end of paint method         

}  // end of RightTextPanel class                                         
/* eof */
