/*
 * Builds the dashboard's single non-resizable window: a CPU meter, a scrolling graph and two text
 * panels arranged by Preferences.windowLayout, plus a menu bar for choosing what the graph shows
 * and how the window is laid out. The constructor builds the menu and then runs buildGUI, which
 * also creates and starts the two collector threads and stores the new widgets in static fields of
 * Dashboard. A layout change hands the rebuild to Dashboard, while the text-only toggle edits this
 * frame's panels in place. Window position and the minimized flag live in static Preferences
 * fields that are read when a frame is built and written back as the window changes.
 */
package com.alvito.dashboard;

import com.alvito.jmeter.JMeter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class DashboardFrame extends JFrame {

    /**
     * outer stacks top over bottom in a GridBagLayout; maximize replaces it with a fresh panel.
     */
    JPanel outer;
    /**
     * top holds the meter and graph, and in HORIZONTAL both text panels too; bottom holds the text
     * panels and stays null in HORIZONTAL, so every use of it is guarded by a layout check.
     */
    JPanel top;
    JPanel bottom;
    Preferences prefs = Dashboard.prefs;
    CurrentData cd;
    /**
     * Kept as fields so maximize can rebuild outer with the same layout and constraints.
     */
    GridBagLayout gbl;
    GridBagConstraints gbc;


    public DashboardFrame(String name) {
        super(name);
        // Stores the platform's default content background in a static Preferences field before
        // any panel is built; the graph surface clears its buffer with this color.
        Preferences.backgroundColor = this.getContentPane().getBackground();
        cd = Dashboard.currentData;
        // Closing the window ends the whole JVM, collector threads included, rather than only
        // disposing the frame.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                System.exit(0);
            }
        });
        // The menu is built first and reads graph names from cd, so cd must already be set above.
        createMenu();
        buildGUI();
        // A position saved in Preferences is reused; with none saved the frame keeps its default
        // position.
        if (Preferences.location != null) {
            setLocation(Preferences.location);
        }
        setResizable(false);
        setVisible(true);

    }


    // Create the GUI
    void buildGUI() {
        // Creates every widget anew, so each call also starts a new pair of collector threads;
        // square, horizontal and vertical hand the old pair to Dashboard.killCollectors before a
        // new frame is requested.
        outer = new JPanel();

        // Zero insets and a CENTER anchor keep the panels packed against each other.
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.CENTER;

        outer.setLayout(gbl);

        // SQUARE puts the meter and graph side by side over the two text panels. HORIZONTAL puts
        // all four in one row and creates no bottom panel. VERTICAL stacks the meter over the
        // graph, with the text panels beneath.
        if (Preferences.windowLayout == Preferences.SQUARE) {
            top = new JPanel(new GridLayout(1, 2));
            bottom = new JPanel(new GridLayout(1, 2));
        } else if (Preferences.windowLayout == Preferences.HORIZONTAL) {
            top = new JPanel(new GridLayout(1, 4));
        } else if (Preferences.windowLayout == Preferences.VERTICAL) {
            top = new JPanel(new GridLayout(2, 1));
            bottom = new JPanel(new BorderLayout());
        }

        // These panels, the collectors and the meter are published in static fields of Dashboard,
        // replacing any set by an earlier frame.
        Dashboard.grapher = newGrapher();
        Dashboard.lefttextpanel = new LeftTextPanel();
        Dashboard.righttextpanel = new RightTextPanel();

        Dashboard.netcollector = new NetCollector();
        Dashboard.helpercollector = new HelperCollector();

        // Passes start 270, extent 180 and radius 50 to newMeter; the titled wrapper, not the bare
        // JMeter, goes into the layout.
        Dashboard.cpuMeter = newMeter("CPU", 270, 180, 50);
        top.add(Dashboard.cpuMeter);
        top.add(Dashboard.grapher);

        // Each text panel is wrapped in a plain JPanel, whose default FlowLayout keeps the text
        // panel at its preferred size instead of stretching it to fill the grid cell.
        JPanel leftcontainer = new JPanel();
        leftcontainer.add(Dashboard.lefttextpanel);
        // HORIZONTAL has no bottom panel, so the text panels join the single top row.
        if (Preferences.windowLayout == Preferences.VERTICAL) {
            bottom.add(leftcontainer, BorderLayout.NORTH);
        } else if (Preferences.windowLayout == Preferences.HORIZONTAL) {
            top.add(leftcontainer);
        } else {
            bottom.add(leftcontainer);
        }

        JPanel rightcontainer = new JPanel();
        rightcontainer.add(Dashboard.righttextpanel);
        if (Preferences.windowLayout == Preferences.VERTICAL) {
            bottom.add(rightcontainer, BorderLayout.CENTER);
        } else if (Preferences.windowLayout == Preferences.HORIZONTAL) {
            top.add(rightcontainer);
        } else {
            bottom.add(rightcontainer);
        }

        Dashboard.netcollector.start();
        Dashboard.helpercollector.start();

        // top panel (meter+grapher)
        gbc.gridwidth = GridBagConstraints.REMAINDER; //last
        // REMAINDER ends the row after each add, so top and bottom land in two rows in the order
        // they are added.
        gbc.fill = GridBagConstraints.NONE;

        // In text-only mode top is still built but left out of outer; maximize adds it back later.
        if (!Preferences.minimized) {
            outer.add(top, gbc);
        }

        // Bottom panel (text displays)
        gbc.gridwidth = GridBagConstraints.REMAINDER; //last
        gbc.fill = GridBagConstraints.NONE;
        // bottom is null in HORIZONTAL and must not be added.
        if (Preferences.windowLayout != Preferences.HORIZONTAL) {
            outer.add(bottom, gbc);
        }

        getContentPane().add(outer);

        // pack sizes the frame to the panels' preferred sizes, and with resizing off that is the
        // window size until the next pack.
        pack();

        // isVisible is still false here, so minimize keeps the saved location instead of reading
        // the screen, then moves the window to it.
        if (Preferences.minimized) {
            minimize();
        }


    } // end buildGUI()

    /**
     * Drops the meter and graph, leaving only the text panels, and repacks the frame smaller. The
     * isVisible check guards getLocationOnScreen, which throws when the frame is not showing; the
     * position captured first is set back after packing.
     */
    void minimize() {
        if (isVisible()) {
            Preferences.location = getLocationOnScreen();
        }
        outer.remove(top);
        pack();
        outer.validate();
        Preferences.minimized = true;
        setLocation(Preferences.location);
    }

    /**
     * Rebuilds outer instead of re-adding top to it: with REMAINDER constraints rows follow add
     * order, so adding top to the old outer would put the graph below the text panels. Bottom is
     * detached first so it can move into the new outer.
     */
    void maximize() {
        if (isVisible()) {
            Preferences.location = getLocationOnScreen();
        }
        if (Preferences.windowLayout != Preferences.HORIZONTAL) {
            outer.remove(bottom);
        }
        // JFrame forwards remove to the content pane, so the old outer leaves before the new one
        // is added.
        remove(outer);
        outer = new JPanel();
        outer.setLayout(gbl);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //last
        gbc.fill = GridBagConstraints.NONE;

        outer.add(top, gbc);

        // Bottom panel (text displays)
        gbc.gridwidth = GridBagConstraints.REMAINDER; //last
        gbc.fill = GridBagConstraints.NONE;
        if (Preferences.windowLayout != Preferences.HORIZONTAL) {
            outer.add(bottom, gbc);
        }

        getContentPane().add(outer);

        setLocation(Preferences.location);
        pack();
        Preferences.minimized = false;

    }

    /**
     * Layout switches do not rearrange this frame: the new layout is stored, this frame is hidden,
     * its collectors go to Dashboard.killCollectors, and Dashboard.createDFrame is called to build
     * the replacement.
     */
    void square() {
        Preferences.windowLayout = Preferences.SQUARE;
        setVisible(false);
        Dashboard.killCollectors();
        Dashboard.createDFrame();
    }

    /**
     * Same steps as square, storing HORIZONTAL.
     */
    void horizontal() {
        Preferences.windowLayout = Preferences.HORIZONTAL;
        setVisible(false);
        Dashboard.killCollectors();
        Dashboard.createDFrame();
    }

    void vertical() {
        Preferences.windowLayout = Preferences.VERTICAL;
        setVisible(false);
        Dashboard.killCollectors();
        Dashboard.createDFrame();
    }

    /**
     * The suffix becomes the unit text shown after the scale maximum in the graph.
     */
    Grapher newGrapher() {
        return new Grapher(
                Dashboard.currentData.getGraphName(),
                Dashboard.currentData.getGraphSuffix());
    }

    /**
     * The bare JMeter goes into Dashboard.meter while the titled wrapper is returned; the last two
     * JMeter arguments are fixed at 80 and 90.
     */
    protected JComponent newMeter(String name, int start, int extent, int radius) {
        Dashboard.meter = new JMeter(start, extent, radius, 80, 90);
        return makeTitledPanel(name, Dashboard.meter);
    }

    /**
     * A single-cell GridLayout makes the child fill the panel inside a centered, etched title
     * border.
     */
    public JPanel makeTitledPanel(String name, Component child) {
        JPanel panel = new JPanel(new GridLayout());
        panel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), name,
                TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        panel.add(child);
        return panel;
    }

    /**
     * Method to create the menu bar for the GUI
     */
    void createMenu() {

        // create the listeners
        Listener listener = new Listener();


        // create the menu bar and menus
        JMenuBar myMenuBar = new JMenuBar();

        // create the menu
        JMenu graphMenu = new JMenu("Graph");
        myMenuBar.add(graphMenu);

        // create the submenus under the "Graph" menu
        JMenu cpuMenu = new JMenu("CPU");
        // One Listener serves every Graph item and maps the item's text back to a graph type, so
        // each label must be exactly the name cd.getGraphName returns for its constant.
        JMenu loadMenu = new JMenu("Load");
        JMenu vmMenu = new JMenu("Paging");
        JMenu networkMenu = new JMenu("Network");
        JMenu diskMenu = new JMenu("Disk");

        graphMenu.add(cpuMenu);
        graphMenu.add(loadMenu);
        graphMenu.add(vmMenu);
        graphMenu.add(networkMenu);
        graphMenu.add(diskMenu);

        //add the items to the "CPU" menu
        JMenuItem userItem = new JMenuItem(cd.getGraphName(CurrentData.USER_PERCENT));
        JMenuItem systemItem = new JMenuItem(cd.getGraphName(CurrentData.SYSTEM_PERCENT));
        JMenuItem busyItem = new JMenuItem(cd.getGraphName(CurrentData.BUSY_PERCENT));
        userItem.addActionListener(listener);
        systemItem.addActionListener(listener);
        busyItem.addActionListener(listener);
        cpuMenu.add(userItem);
        cpuMenu.add(systemItem);
        cpuMenu.add(busyItem);

        // add the "Load" menu items
        JMenuItem processesItem = new JMenuItem(cd.getGraphName(CurrentData.PROCESSES));
        JMenuItem threadsItem = new JMenuItem(cd.getGraphName(CurrentData.THREADS));
        processesItem.addActionListener(listener);
        threadsItem.addActionListener(listener);
        loadMenu.add(processesItem);
        loadMenu.add(threadsItem);

        // add the items to the vm menu
        JMenuItem pagesTotalItem = new JMenuItem(cd.getGraphName(CurrentData.PAGE_TOTAL));
        JMenuItem pageInItem = new JMenuItem(cd.getGraphName(CurrentData.PAGE_IN));
        JMenuItem pageOutItem = new JMenuItem(cd.getGraphName(CurrentData.PAGE_OUT));
        JMenuItem pageFreeItem = new JMenuItem(cd.getGraphName(CurrentData.PAGES_FREE));
        JMenuItem pageFaultsItem = new JMenuItem(cd.getGraphName(CurrentData.FAULTS));
        pagesTotalItem.addActionListener(listener);
        pageInItem.addActionListener(listener);
        pageOutItem.addActionListener(listener);
        pageFreeItem.addActionListener(listener);
        pageFaultsItem.addActionListener(listener);

        vmMenu.add(pagesTotalItem);
        vmMenu.add(pageInItem);
        vmMenu.add(pageOutItem);
        vmMenu.add(pageFreeItem);
        vmMenu.add(pageFaultsItem);

        // add the items to the network menu
        JMenuItem totalNetworkItem = new JMenuItem(cd.getGraphName(CurrentData.NET_TOTAL));
        JMenuItem inBytesItem = new JMenuItem(cd.getGraphName(CurrentData.NET_IN));
        JMenuItem outBytesItem = new JMenuItem(cd.getGraphName(CurrentData.NET_OUT));
        JMenuItem collisionsItem = new JMenuItem(cd.getGraphName(CurrentData.NET_COLLISIONS));
        totalNetworkItem.addActionListener(listener);
        inBytesItem.addActionListener(listener);
        outBytesItem.addActionListener(listener);
        collisionsItem.addActionListener(listener);
        networkMenu.add(totalNetworkItem);
        // Items appear in the menu in add order: total, collisions, in, out, not the order they
        // were created in.
        networkMenu.add(collisionsItem);
        networkMenu.add(inBytesItem);
        networkMenu.add(outBytesItem);

        // add the items to the disk menu
        JMenuItem diskTotalItem = new JMenuItem(cd.getGraphName(CurrentData.DISK_TOTAL));
        JMenuItem diskReadsItem = new JMenuItem(cd.getGraphName(CurrentData.DISK_READS));
        JMenuItem diskWritesItem = new JMenuItem(cd.getGraphName(CurrentData.DISK_WRITES));
        diskTotalItem.addActionListener(listener);
        diskReadsItem.addActionListener(listener);
        diskWritesItem.addActionListener(listener);
        diskMenu.add(diskTotalItem);
        diskMenu.add(diskReadsItem);
        diskMenu.add(diskWritesItem);

        // create the listeners
        WindowListener wl = new WindowListener();

        // create the "Window" menu and menu items
        JMenu windowMenu = new JMenu("Window");
        // Only the three layout items share the ButtonGroup, so at most one is selected; the
        // initial choice mirrors Preferences.windowLayout.
        ButtonGroup group = new ButtonGroup();
        JRadioButtonMenuItem squareItem = new JRadioButtonMenuItem("Square", Preferences.windowLayout == Preferences.SQUARE);
        squareItem.addActionListener(wl);
        // META_MASK binds the shortcuts to the Meta key, which is Command on macOS.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.META_MASK);
        squareItem.setAccelerator(ks);
        windowMenu.add(squareItem);
        JRadioButtonMenuItem horizontalItem = new JRadioButtonMenuItem("Horizontal", Preferences.windowLayout == Preferences.HORIZONTAL);
        horizontalItem.addActionListener(wl);
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.META_MASK);
        horizontalItem.setAccelerator(ks);
        windowMenu.add(horizontalItem);
        JRadioButtonMenuItem verticalItem = new JRadioButtonMenuItem("Vertical", Preferences.windowLayout == Preferences.VERTICAL);
        verticalItem.addActionListener(wl);
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_MASK);
        verticalItem.setAccelerator(ks);
        windowMenu.add(verticalItem);
        group.add(horizontalItem);
        group.add(verticalItem);
        group.add(squareItem);
        windowMenu.addSeparator();
        // Text Only Display stays outside the group, so it toggles on its own; it starts selected
        // when Preferences.minimized is set.
        JRadioButtonMenuItem minimizeItem = new JRadioButtonMenuItem("Text Only Display", Preferences.minimized);
        minimizeItem.addActionListener(wl);
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.META_MASK);
        minimizeItem.setAccelerator(ks);
        windowMenu.add(minimizeItem);
        myMenuBar.add(windowMenu);

        setJMenuBar(myMenuBar);

    }// end createMenu()


    /**
     * Dispatches on the clicked item's label, so these strings must match the ones createMenu
     * gives the items; a label that matches none does nothing.
     */
    class WindowListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JMenuItem theItem = (JMenuItem) e.getSource();
            if (theItem.getText().equals("Text Only Display")) {
                // The stored minimized flag, not the item's check state, decides which way the
                // window changes.
                if (Preferences.minimized) {
                    maximize();
                } else {
                    minimize();
                }
            } else if (theItem.getText().equals("Square")) {
                square();
            } else if (theItem.getText().equals("Horizontal")) {
                horizontal();
            } else if (theItem.getText().equals("Vertical")) {
                vertical();
            }
        }
    }


    /**
     * Stores the chosen graph type, lets resetDataType retitle the grapher and clear its history,
     * then sets Preferences.reset_graph.
     */
    class Listener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JMenuItem item = (JMenuItem) e.getSource();
            Preferences.graph_type = cd.getGraphType(item.getText());
            Dashboard.grapher.resetDataType();
            Preferences.reset_graph = true;
        }
    }

} // end DashboardFrame class
