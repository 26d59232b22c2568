package app.effect.particle;

public interface ParticleModifier {
    /**
     *
     * @return 修改者是否存活
     */
    boolean isAlive();

    /**
     * 获取速度矢量
     * @return
     */
    Vec3 getVelocity();

    /**
     * The emitter calls this once per spawned particle, so per-particle state is not shared.
     */
    ParticleModifier copy();

    /**
     *
     * @param elapsed 每次调用所间隔的时间
     */
    void update(float elapsed);
}
