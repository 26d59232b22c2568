package app.effect.particle;

/**
 * <p>
 * {@code FloatValue} holds a float value.
 * </p>
 */
public class FloatValue {

    /**
     * current value.
     */
    public float value;

    /**
     * Updates the current value.
     *
     * @param value to be set
     */
    public void setValue(float value) {
        // value is public, so this setter and a direct field write have the same effect.
        this.value = value;
    }

    /**
     * Gets the current value.
     *
     * @return current value saved
     */
    public float getValue() {
        return value;
    }
}
