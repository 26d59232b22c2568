/*
 * Receives a list load's result code and its items, which may be null.
 */
package app.artwork.list;

import com.s.poetry.artwork.ArtWork;

import java.util.List;

public interface ArtWorkLoadCallback {
    void onResult(int code, List<ArtWork> list);
}
