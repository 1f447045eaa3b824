/*
 * Paints one graph in a circular layout that is worked out again on every paint from the panel's
 * current size. The nodes go at equal angles around the centre. All fan-out edges are drawn first
 * as gray arrows, then the blue dots and black labels on top of them. The coordinates sit in
 * arrays indexed like the node list, which is how an edge target is turned back into a point.
 */
package talbezo.guimdi;

import talbezo.project.NamedId;
import talbezo.structure.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * Draws one graph: its nodes as labelled dots evenly placed on a circle, its edges as arrows from
 * each node to the nodes in its fan-out.
 */
public class GraphView extends JPanel
{
    private final Graph _graph;

    public GraphView(final Graph graph)
    {
        _graph = graph;
        setBackground(Color.white);
    }

    protected void paintComponent(final Graphics g)
    {
        super.paintComponent(g);

        final List nodes = new ArrayList(_graph.getAllNodes());
        final int[] x = new int[nodes.size()];
        final int[] y = new int[nodes.size()];
        // The radius is half the shorter side minus MARGIN, but never less than 10. On a 300 by
        // 300 panel it is 150 - 40 = 110, so the first node, at angle 0, sits at (260, 150).
        final int radius = Math.max(10, Math.min(getWidth(), getHeight()) / 2 - MARGIN);
        for (int i = 0; i < x.length; i++) {
            // The angles step by 2π/n from 0, so four nodes get 0, 90, 180 and 270 degrees.
            // Swing's y axis grows downward, so 90 degrees lies below the centre.
            final double angle = 2 * Math.PI * i / x.length;
            x[i] = getWidth() / 2 + (int) (radius * Math.cos(angle));
            y[i] = getHeight() / 2 + (int) (radius * Math.sin(angle));
        }

        g.setColor(Color.gray);
        for (int i = 0; i < x.length; i++) {
            for (final Iterator it = _graph.getFanOut(nodes.get(i)).iterator(); it.hasNext(); ) {
                // A fan-out target that is not among the drawn nodes gets -1 from indexOf and is
                // skipped, so no arrow points off the circle.
                final int j = nodes.indexOf(it.next());
                if (j >= 0) drawArrow(g, x[i], y[i], x[j], y[j]);
            }
        }

        final FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < x.length; i++) {
            final String name = ((NamedId) nodes.get(i)).getFullName();
            g.setColor(Color.blue);
            g.fillOval(x[i] - DOT_RADIUS, y[i] - DOT_RADIUS, 2 * DOT_RADIUS, 2 * DOT_RADIUS);
            g.setColor(Color.black);
            // Centered above the dot, but kept inside the panel.
            final int textX = Math.max(2, Math.min(getWidth() - fm.stringWidth(name) - 2, x[i] - fm.stringWidth(name) / 2));
            // The baseline is 3 pixels above the top of the dot, so the label never overlaps its
            // own dot.
            g.drawString(name, textX, y[i] - DOT_RADIUS - 3);
        }
    }

    /**
     * A line whose head ends at the border of the target dot.
     */
    private void drawArrow(final Graphics g, final int x1, final int y1, final int x2, final int y2)
    {
        final double angle = Math.atan2(y2 - y1, x2 - x1);
        // The tip is pulled back along the line by DOT_RADIUS, toward the source, so it stops at
        // the rim of the target dot.
        final int tipX = x2 - (int) (DOT_RADIUS * Math.cos(angle));
        final int tipY = y2 - (int) (DOT_RADIUS * Math.sin(angle));
        g.drawLine(x1, y1, tipX, tipY);
        // The head is a filled triangle. Its two back corners lie HEAD_LENGTH from the tip, at
        // HEAD_ANGLE radians (about 23 degrees) on either side of the line's direction.
        g.fillPolygon(
            new int[] {tipX,
                       tipX - (int) (HEAD_LENGTH * Math.cos(angle - HEAD_ANGLE)),
                       tipX - (int) (HEAD_LENGTH * Math.cos(angle + HEAD_ANGLE))},
            new int[] {tipY,
                       tipY - (int) (HEAD_LENGTH * Math.sin(angle - HEAD_ANGLE)),
                       tipY - (int) (HEAD_LENGTH * Math.sin(angle + HEAD_ANGLE))},
            3);
    }

    /**
     * This gap is kept between the circle and the panel edge, which leaves room for the labels
     * above the topmost dots.
     */
    private static final int MARGIN = 40;
    private static final int DOT_RADIUS = 5;
    private static final int HEAD_LENGTH = 12;
    private static final double HEAD_ANGLE = 0.4;
}
