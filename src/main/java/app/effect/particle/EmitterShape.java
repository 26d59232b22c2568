package app.effect.particle;

/**
 * Chooses which spawn routine ParticleEmitter.draw calls for each new particle.
 */
public enum EmitterShape {
    /** 点 */
    POINT,
    /** 直线 */
    LINE,
    /** 矩形 */
    RECTANGLE
}
