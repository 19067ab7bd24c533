/*
 * Keeps the latest system statistics, which callers write through the setters, and runs a thread
 * that redraws the dashboard from them. Each tick of `run` posts `windowUpdater` to the Swing
 * event thread and then sleeps for `Preferences.interval` seconds. The updater refreshes both text
 * panels and, unless the window is minimized, also sets the meter and feeds the grapher the
 * statistic picked by `Preferences.graph_type`. `graphNames` turns those type codes into display
 * names and unit suffixes, and `getGraphType` looks a code up from its name.
 */
package com.alvito.dashboard;

import com.alvito.jmeter.JMeter;

import javax.swing.SwingUtilities;

public class CurrentData extends Thread {
  /**
   * Network byte counts are kept raw and divided by 1024 only when graphed, to match the "K"
   * suffix; for example, in 3072 plus out 1024 plots 4 for NET_TOTAL.
   */
  long inBytes = 0, outBytes = 0;
  int collisions = 0;
  int idle = 0;
  int user = 0;
  int system = 0;
  float load_average = 0;
  float mach = 0;
  int processes = 0;
  int threads = 0;
  int page_in = 0;
  int page_out = 0;
  int faults = 0;
  int free = 0;
  long disk_reads = 0, disk_writes = 0;
  /**
   * Each code is also a row index into `graphNames`, so a code must equal the row of its name.
   */
  final static int NET_TOTAL = 1,NET_IN = 2, NET_OUT = 3, NET_COLLISIONS = 4;
  final static int BUSY_PERCENT = 6, USER_PERCENT = 7, SYSTEM_PERCENT = 8;
  final static int LOAD_AVERAGE = 9, PROCESSES = 10, THREADS = 11, MACH = 12;
  final static int DISK_TOTAL = 15, DISK_READS = 16, DISK_WRITES = 17;
  final static int PAGE_TOTAL = 20, PAGE_IN = 21, PAGE_OUT = 22, PAGES_FREE = 23;
  final static int FAULTS = 24;
  final static int NONE = 25;
  /**
   * Each row is {display name, unit suffix}; the "unused" rows fill codes 0, 5, 13, 14, 18 and 19
   * so that later rows stay at their codes.
   */
  final static String[][] graphNames = {
      {"unused","0"},
      {"Network Total","K"},{"Network In","K"},{"Network Out","K"},{"Net Collisions",""},
      {"unused","5"},{"Busy CPU %",""},{"User CPU %","" },{"System CPU %",""},
      {"Load Avg",""},{"Process Cnt",""},{"Thread Cnt",""},{"Mach Number",""},
      {"unused","13"},{"unused","14"},{"Disk Total","K"},{"Disk Reads","K"},{"Disk Writes","K"},
      {"unused","18"},{"unused","19"},{"Paging Total",""},{"Page Ins",""},{"Page Outs",""},
      {"Free Pages",""},{"Page Faults",""},{"",""},
      };
  /**
   * Built once in the constructor and reposted on every tick.
   */
  Runnable windowUpdater;
  Grapher grapher; 
  LeftTextPanel lefttextpanel;
  RightTextPanel righttextpanel; 
  JMeter meter;
  Preferences prefs = Dashboard.prefs;

  public CurrentData () {
    windowUpdater = new Runnable () {
      public void run () {
        lefttextpanel.updateData();
        righttextpanel.updateData();
        // While minimized, only the text panels are refreshed.
        if (!Preferences.minimized) {
          // `reset_graph` is cleared right after the reset, so the grapher is reset only once per
          // request.
          if (Preferences.reset_graph) {
            grapher.resetDataType();
            Preferences.reset_graph = false;
          }
          // The meter shows combined user and system CPU percent.
          meter.setValue(user + system);
          switch (Preferences.graph_type) {
            case NET_TOTAL :{ grapher.updateData((int) ((inBytes + outBytes)/1024)); break; }
            case NET_IN :{ grapher.updateData((int) (inBytes/1024)); break; }
            case NET_OUT :{ grapher.updateData((int) (outBytes/1024)); break;} 
            case NET_COLLISIONS: {grapher.updateData(collisions); break; }
            // Busy is derived from idle; for example, idle 73 plots 27.
            case BUSY_PERCENT:{ grapher.updateData(100 - idle); break; }
            case USER_PERCENT:{ grapher.updateData(user); break; }
            case SYSTEM_PERCENT :{ grapher.updateData(system); break; }
            case LOAD_AVERAGE :{ grapher.updateData((int) load_average); break; }
            case PROCESSES :{ grapher.updateData(processes); break; }  
            case THREADS:{ grapher.updateData(threads); break; }
            case MACH:{ grapher.updateData((int) mach); break; }
            case DISK_TOTAL:{ grapher.updateData((int) (disk_reads + disk_writes)); break;} 
            case DISK_READS: { grapher.updateData((int) disk_reads); break; }
            case DISK_WRITES:{ grapher.updateData((int) disk_writes); break;}
            case PAGE_TOTAL:{ grapher.updateData(page_in + page_out); break;} 
            case PAGE_IN: { grapher.updateData(page_in); break; }
            case PAGE_OUT:{ grapher.updateData(page_out); break;}
            case PAGES_FREE:{ grapher.updateData(free); break; }
            case FAULTS: { grapher.updateData(faults); break; }
            // NONE is a valid type that draws nothing.
            case NONE: break;
            // Any other code, including an "unused" row such as 5, ends the process with status
            // 11.
            default: {
              System.err.println("Dashboard: invalid graph type: " + Preferences.graph_type);
              System.exit(11);
            }
          }                   // switch graph_type
        }                     // ! minimized
      }                       // windowUpdater.run()
    };                        // anonymous Runnable
  }                           // CurrentData()

