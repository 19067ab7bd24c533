/*
 * Runs a helper program as a child process and turns each line it prints into values stored in the
 * shared CurrentData. run launches the command built in the constructor, discards the first line
 * and passes each later line to getValues until the output ends or reading fails; depart then
 * destroys the process.
 */
package com.alvito.dashboard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Thread that runs the external DashboardHelper program and parses
 * the statistics it prints.
 */

public class HelperCollector extends Thread {

    Process helper;
    BufferedReader response;
    String[] statisticsCmd;
    Preferences prefs = Dashboard.prefs;
    CurrentData cd = Dashboard.currentData;


    public HelperCollector() {

        // The helper path is relative to the working directory, and the interval is read once
        // here, so later changes to Preferences.interval do not reach the running helper.
        statisticsCmd = new String[2];
        statisticsCmd[0] = "./DashboardHelper";
        statisticsCmd[1] = Integer.toString(Preferences.interval);
    }


    public void run() {
        String s1 = null;
        try {
            helper = Runtime.getRuntime().exec(statisticsCmd);
            response = new BufferedReader(new InputStreamReader(helper.getInputStream()));
            response.readLine();     // drop the first line
            while ((s1 = response.readLine()) != null) {
                getValues(s1);
            }
        } catch (Exception e) {
            // A token that fails to parse throws out of getValues into this handler, ending the
            // read loop just as an I/O error does.
            System.err.println("Dashboard: Exception reading helper status line");
            e.printStackTrace();
        } finally {
            depart();
        }
    }

    void getValues(final String line) {
        StringTokenizer st = new StringTokenizer(line);
        // Exactly 13 whitespace-separated tokens are required, read in a fixed order: four paging
        // values, user, system, idle, processes, threads, two floats, then disk reads and writes.
        if (st.countTokens() == 13) {
            cd.setPagesFree(Integer.parseInt(st.nextToken()));
            cd.setPageFaults(Integer.parseInt(st.nextToken()));
            cd.setPageIn(Integer.parseInt(st.nextToken()));
            cd.setPageOut(Integer.parseInt(st.nextToken()));
            cd.setUser(Integer.parseInt(st.nextToken()));
            cd.setSystem(Integer.parseInt(st.nextToken()));
            cd.setIdle(Integer.parseInt(st.nextToken()));
            cd.setProcesses(Integer.parseInt(st.nextToken()));
            cd.setThreads(Integer.parseInt(st.nextToken()));
            cd.setLoadAverage(Float.parseFloat(st.nextToken()));
            cd.setMach(Float.parseFloat(st.nextToken()));
            // The following 2 lines need to be in this order because that's
            // the order the helper prints them in
            cd.setDiskReads(Integer.parseInt(st.nextToken()));
            cd.setDiskWrites(Integer.parseInt(st.nextToken()));
        } else {
            // A line with any other token count zeroes every value rather than keeping the
            // previous reading.
            System.err.println("Dashboard: Skipping helper line due to invalid token count:");
            System.err.println(line);
            cd.setPagesFree(0);
            cd.setPageFaults(0);
            cd.setPageIn(0);
            cd.setPageOut(0);
            cd.setUser(0);
            cd.setSystem(0);
            cd.setIdle(0);
            cd.setProcesses(0);
            cd.setThreads(0);
            cd.setLoadAverage(0.0F);
            cd.setMach(0.0F);
            cd.setDiskReads(0L);
            cd.setDiskWrites(0L);
        }
    }

    void depart() {
        // helper is still null when exec threw before assigning it.
        if (helper != null) {
            helper.destroy();
        }
    }
}
