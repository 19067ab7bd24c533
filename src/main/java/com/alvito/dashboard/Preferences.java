package com.alvito.dashboard;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

/*------------------------------------------------------------------------------
  Global settings shared by the dashboard classes.
--------------------------------------------------------------------------------
*/

public class Preferences  {

   /**
    * Layout codes used as values of windowLayout.
    */
   final static int SQUARE     = 1;   
   final static int HORIZONTAL = 2;   
   final static int VERTICAL   = 3;   

   /**
    * All settings are static, so every class reading them, through Dashboard.prefs or the class
    * name, sees the same values.
    */
   static Color gridColor          = Color.gray;
   static Color lineColor          = Color.green;
   static Color textColor          = Color.black;
   static Color backgroundColor    = Color.white;      

   /** interval in seconds between metering samples */
   static int interval = 1;   

   /** window minimized flag */
   static boolean minimized = false;

   /** currently, one of SQUARE, HORIZONTAL, VERTICAL */  
   static int windowLayout = SQUARE;

   /** position of the application window */
   static Point location = null;

   /** type of graph to draw: one of the graph constants in CurrentData */
   static int graph_type = CurrentData.NET_TOTAL;

   /** reset graph flag */
   static boolean reset_graph = false; 

   /** font for the text panels */
   static Font textPanelFont = new Font("Helvetica", Font.PLAIN, 10);                                           

   /** preferred size of the text panels */
   static int textPanelWidth  = 130;
   /**
    * Both text panels use this as their preferred height. With 12 pixel rows, the right panel's
    * last row sits at 156.
    */
   static int textPanelHeight = 160;

   /** name of the metrics preferences file */
   final static String prefFileName = "com.alvito.dashboard.preferences";   

}  // end of class
                              
/* eof */