  /**
   * The shared components are copied from `Dashboard` when the thread starts, so later changes to
   * those static fields are not seen here.
   */
  public void run () {
    grapher = Dashboard.grapher;
    lefttextpanel = Dashboard.lefttextpanel;
    righttextpanel = Dashboard.righttextpanel;
    meter = Dashboard.meter;
    while (!Dashboard.quitting) {
      try {
        SwingUtilities.invokeLater(windowUpdater);
        // The interval is in seconds; for example, 2 sleeps 2000 ms. An exception is only logged,
        // and the loop goes on.
        Thread.sleep(Preferences.interval * 1000); 
      } catch (Exception e) {
        System.err.println("Dashboard: Insomnia!");
      } 
    }
  }                            // run()
  
  /**
   * Indexes by the current graph type, so a code outside 0..25 throws
   * `ArrayIndexOutOfBoundsException`.
   */
  String getGraphName() {
    return graphNames[Preferences.graph_type][0];
  }                            // getGraphName()
  String getGraphName(int type) {
    return graphNames[type][0];
  }                            // getGraphName(int)
  
  String getGraphSuffix() {
    return graphNames[Preferences.graph_type][1];
  }                            // getGraphSuffix()

  /**
   * Scans codes 0..24 in order, so the first "unused" row wins for that name and NONE's empty name
   * is never matched; an unknown name is logged and gives 0.
   */
  int getGraphType(String name) {
    for (int i = 0; i < NONE; i++) {
      if (graphNames[i][0].compareTo(name) == 0) 
        return i;
    }
    System.err.println("Dashboard: invalid graph name: " + name);
    return 0;
  }                              // getGraphType(String)

  //Network statistics
  long getNetIn () { return inBytes; }
  long getNetOut () { return outBytes; }
  /**
   * `collisions` is an int, widened to long here.
   */
  long getNetCollisions () { return collisions; }
  //Processor statistics
  int getIdle () { return idle; }
  int getUser () { return user; }
  int getSystem () { return system; }
  float getLoadAverage () { return load_average; }
  float getMach () { return mach; }
  int getProcesses () { return processes; }
  int getThreads () { return threads; }
  // Paging statistics 
  int getPageIn () { return page_in; }
  int getPageOut () { return page_out; }
  int getPagesFree () { return free; }
  int getPageFaults () { return faults; }
  // Disk I/O (counted in kBytes) 
  long getDiskReads () { return disk_reads; }
  long getDiskWrites () { return disk_writes; }
  //Network statistics
  void setNetIn (long in) { inBytes = in; }
  void setNetOut (long out) { outBytes = out; }
  void setNetCollisions (int col) { collisions = col; }
  //Processor statistics
  void setUser (int val) { user = val; }
  void setSystem (int val) { system = val; }
  void setIdle (int val) { idle = val; }
  void setLoadAverage (float val) { load_average = val; }
  void setMach(float m) { mach = m; }
  void setProcesses (int proc) { processes = proc; }
  void setThreads (int th) { threads = th; }
  // Paging statistics 
  void setPageIn (int in) { page_in = in; }
  void setPageOut (int out) { page_out = out; }
  void setPagesFree (int fr) { free = fr; }
  void setPageFaults (int fault) { faults = fault; }
  // Disk I/O (counted in kBytes) 
  void setDiskReads (long reads) { disk_reads = reads; }
  void setDiskWrites (long writes) { disk_writes = writes; }
}
