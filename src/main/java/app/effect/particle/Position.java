package app.effect.particle;

/**
 * <p>
 * Holds information about the position of an entity.
 * </p>
 */
public class Position {

    /**
     * position on x-axis.
     */
    public int x;
    /**
     * position on y-axis.
     */
    public int y;

    /**
     * Creates a {@code Position} instance with the specified x and y coordinates.
     *
     * @param x position on x axis
     * @param y position on y axis
     * @return A Position instance with coordinates specified
     */
    public static Position of(int x, int y) {
        // Returns a new instance on each call, so Particle can copy an emitter origin and move it
        // freely.
        Position p = new Position();
        p.x = x;
        p.y = y;
        return p;
    }

    @Override
    public String toString() {
        return "Position{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
