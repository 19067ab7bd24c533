/*
 * Draws a scrolling bar graph of one statistic inside a titled panel. Callers feed totals through
 * updateData to the inner Surface, which turns each into a per-interval rate, raises its scale if
 * needed and asks for a repaint. Each paint stores the latest rate as the newest bar and scrolls
 * older bars left once the array is nearly full. Drawing goes into an off-screen image whose y
 * axis is flipped so bars grow up from the bottom. resetDataType retitles the panel for a new
 * statistic and clears the stored bars and scale.
 */
package com.alvito.dashboard;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Creates a grapher object based on the Surface class and formats it as
 * a bordered panel.
 */
public class Grapher extends JPanel {

    public Surface surf;
    Preferences prefs;
    CurrentData cd;
    /**
     * Kept so resetDataType can swap the border; suffix is appended to the scale maximum in the
     * label.
     */
    TitledBorder myBorder;
    String suffix;

    /**
     * Grapher constructor
     *
     * @param title The title of the graph
     */
    public Grapher(String title, String suffix) {
        this.suffix = suffix;
        prefs = Dashboard.prefs;
        cd = Dashboard.currentData;
        setLayout(new BorderLayout());
        myBorder = BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), title, TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION);
        setBorder(myBorder);
        // Surface reads prefs and suffix through this owner while painting, which is why prefs is
        // assigned before it is created.
        add(surf = new Surface(this));
        surf.setVisible(true);
    }

    /**
     * Title and suffix come from cd's current graph; resetData then drops the stored bars and
     * resets the scale.
     */
    public void resetDataType() {
        myBorder = BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), cd.getGraphName(), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION);
        setBorder(myBorder);
        suffix = cd.getGraphSuffix();
        surf.resetData();
    }

    /**
     * Does nothing until the Surface exists.
     */
    public void updateData(final int data) {
        if (surf != null) {
            surf.updateBytes(data);
        }
    }

    public static class Surface extends JPanel {

        /**
         * w and h are the size the buffer was made for; a mismatch with getSize marks a resize.
         */
        private int w;
        private int h;
        private BufferedImage bimg;
        private Graphics2D big;
        private int ptNum;
        private int[] totals;
        private int ascent, descent;
        /**
         * totalBytes is the latest per-interval rate; maxBytes is the top of the scale and never
         * falls below 1, so bar heights never divide by zero.
         */
        private int totalBytes;
        private int maxBytes, newMax;
        float ssH;
        float graphHeight;
        private Rectangle graphOutlineRect;
        private Line2D graphLine;
        private boolean resized;
        boolean running;
        AffineTransform flipYt;
        AffineTransform saveXform;
        float remainingWidth;
        int graphX, graphW, graphH;
        /**
         * graphY is the bottom margin in flipped coordinates, and consecutive bars sit
         * widthDivider pixels apart.
         */
        final static int graphY = 2;
        static final int widthDivider = 2;
        int dividedWidth;
        float topString;
        float midString;
        int graphRow;
        BasicStroke lineStroke;
        private final Grapher owner;

        public Surface(final Grapher owner) {
            this.owner = owner;
            ptNum = 0;
            totalBytes = 0;
            maxBytes = 0;
            newMax = 0;
            graphOutlineRect = new Rectangle();
            graphLine = new Line2D.Float();
            resized = false;
            running = true;
            maxBytes = 2;
            lineStroke = new BasicStroke(2.0f);
            flipYt = new AffineTransform(1, 0, 0, -1, 0, 0);

        }

        /**
         * A null totals makes the next paint allocate a fresh array and restart at ptNum 0.
         */
        void resetData() {
            maxBytes = 2;
            totals = null;
        }


        /**
         * paint (graphics) method
         */
        public void paint(Graphics g) {
            // Nothing can be drawn until the first updateBytes has created the buffer.
            if (big == null) {
                return;
            }  // still creating buffer
            big.setColor(owner.prefs.backgroundColor);
            big.clearRect(0, 0, w, h); // clear the buffer
            big.fillRect(0, 0, w, h);
            // Geometry is recomputed only after updateBytes flags a size change. Example: w 200, h
            // 100 and a 14-pixel font height give graphX 20, graphW 160, room for 80 bars, graphH
            // 85 and a midline at row 42.
            if (resized) {
                big.setStroke(lineStroke);
                graphH = (int) (graphHeight - ssH - 1);
                remainingWidth = (float) w - 20.0f - 10.0f;
                // Captures the y-flip installed by updateBytes so it can be restored after the
                // label is drawn.
                saveXform = big.getTransform();
                graphX = 20;
                graphW = w - graphX - 20;
                // each data point takes widthDivider pixels of the graph width
                dividedWidth = graphW / widthDivider;
                graphOutlineRect.setRect(graphX, graphY, graphW, graphH);
                topString = -(float) (graphH + ssH - 8);
                graphRow = graphH / 2;
                resized = false;
            }

            // is the number of totals the same as the current number of data points?
            if (totals == null) { // new graph
                totals = new int[dividedWidth];
                ptNum = 0;
            } else if (totals.length != dividedWidth) { // panel has been resized?
                int[] tmpt = null;
                if (ptNum < dividedWidth) {  // can copy all values
                    tmpt = new int[ptNum];
                    System.arraycopy(totals, 0, tmpt, 0, tmpt.length);
                } else { // won't fit - keep only the most recent values that fit
                    tmpt = new int[dividedWidth];
                    System.arraycopy(totals, totals.length - tmpt.length, tmpt, 0, tmpt.length);
                    ptNum = tmpt.length - widthDivider;
                }
                totals = new int[dividedWidth];
                System.arraycopy(tmpt, 0, totals, 0, tmpt.length);

            } // now totals contains the same number of points visible
            // in the panel

            big.transform(flipYt);
            big.setColor(owner.prefs.textColor);
            big.drawString(maxBytes + owner.suffix, w / 2 - 10, topString);
            big.setTransform(saveXform);

            big.setColor(owner.prefs.gridColor);
            graphLine.setLine(graphX, graphRow, graphX + graphW, graphRow);
            big.draw(graphLine);

            big.setColor(owner.prefs.lineColor);

            // Every paint writes the latest rate into slot ptNum, so the rightmost bar always
            // shows totalBytes.
            totals[ptNum] = totalBytes; // add the current running total

            // draw the graph
            int j = graphX + graphW - ((ptNum + 1) * widthDivider);
            for (int k = 0; k <= ptNum; k++) {
                if (totals[k] != 0) {
                    big.drawLine(j, graphY + 2, j,
                            (int) (graphY + graphH * ((float) totals[k] / maxBytes)));
                }
                j += widthDivider;
            }

            big.setColor(owner.prefs.gridColor);
            big.draw(graphOutlineRect);

            // at capacity?
            if (ptNum + widthDivider >= totals.length) {
                // if first point will roll off graph, re-evaluate maxbytes
                if (totals[0] >= maxBytes) {
                    // When the bar about to leave held the maximum, the scale is recomputed from
                    // the remaining bars with a floor of 1; dropping 900 from 900, 300, 500 sets
                    // maxBytes to 500.
                    newMax = 1;
                    for (int j1 = 1; j1 <= ptNum; j1++) { // runs only once per max rollover
                        newMax = (totals[j1] > newMax) ? totals[j1] : newMax;
                    }
                    maxBytes = newMax;
                }
                // Shifts bars 1 through ptNum down one slot while ptNum stays put, so the next
                // paint overwrites the freed slot.
                System.arraycopy(totals, 1, totals, 0, ptNum);  // data rollover
            } else {
                ptNum++;
            }

            // The finished buffer reaches the screen in one drawImage call, so no half-drawn frame
            // is shown.
            g.drawImage(bimg, 0, 0, this);  // last

        }


        /**
         * Integer division turns the running total into a per-interval rate, such as 7000 with
         * interval 2 giving 3500; the scale only grows here.
         */
        public void updateBytes(final int total) {
            totalBytes = total / Preferences.interval;

            if (totalBytes > maxBytes) {
                maxBytes = totalBytes;
            }

            Dimension d = getSize();
            // A new size replaces the buffer and its Graphics2D, sets the label font, and installs
            // a flip that maps y to h minus y so bar coordinates count up from the bottom.
            if (d.width != w || d.height != h) {

                resized = true;

                w = d.width;
                h = d.height;

                bimg = (BufferedImage) createImage(w, h);
                big = bimg.createGraphics();

                big.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

                big.setFont(owner.prefs.textPanelFont);

                FontMetrics fm = big.getFontMetrics(owner.prefs.textPanelFont);
                ascent = fm.getAscent();
                descent = fm.getDescent();
                ssH = ascent + descent;
                graphHeight = h;
                AffineTransform flipY = new AffineTransform(1, 0, 0, -1, 0, graphHeight);
                big.transform(flipY);
            }
            // repaint schedules paint, which records this rate as the next bar.
            repaint();
        }

    }
}
