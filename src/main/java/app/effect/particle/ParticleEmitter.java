/*
 * Spawns particles from a point, a horizontal line or a rectangle and drives them each frame.
 * Construction loads the bitmaps and the clip area. draw measures elapsed time from the clock and
 * spawns at most one particle once the timer passes interval. It then removes particles outside
 * the area and updates and draws the rest. Each spawn routine picks an angle, bitmap, acceleration
 * and scale from the shared Random and gives the particle its own copies of the registered
 * modifiers, so modifiers added later reach only newer particles.
 */
package app.effect.particle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleEmitter {
    public static final String TAG = "Particle";
    public static final int UNIT_SCALE = 1;  //粒子放缩
    public int maxParticles;   //最大粒子数
    public Context context;
    public List<Particle> particles = new ArrayList<Particle>();  //粒子集合
    /**
     * 粒子位图集合
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>(); //图片集合
    public Vec3 gravity = new Vec3();
    public long elapsed = 0;
    /**
     * duration and maxParticles together set interval, the milliseconds between spawns: 3000 over
     * 100 particles gives 30.
     */
    public long duration = 3000;
    public long lastTime = 0;
    public long interval = 0; //发射间隔
    public long timer = 0;
    public Rect bounds;
    public Rect area;
    public EmitterShape shape;
    public Position startPosition;  //发射点
    public Position endPosition;   //发射结束点
    public int angleRange;  //角度极差
    public int baseAngle;  //基础角
    public float randomLimit = 0.8f;
    public List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>(); //粒子修改者
    public int screenWidth;  //屏幕宽度
    public int screenHeight;  //屏幕高度
    public Random random = new Random();

    /** 当前发射器发射点 */
    public Position origin;


    //创建发射器

    /**
     * @param context
     * @param origin       起始位置
     * @param bitmapIds    粒子位图id
     * @param clipBounds   屏幕
     * @param angleRange   角度极差
     * @param baseAngle    基础角
     * @param maxParticles 最大粒子数
     * @param randomLimit  随机率
     */
    public ParticleEmitter(Context context, Position origin, int[] bitmapIds, Rect clipBounds, int angleRange, int baseAngle, int maxParticles, float randomLimit) {
        this.context = context;
        this.origin = origin;
        this.shape = EmitterShape.POINT;
        this.angleRange = angleRange;
        this.baseAngle = baseAngle;
        // Assigning maxParticles directly leaves interval at 0, so each draw spawns a particle
        // until setDuration is called.
        this.maxParticles = maxParticles;
        this.randomLimit = randomLimit;
        // The spawn routines truncate each component to int and pass it to Random.nextInt, so
        // every component must be at least 1; with 5, acceleration components fall in 0 to 4.
        this.setGravity(5f * UNIT_SCALE, 5f * UNIT_SCALE, 5f * UNIT_SCALE);
        //加载图片
        if (bitmapIds == null || bitmapIds.length <= 0) {
            // A null or empty id array is rejected because every spawn picks a bitmap with
            // Random.nextInt(bitmaps.size()).
            throw new RuntimeException("Must add one resource at least.");
        }
        for (int id : bitmapIds) {
            // Each id must resolve to a BitmapDrawable, or the cast throws ClassCastException.
            BitmapDrawable drawable = (BitmapDrawable) (this.context.getResources().getDrawable(id));
            bitmaps.add(drawable.getBitmap());
        }
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Without clipBounds, the area is the whole display taken from the system metrics;
        // particles that leave the area are removed in draw.
        if (clipBounds != null) {
            area = clipBounds;
        } else {
            area = new Rect(0, 0, screenWidth, screenHeight);
        }
    }

    public ParticleEmitter(Context context, Position startPosition, Position endPosition, int[] bitmapIds, Rect clipBounds, int angleRange, int baseAngle, int maxParticles, float randomLimit, EmitterShape shape) {
        this.context = context;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.shape = shape;
        this.angleRange = angleRange;
        this.baseAngle = baseAngle;
        this.randomLimit = randomLimit;
        // Unlike the point constructor, this goes through setMaxParticles, so interval is derived
        // from the default duration; a maxParticles of 0 throws ArithmeticException there.
        this.setMaxParticles(maxParticles);
        this.setGravity(5f * UNIT_SCALE, 5f * UNIT_SCALE, 5f * UNIT_SCALE);
        //加载图片
        if (bitmapIds == null || bitmapIds.length <= 0) {
            throw new RuntimeException("Must add one resource at least.");
        }
        for (int id : bitmapIds) {
            BitmapDrawable drawable = (BitmapDrawable) (this.context.getResources().getDrawable(id));
            bitmaps.add(drawable.getBitmap());
        }
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (clipBounds != null) {
            area = clipBounds;
        } else {
            area = new Rect(0, 0, screenWidth, screenHeight);
        }
    }

    //设置重力
    public void setGravity(float gravityX, float gravityY, float gravityZ) {
        gravity.x = gravityX;
        gravity.y = gravityY;
        gravity.z = gravityZ;
    }

    //设置持续时间
    public void setDuration(long duration) {
        // Integer division truncates: a duration of 1000 and 3 particles give an interval of 333.
        this.duration = duration;
        this.interval = this.duration / this.maxParticles;
    }

    //设置最大粒子数
    public void setMaxParticles(int maxParticles) {
        this.maxParticles = maxParticles;
        this.interval = this.duration / this.maxParticles;
    }

    //添加粒子修改者
    public void addModifier(ParticleModifier modifier) {
        //如果粒子修改者不在修改者集合中，添加到集合中
        if (!modifiers.contains(modifier)) {
            // Membership uses equals, which GravityModifier and RegionModifier do not override, so
            // only the same instance counts as a duplicate.
            modifiers.add(modifier);
        }
    }

    /**
     * 随机发射点型粒子
     *
     * @return 粒子对象
     */
    private Particle spawnPoint() {
        //设置种子
        random.setSeed(System.currentTimeMillis());
        //随机角度
        int angle = angleRange > 0 ? baseAngle + (random.nextInt(angleRange)) : baseAngle;
        // One subtraction wraps angles from 360 to 719, so base 350 plus 20 gives 10. Larger sums
        // stay at or above 360, and velocityFromAngle returns a zero vector for them.
        if (angle >= 360)
            angle -= 360;
        //随机图片
        int index = random.nextInt(bitmaps.size());
        Bitmap bitmap = bitmaps.get(index);
        //send some random velocity variation
        Vec3 velocity = velocityFromAngle(angle);
        //绘制-速度-加速度
        Vec3 accel = Vec3.of(random.nextInt((int) gravity.x), random.nextInt((int) gravity.y), random.nextInt((int) gravity.z));
        //粒子修改者集合
        List<ParticleModifier> mods = new ArrayList<ParticleModifier>();
        for (ParticleModifier modifier : this.modifiers) {
            mods.add(modifier.copy());
        }
        // mutate particle height randomly
        float scale = random.nextFloat();
        // Scale is uniform in [0, 1) and then capped at randomLimit, so with 0.8 every value above
        // 0.8 becomes 0.8.
        scale = scale > randomLimit ? randomLimit : scale;

        // Point particles all get lifetime 0.6, rotation 0 and frame 0, and all start at origin.
        return new Particle(random, bitmap, origin, area, velocity, accel, mods, 0.6f, 0, scale, 0);
    }

    /**
     * 随机发射直线型粒子
     *
     * @return 粒子对象
     */
    private Particle spawnLine() {
        //设置种子
        random.setSeed(System.currentTimeMillis());
        //随机角度
        int angle = angleRange > 0 ? baseAngle + (random.nextInt(angleRange)) : baseAngle;
        if (angle >= 360)
            angle -= 360;
        //随机图片
        int index = random.nextInt(bitmaps.size());
        Bitmap bitmap = bitmaps.get(index);
        //send some random velocity variation
        Vec3 velocity = velocityFromAngle(angle);
        //绘制-速度-加速度
        Vec3 accel = Vec3.of(random.nextInt((int) gravity.x), random.nextInt((int) gravity.y), random.nextInt((int) gravity.z));
        //粒子修改者集合
        List<ParticleModifier> mods = new ArrayList<ParticleModifier>();
        for (ParticleModifier modifier : this.modifiers) {
            mods.add(modifier.copy());
        }

        // 这里生成直线
        Position position = new Position();
        position.y = this.startPosition.y;
        // Only startPosition.y is used, so the line is horizontal; endPosition.x must exceed
        // startPosition.x or nextInt throws IllegalArgumentException.
        position.x = this.startPosition.x + random.nextInt(this.endPosition.x - this.startPosition.x);

        // mutate particle height randomly
        int rotation = random.nextInt(360);
        float scale = random.nextFloat();
        // Scale moves [0, 0.3) up by 0.3 and [0.7, 1) down by 0.2, which gives [0.3, 0.8).
        // Lifetime below is mapped the same way into [0.3, 0.8), so 0.9 becomes 0.7.
        scale = scale < 0.3 ? scale + 0.3f : scale;
        scale = scale >= 0.7 ? (float) (scale - 0.2) : scale;

        float lifetime = random.nextFloat();
        lifetime = lifetime < 0.3 ? lifetime + 0.3f : lifetime;
        lifetime = lifetime >= 0.65 ? lifetime - 0.2f : lifetime;

        return new Particle(random, bitmap, position, area, velocity, accel, mods, lifetime, rotation, scale, 0);
    }

    /**
     * 随机发射矩形
     *
     * @return 粒子对象
     */
    private Particle spawnRectangle() {
        //设置种子
        random.setSeed(System.currentTimeMillis());
        //随机角度
        int angle = angleRange > 0 ? baseAngle + (random.nextInt(angleRange)) : baseAngle;
        if (angle >= 360)
            angle -= 360;


        //随机图片
        int index = random.nextInt(bitmaps.size());
        Bitmap bitmap = bitmaps.get(index);

        Vec3 velocity = velocityFromAngle(angle);  //send some random velocity variation

        //绘制-速度-加速度
        Vec3 accel = Vec3.of(random.nextInt((int) gravity.x), random.nextInt((int) gravity.y), random.nextInt((int) gravity.z));
        //粒子修改者集合
        List<ParticleModifier> mods = new ArrayList<ParticleModifier>();
        for (ParticleModifier modifier : this.modifiers) {
            mods.add(modifier.copy());
        }

        int heightRange = this.endPosition.y - this.startPosition.y;  //y区间
        int widthRange = this.endPosition.x - this.startPosition.x;   //x区间

        // 这里生成矩形
        Position position = new Position();
        // With start (10, 20) and end (10, 220), y is drawn from 20 to 219 and x from 10 to 109.
        position.y = this.startPosition.y + random.nextInt(heightRange > 0 ? heightRange : 100);
        position.x = this.startPosition.x + random.nextInt(widthRange > 0 ? widthRange : 100);

        // mutate particle height randomly
        int rotation = random.nextInt(360);
        float scale = random.nextFloat();
        scale = scale < 0.3 ? scale + 0.3f : scale;
        // Here the upper band drops by only 0.13, so scale lies in [0.3, 0.87). Lifetime drops by
        // 0.1 above 0.65 and lies in [0.3, 0.9), so 0.95 becomes 0.85.
        scale = scale >= 0.7 ? (float) (scale - 0.13) : scale;

        float lifetime = random.nextFloat();
        lifetime = lifetime < 0.3 ? lifetime + 0.3f : lifetime;
        lifetime = lifetime >= 0.65 ? lifetime - 0.1f : lifetime;

        return new Particle(random, bitmap, position, area, velocity, accel, mods, lifetime, rotation, scale, 0);
    }

    /**
     * Returns a unit direction with y negated, so 45 degrees gives about (0.707, -0.707). Angles
     * below 0 or at 360 and above match no branch and give the zero vector, which leaves movement
     * to the modifiers.
     */
    private Vec3 velocityFromAngle(float angle) {
        Vec3 result = Vec3.of(0, 0, 0);
        double rad = Math.toRadians(angle);
        // use polar coordinates to calculate x,y so we can use a random angle range
        // NOTE: y calculation is inverted because the screen coordinate space is also inverted (y is positive in negative direction)
        if (angle >= 0 && angle < 90) {
            result.x = (float) Math.cos(rad);
            result.y = -(float) Math.sin(rad);
        } else if (angle >= 90 && angle < 180) {
            result.x = (float) Math.cos(rad);
            result.y = -(float) Math.sin(rad);
        } else if (angle >= 180 && angle < 270) {
            result.x = (float) Math.cos(rad);
            result.y = -(float) Math.sin(rad);
        } else if (angle >= 270 && angle < 360) {
            result.x = (float) Math.cos(rad);
            result.y = -(float) Math.sin(rad);
        }
        return result;
    }

    /*
    按间隔生成新粒子，然后更新并绘制所有粒子
     */
    public void draw(Canvas canvas) {
        long currentTime = System.currentTimeMillis();
        // The first call seeds lastTime, so elapsed is 0 and particles skip their update that
        // frame.
        if (lastTime == 0) {
            lastTime = currentTime;
        }
        elapsed = currentTime - lastTime;
        lastTime = currentTime;
        // The size check runs before adding, so the list can grow to maxParticles + 1. At most one
        // particle spawns per call, and resetting the timer to 0 drops any extra time.
        if (particles.size() <= maxParticles) {
            timer += elapsed;
            if (timer >= interval) {
                timer = 0;
                //生成粒子
                if (this.shape == EmitterShape.POINT) {
                    particles.add(spawnPoint());
                } else if (this.shape == EmitterShape.LINE) {
                    particles.add(spawnLine());
                } else if (this.shape == EmitterShape.RECTANGLE) {
                    particles.add(spawnRectangle());
                }

            }
        }
        // 储存当前的canvas
        canvas.save();
        // 粒子池对象
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            // Bounds are tested against the position from the last update. A particle that moves
            // out is still drawn once and is removed on the next call, where release clears its
            // own modifier copies.
            Particle p = it.next();
            //如果粒子溢出了边界
            if (p.isOutOfBounds()) {
                // 资源释放然后移除
                p.release();
                it.remove();
            } else {
                // 更新粒子，然后画粒子
                p.update(elapsed);
                p.draw(canvas);
            }
        }
        // 恢复画布之前的状态
        canvas.restore();
    }
}
