/*
 * Returns a new unit-length copy of a Vec3 by dividing each component by its length; a zero vector
 * yields NaN components.
 */
package app.effect.image;

import app.effect.particle.Vec3;

public class VectorUtils {

    public static Vec3 normalize(Vec3 vec) {
        Vec3 newVec = new Vec3();
        float len = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y + vec.z * vec.z);
        newVec.x = vec.x / len;
        newVec.y = vec.y / len;
        newVec.z = vec.z / len;
        return newVec;
    }
}
