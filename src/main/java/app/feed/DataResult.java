/*
 * Map result whose "data" key holds the list converted by NewsListViewModel.fromNewsResponses when
 * the first argument is non-null, or else the raw data.
 */
package app.feed;

import java.util.HashMap;
import java.util.List;

import emtg.viewmodel.NewsListViewModel;

public final class DataResult extends HashMap<String, Object> {

    public final Object data;

    public DataResult(Object strings, Object data) {
        super();
        this.data = data;
        put("data", strings != null ? NewsListViewModel.fromNewsResponses((List) data) : data);
    }
}
