/*
 * Receives whether AppreciateRepository.postAppreciate2 posted the appreciation.
 */
package app.appreciate;

public interface PostAppreciateCallback {

    void onPosted(boolean result);
}
