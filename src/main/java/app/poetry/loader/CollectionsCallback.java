/*
 * Callback taking a code and a list of Collection beans, not SqlCollection.
 */
package app.poetry.loader;

import com.s.poetry.bean.Collection;

import java.util.List;

public interface CollectionsCallback {

    void onLoaded(int code, List<Collection> collections);
}
