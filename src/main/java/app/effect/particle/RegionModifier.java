/*
 * Pushes a particle with a velocity that grows on every update, but only while the particle is
 * inside a rectangle that defaults to the full display. Particle.update checks isInside and
 * isAlive, and disables a particle's copy once that particle leaves after entering.
 */
package app.effect.particle;

import android.content.res.Resources;
import android.graphics.Rect;

public class RegionModifier implements ParticleModifier {
    public Rect bounds;
    /**
     * By default the push is one unit to the left per update.
     */
    public Vec3 velocity = new Vec3(-1f,0f,0f);
    public boolean enabled = true;

    /**
     * 使用指定速度构造
     *
     * @param velocityX   速度x矢量
     * @param velocityY   速度y矢量
     * @param velocityZ   速度z矢量
     */
    public RegionModifier(float velocityX, float velocityY, float velocityZ) {
        this.velocity.x = velocityX;
        this.velocity.y = velocityY;
        this.velocity.z = velocityZ;
        initBounds();
    }

    public RegionModifier() {
        initBounds();
    }
    private void initBounds(){
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight =  Resources.getSystem().getDisplayMetrics().heightPixels;
        bounds =new Rect(0,0,screenWidth,screenHeight);
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public boolean isAlive() {
        return enabled;
    }

    /**
     * 获取速度矢量
     *
     * @return 速度矢量
     */
    @Override
    public Vec3 getVelocity() {
        return velocity;
    }

    /**
     * 返回当前对象的副本
     *
     * @return
     */
    @Override
    public ParticleModifier copy() {
        // The copy gets its own Rect and Vec3, so disabling or speeding up one particle's copy
        // leaves the registered modifier and other particles unaffected.
        Rect boundsCopy = new Rect(this.bounds);
        RegionModifier copy = new RegionModifier();
        copy.setVelocity(this.velocity.x, this.velocity.y, this.velocity.z);
        copy.setBounds(boundsCopy);
        return copy;
    }

    /**
     * 关闭修改者
     */
    public void disable() {
        enabled = false;
    }

    /**
     * 开启修改者
     */
    public void enable() {
        enabled = true;
    }

    /**
     * 设置速度
     *
     * @param velocityX 速度x矢量
     * @param velocityY 速度y矢量
     * @param velocityZ 速度z矢量
     */
    public void setVelocity(float velocityX, float velocityY, float velocityZ) {

        this.velocity.x = velocityX;
        this.velocity.y = velocityY;
        this.velocity.z = velocityZ;
    }

    /**
     * 是否在矩形内部
     *
     * @param x x
     * @param y y
     * @return 是否在矩形内部
     */
    public boolean isInside(float x, float y) {
        // Coordinates are truncated before the test, and null bounds count as outside.
        return (bounds != null && bounds.contains((int) x, (int) y));
    }

    @Override
    public void update(float elapsed) {
        // 0.5f表示速率的大小
        float factor = 0.5f / elapsed;
        // Each call scales velocity by 1 + 0.5 / elapsed, so it grows geometrically: at an elapsed
        // of 16, x goes from -1 to -1.03125.
        this.velocity.x = this.velocity.x + this.velocity.x * factor;
        this.velocity.y = this.velocity.y + this.velocity.y * factor;
    }

}
