/*
 * Checks how HelperCollector and NetCollector turn text lines into the shared CurrentData. A
 * helper line fills thirteen fields in order, and netstat output is read past its header lines. A
 * line with another token count zeroes the values.
 */
package com.alvito.dashboard;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class CollectorTest {
  CurrentData cd;

  @Before
  public void data() {
    // The collectors write into the static Dashboard.currentData, so a fresh one for each test
    // keeps values out of the next test.
    Dashboard.currentData = cd = new CurrentData();
  }

  @Test
  public void helperLineSetsFieldsInHelperOrder() {
    new HelperCollector().getValues("1 2 3 4 5 6 7 8 9 1.5 2.5 12 13");
    assertEquals("1 2 3 4 5 6 7 8 9 1.5 2.5 12 13", cd.free + " " + cd.faults + " " + cd.page_in + " "
        + cd.page_out + " " + cd.user + " " + cd.system + " " + cd.idle + " " + cd.processes + " "
        + cd.threads + " " + cd.load_average + " " + cd.mach + " " + cd.disk_reads + " " + cd.disk_writes);
  }

  @Test
  public void netstatRunSkipsHeaderLinesAndReadsBytesAndCollisions() throws Exception {
    File script = File.createTempFile("netstat", "");
    // Two header lines and one data row; the expected bytes are its third and sixth columns and
    // the collisions its seventh.
    Files.write(script.toPath(), ("#!/bin/sh\n"
        + "echo '            input        (Total)           output'\n"
        + "echo '   packets  errs      bytes    packets  errs      bytes colls'\n"
        + "echo '        10     0       2048         12     0       4096     3'\n").getBytes());
    script.setExecutable(true);
    NetCollector net = new NetCollector();
    net.statisticsCmd[0] = script.getPath();
    net.run();
    assertEquals(2048, cd.inBytes);
    assertEquals(4096, cd.outBytes);
    assertEquals(3, cd.collisions);
  }

  @Test
  public void lineWithOtherTokenCountZeroesValues() {
    cd.inBytes = cd.collisions = cd.user = cd.threads = 7;
    cd.mach = cd.disk_writes = 7;
    new NetCollector().getValues("1 2 3");
    new HelperCollector().getValues("1 2 3");
    assertEquals(0, cd.inBytes + cd.collisions + cd.user + cd.threads + cd.disk_writes);
    assertEquals(0, cd.mach, 0);
  }
}
