package app.cache;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.reflect.KClass;

@Singleton
public final class CacheManager {

    public CacheModel cacheModel;

    @Inject
    public CacheManager(CacheModel cacheModel) {
        this.cacheModel = cacheModel;
    }

    /**
     * Calls register, using null for filePath when bit 4 of mask is set
     * and 0 for maxSaveNum when bit 8 of mask is set
     */
    public static void register$default(CacheManager manager, int id, KClass cls, String filePath, int maxSaveNum, int mask, Object marker) {
        manager.register(id, cls, (mask & 4) != 0 ? null : filePath, (mask & 8) != 0 ? 0 : maxSaveNum);
    }

    /**
     * Store the data to be saved to the local
     *
     * @param cacheId Saves a declared cacheID
     * @param model   Data is incoming
     */
    public final <T> void add(int cacheId, T model) {
        // Always inserts at position 0, so the newest item comes first and an existing equal item
        // moves to the front. A list over its max loses its last item.
        cacheModel.addModel(cacheId, model, 0);
    }

    /**
     * Must be declared before saving, otherwise addModel will not work
     *
     * @param id         Saves a declared cacheID ID
     * @param type       Declare model
     * @param filePath   Specify the path to save
     * @param maxSaveNum Maximum number of saved items, applied when greater than 0
     */
    public final <T> void register(int id, KClass<T[]> type, String filePath, int maxSaveNum) {
        // The raw cast means no element type is checked when registering.
        cacheModel.register(id, (KClass) type, filePath, maxSaveNum);
    }

    /**
     * Retrieves the stored list
     *
     * @param id Retrieves the stored list of IDs
     * @return Return temporary list Returns null when the list isn't saved because no data exists
     */
    public final <T> ArrayList<T> getList(int id) {
        ArrayList<Object> listModel = cacheModel.getModelList(id);
        // An unchecked cast of the live list. A wrong T fails only where an element is read as T.
        return (ArrayList<T>) listModel;
    }

    /**
     * Clears all lists held in memory
     */
    public final void clearAll() {
        cacheModel.clearAllLists();
    }


    /**
     * Retrieve all data that has been saved before
     */
    public final void loadAll() {
        cacheModel.loadAll();
    }

    /**
     * Retrieve data that has been stored since id
     *
     * @param id ID for retrieval
     */
    public final void load(int id) {
        cacheModel.loadModel(id);
    }

    /**
     * Deleting An Item From The List
     *
     * @param id    Saves a declared cacheID ID
     * @param model Model to remove
     */
    public final <T> boolean remove(int id, T model) {
        return cacheModel.removeModel(id, model);
    }

    /**
     * Save all data to local
     *
     * @param id         ID is saved
     * @param listModels Save the list
     */
    public final <T> void setList(int id, ArrayList<T> listModels) {
        // Stored by reference, as in CacheModel.setList.
        cacheModel.setList(id, (ArrayList) listModels);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CacheManager) {
                CacheManager other = (CacheManager) o;
                // CacheModel does not override equals, so this compares instance identity.
                if (Objects.equals(this.cacheModel, other.cacheModel)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        CacheModel model = this.cacheModel;
        return model != null ? model.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "YPYCacheManager(cacheModel=" + this.cacheModel + ")";
    }
}
