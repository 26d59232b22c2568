/*
 * Holds one moving sprite: an integer position, a velocity scaled by a per-axis acceleration
 * factor, its own modifier copies, rotation, scale and age. The emitter calls update to move it,
 * draw to paint it through a reused Matrix, isOutOfBounds to decide removal, and release on
 * removal. Each draw depends on the lastPosition left by the previous draw.
 */
package app.effect.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import app.effect.image.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Particle {
    public Bitmap bitmap;
    public Paint paint;  //像素绘制
    public Rect bounds;  //边界
    public Position position;  //当前位置
    public float rotation;  //旋转
    public Matrix matrix;
    public float age;  //年龄
    public boolean first = true;
    public Position lastPosition;
    public float lifetime;
    public float lastAge = 0f;     //上次粒子已经存在的时间
    public Vec3 velocity;
    public Vec3 acceleration;
    public List<ParticleModifier> modifiers;
    public float frame;
    public Map<ParticleModifier, Boolean> modifierState;
    public int direction = 1;
    public float scale;
    public Random random;


    /**
     * The position is copied, so moving this particle leaves the emitter's origin untouched. The
     * alpha passed to setBitmapAlpha is lifetime times 256, truncated, so 0.6 gives 153.
     */
    public Particle(Random random, Bitmap bitmap, Position position, Rect bounds, Vec3 velocity, Vec3 acceleration, List<ParticleModifier> modifiers, float lifetime, float rotation, float scale, float frame) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
        lastPosition = new Position();
        modifierState = new HashMap<ParticleModifier, Boolean>();
        this.random = random;
        this.position = Position.of(position.x, position.y);
        this.bounds = bounds;
        this.velocity = velocity;
        this.acceleration = acceleration;
        this.modifiers = modifiers;
        this.lifetime = lifetime;
        this.rotation = rotation;
        this.scale = scale;
        this.frame = frame;
        this.direction = random.nextFloat() > 0.5 ? 1 : -1;
        this.bitmap=ImageUtils.copyBitmap(bitmap);
        this.bitmap=ImageUtils.setBitmapAlpha(this.bitmap,(int) (this.lifetime * 256));
    }

    public void update(float elapsed) {
        // The first draw, or a second one in the same millisecond, has no time to divide by.
        if (elapsed <= 0) return;
        //当前位置
        position.x += (int) ((acceleration.x + 1) * velocity.x);
        // Both axes move by (acceleration + 1) times velocity, truncated to int: with accel.y 2
        // and velocity.y -0.7, y changes by -2.
        position.y += (int) ((acceleration.y + 1) * velocity.y);

        if (modifiers != null) {
            //修改者集合
            for (ParticleModifier modifier : modifiers) {
                boolean alive = true;
                // Region modifiers apply only while the particle is inside their bounds. If the
                // particle is recorded as having entered and is then found outside, this
                // particle's copy is disabled. Nothing here enables it again, so it stays off even
                // if the particle returns. Other modifier types apply on every call.
                if (modifier instanceof RegionModifier) {
                    boolean inside = ((RegionModifier) modifier).isInside(position.x, position.y);
                    if (inside && !modifierState.containsKey(modifier)) {
                        modifierState.put(modifier, true);
                    }
                    if (!inside && modifierState.containsKey(modifier)) {
                        ((RegionModifier) modifier).disable();
                    }
                    alive = inside & modifier.isAlive();
                }
                if (alive) {
                    modifier.update(elapsed);
                    Vec3 velocity = modifier.getVelocity();
                    position.x += velocity.x;
                    position.y += velocity.y;
                }
            }
        }

        // Rotation, frame and age all grow with the inverse of elapsed, so shorter frames advance
        // them more; an elapsed of 16 adds 0.0625 to age.
        rotation += direction * (10 + random.nextInt(15)) * (1 / elapsed);
        frame += 0.3f / elapsed;
        if (frame >= 1f) frame = 0f;
        age += 1 * (1 / elapsed);
        if (age - lastAge > 0.1f && age <= lifetime) {
            lastAge = age;
        }
    }
    //是否超出边界
    public boolean isOutOfBounds() {
        return !bounds.contains(position.x, position.y);
    }

    public void draw(Canvas c) {
        //画的位置
        int px = position.x + bitmap.getWidth() / 2;
        int py = position.y + bitmap.getHeight() / 2;
        int dx;
        int dy;
        // After the first draw, the matrix starts at the bitmap centre and adds the movement since
        // the last draw. On the first draw the bitmap's top-left is placed at the position
        // instead. Rotation and scale are then applied about the centre.
        if (!first) {
            dx = position.x - lastPosition.x;
            dy = position.y - lastPosition.y;
            matrix.setTranslate(px, py);
        } else {
            dx = position.x;
            dy = position.y;
            first = false;
            matrix.setTranslate(0, 0);
        }
        matrix.postTranslate(dx, dy);
        matrix.postRotate(rotation, px, py);
        matrix.postScale(scale, scale, px, py);
        c.drawBitmap(bitmap, matrix, paint);
        lastPosition.x = position.x;
        lastPosition.y = position.y;
    }

    public void release() {
        bitmap = null;
        modifiers.clear();
        modifierState.clear();
    }

}
