/*
 * Single-method listener that receives one page of items along with two flags.
 */
package app.data.observer;

import java.util.ArrayList;

/**
 * 分页数据回调
 *
 * @param <T> 数据的类型
 */
public interface DataLoadCallback<T> {

    void onPageLoaded(ArrayList<T> items, int page, boolean isFromServer, boolean isNextPage);
}
