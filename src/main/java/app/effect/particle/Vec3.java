package app.effect.particle;

/**
 * <p>
 * Represents a three-dimensions vector.
 * </p>
 */
public class Vec3 {
    /**
     * value on the x axis.
     */
    public float x;
    /**
     * value on the y axis.
     */
    public float y;
    /**
     * value on the z axis.
     */
    public float z;

    /**
     * Creates a zero vector.
     */
    public Vec3() {
        // All components default to 0.
        super();
    }

    /**
     * Returns a {@code Vec3} instance with the specified coordinates.
     *
     * @param x point on x axis
     * @param y point on y axis
     * @param z point on z axis
     * @return {@code Vec3} with specified coordinates
     */
    public static Vec3 of(float x, float y, float z) {
        // Fields are public and mutable, so a vector handed out by getVelocity can be changed in
        // place, as GravityModifier does.
        return new Vec3(x, y, z);
    }

    @Override
    public String toString() {
        return "Vec3{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
