/*
 * Adds a downward velocity that grows by a fixed step on each update and does not depend on
 * elapsed time.
 */
package app.effect.particle;

public class GravityModifier implements ParticleModifier {

    public float gravity;
    public Vec3 velocity;
    
    public GravityModifier(){
        velocity=Vec3.of(0f,1f,0f);
        gravity = 0.05f;
    }
    
    public GravityModifier(float gravity) {
        this.velocity=Vec3.of(0f,1f,0f);
        this.gravity = gravity;
    }
    
    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public Vec3 getVelocity() {
        return velocity;
    }

    @Override
    public ParticleModifier copy() {
        // The copy starts again from a y velocity of 1, so each particle speeds up from scratch:
        // with 0.05, ten updates give 1.5.
        return new GravityModifier(gravity);
    }

    @Override
    public void update(float elapsed) {
        velocity.y+=gravity;
    }
    
}
