/*
 * Gets a row position when ClusterAdapter's operator button is tapped.
 */
package app.net.cluster;

public interface ItemActionListener {
    void onAction(int position);
}
