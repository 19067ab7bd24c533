package com.alvito.dashboard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/*------------------------------------------------------------------------------
  This class reads the current network statistics via the UNIX 
  "netstat" command.
--------------------------------------------------------------------------------
*/

public class NetCollector extends Thread  {

   Process netstat;
   BufferedReader response;

   /** an array of commands (and arguments to those commands)
       to be used for fetching network statistics */
   String[] statisticsCmd = new String[4];

   /** instance reference to the global Preferences object */
   Preferences prefs = Dashboard.prefs;

   /** the "global" instance reference to the CurrentData object */
   CurrentData cd;

   //------------------------------------------------------------------------------
   /** Constructor for NetCollector class */         

   public NetCollector()  {

      cd = Dashboard.currentData;
      // The interval is read once here, so changing prefs.interval later does not change the
      // running command. With -w, netstat prints a line every interval seconds, so the read loop
      // in run continues until the process ends.
      statisticsCmd[0] = System.getProperty("com.alvito.dashboard.netstat", "/usr/sbin/netstat");
      statisticsCmd[1] = "-in";
      statisticsCmd[2] = "-w";
      statisticsCmd[3] = Integer.toString(prefs.interval);
   }  // end of constructor                                                   


   //------------------------------------------------------------------------------
   /** It gets the data for me !! */

   public void run()  {

      try  {      // Setup the commands

         netstat = Runtime.getRuntime().exec(statisticsCmd);
         response = new BufferedReader(new InputStreamReader(
            netstat.getInputStream()));

         // Header lines contain words; they are skipped below.

         String s;

         // Get info
         while ((s = response.readLine()) != null)  {

            // Any line containing "packets" or "input" is dropped, whatever else it holds.
            if (s.indexOf("packets") == -1 && s.indexOf("input") == -1)  {

               // process the netstat line
               getValues(s);

            }  //  end if                   
         }  // end while                 
      } catch (Exception e)  {

         // Any exception ends the loop, including a NumberFormatException from getValues. After
         // that, no further network values are read.
         System.err.println("Dashboard: Exception reading network status line");
         e.printStackTrace();

      } finally  {
         if (netstat != null)  {
            netstat.destroy();
         }
      }  // end try/catch                      
   }  //  end of run method          


   //------------------------------------------------------------------------------
   /** Get and process the information from the status line */

   void getValues(String line)  {

      StringTokenizer st = new StringTokenizer(line);

      // Only lines with exactly seven tokens are parsed.
      if (st.countTokens() == 7)  {

         // the third and sixth columns are the byte counts, the last the collisions
         st.nextToken();
         st.nextToken();
         cd.setNetIn(Long.parseLong(st.nextToken()));
         st.nextToken();
         st.nextToken();
         cd.setNetOut(Long.parseLong(st.nextToken()));
         cd.setNetCollisions(Integer.parseInt(st.nextToken()));

      }  // end if token count == 7          
      else  {

         System.err.println("Dashboard: Skipping line due to invalid token count:");
         System.err.println(line);
         // Any other line sets all three network values to zero, so the panels show zeros rather
         // than the last counts.
         cd.setNetIn(0L);
         cd.setNetOut(0L);
         cd.setNetCollisions(0);

      }  // end else                                   
   }  // end of getValues method                                   


   //------------------------------------------------------------------------------
   /** Shut down the NetCollector */

   void depart()  {

      // netstat is null until run has started the process, so this must only follow run.
      // Destroying the process ends the output, which ends the read loop in run.
      netstat.destroy();
   }  // end of depart method                   

}  // end of NetCollector class
                                                         
/* eof */
