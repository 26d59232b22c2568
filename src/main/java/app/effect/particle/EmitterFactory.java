/*
 * Builds ParticleEmitter instances for the three emitter shapes by passing every argument
 * unchanged to a constructor. The point variant uses the single-origin constructor. The line and
 * rectangle variants share the two-position constructor and differ only in the EmitterShape they
 * pass, which later chooses the spawn routine in draw.
 */
package app.effect.particle;

import android.content.Context;
import android.graphics.Rect;

public class EmitterFactory {
    public static ParticleEmitter createPoint(Context context, Position origin, int[] bitmapIds, Rect clipBounds, int angleRange, int baseAngle, int maxParticles, float randomLimit) {
        return new ParticleEmitter(context, origin, bitmapIds, clipBounds, angleRange, baseAngle, maxParticles, randomLimit);
    }


    /**
     * The rectangle spans startPosition to endPosition, and a width or height that is zero or
     * negative falls back to a 100-pixel range measured from the start.
     */
    public static ParticleEmitter createRectangle(Context context,
                                                  Position startPosition,
                                                  Position endPosition,
                                                  int[] bitmaps,
                                                  Rect clipBounds,
                                                  int angleRange,
                                                  int baseAngle,
                                                  int maxParticles,
                                                  float randomLimit) {
        return new ParticleEmitter(context, startPosition, endPosition, bitmaps, clipBounds, angleRange, baseAngle, maxParticles, randomLimit, EmitterShape.RECTANGLE);
    }

    public static ParticleEmitter createLine(Context context, Position startPosition, Position endPosition, int[] bitmaps, Rect clipBounds, int angleRange, int baseAngle, int maxParticles, float randomLimit) {
        return new ParticleEmitter(context, startPosition, endPosition, bitmaps, clipBounds, angleRange, baseAngle, maxParticles, randomLimit, EmitterShape.LINE);
    }

}
