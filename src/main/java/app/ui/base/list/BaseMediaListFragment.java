/*
 * Base for grid list fragments that mixes native ad items into each loaded batch and releases
 * those ads when the fragment is destroyed. insertNativeAds rewrites the list it is given in
 * place, putting an ad from createNativeAd before each item whose overall position is a positive
 * multiple of three. When paging, positions continue after the data already held. onDestroy calls
 * onDestroyAds on every held item flagged as a native ad before the parent teardown runs. Both
 * methods print and swallow exceptions.
 */
package app.ui.base.list;

import com.weldetra.data.model.BaseNativeModel;

import app.fragment.ContentType;
import app.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseMediaListFragment<T extends BaseNativeModel> extends BaseGridFragment<T> {
    @Override
    public void onDestroy() {
        // Any failure while releasing ads is printed and ignored, so super.onDestroy still runs.
        try {
            if (getDatas() != null) {
                ArrayList<T> datas = getDatas();
                if (datas == null) {
                    Intrinsics.throwNpe();
                }

                if (datas.size() > 0) {
                    datas = getDatas();
                    if (datas == null) {
                        Intrinsics.throwNpe();
                    }

                    Iterator<T> iterator = datas.iterator();

                    while(iterator.hasNext()) {
                        T model = iterator.next();
                        if (model.isNativeAds()) {
                            model.onDestroyAds();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared on every view teardown, which can happen without the fragment
        // itself being destroyed.
        this.clearCache();
    }

    public final void insertNativeAds(ArrayList<T> models, boolean scrolledNext) {
        try {
            // A null or empty batch returns at once and is left unchanged.
            if (models == null || models.size() <= 0) {
                return;
            }

            ContentType configModel = this.getConfigModel();
            if (configModel == null) {
                Intrinsics.throwNpe();
            }

            // Content type 7 gets no ads, and its batch is returned exactly as loaded.
            if (configModel.getType() != 7) {
                int adsCount = 3;

                // When paging on, positions continue after the items already shown
                int arrayPosition;
                // With scrolledNext true but no data held yet, numbering starts at 0.
                if (scrolledNext && getDatas() != null) {
                    ArrayList<T> datas = getDatas();
                    if (datas == null) {
                        Intrinsics.throwNpe();
                    }

                    arrayPosition = datas.size();
                } else {
                    arrayPosition = 0;
                }

                int loadedBatchCount = models.size();
                ArrayList<T> mixedModelList = new ArrayList<>();
                boolean loadAds = NetworkUtils.instance.isNetworkConnected(this.getMContext());
                // When offline, the batch is left as loaded with no ads added.
                if (loadAds) {
                    // A native ad goes before every position that is a multiple of adsCount
                    for (int index = 0; index < loadedBatchCount; ++index) {
                        int item = arrayPosition + index;
                        // For example, with arrayPosition 4 and a batch of 5, the items take
                        // positions 4 to 8, so one ad is created for position 6 and the result is
                        // m0, m1, ad, m2, m3, m4. Position 0 never gets an ad.
                        if (item > 0 && item % adsCount == 0) {
                            mixedModelList.add(this.createNativeAd(item));
                        }

                        mixedModelList.add(models.get(index));
                    }

                    // The caller's own list is refilled, so the caller's reference sees the mixed
                    // result.
                    models.clear();
                    models.addAll(mixedModelList);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the overall position the ad precedes, such as 3 or 6.
     */
    public abstract T createNativeAd(int position);
}
