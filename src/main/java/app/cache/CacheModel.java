/*
 * Keeps registered lists of objects in memory and stores each one on disk as a JSON array through
 * Gson. Each list is described by a SaveModel, found by its integer id in saveModels. register
 * must run for an id before addModel, setList, loadModel or saveToFile do anything for it. Loading
 * reads the file only when the in-memory list is empty. Each change that takes effect through
 * addModel, removeModel or setList rewrites that list's whole file. Many methods catch and print
 * exceptions rather than passing them on.
 */
package app.cache;

import android.text.TextUtils;

import app.util2.DebugLog;
import app.util2.SdkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.collections.ArraysKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.ranges.IntRange;
import kotlin.reflect.KClass;

@Singleton
public final class CacheModel {

    /**
     * Supplies the default parent directory, used when a SaveModel has no filePath of its own.
     */
    public final CacheDirectory cacheDirectory;
    /**
     * Registry of declared lists, searched linearly by getSaveModel; register adds an entry only
     * when its id is not already present, so ids stay unique here.
     */
    public final ArrayList<SaveModel> saveModels;

    @Inject
    public CacheModel(CacheDirectory rootCacheDirectory) {
        this.cacheDirectory = rootCacheDirectory;
        this.saveModels = new ArrayList<>();
    }

    /**
     * Store the data to be saved to the local
     *
     * @param cacheId Saves a declared cacheID
     * @param objects Data is incoming
     */
    public final synchronized void addModel(int cacheId, Object objects, int pos) {
        // Null objects are ignored. pos selects the mode: pos >= 0 inserts at that index, moving
        // an equal stored item there instead of adding a duplicate, while a negative pos appends
        // only when no equal item exists.
        if (objects != null) {
            try {
                // A null list means the id is unregistered or its data was never loaded or set,
                // and then nothing is added or saved.
                ArrayList<Object> mListSave = getModelList(cacheId);
                SaveModel modelSave = getSaveModel(cacheId);
                int maxDecl = 0;
                if (modelSave != null) {
                    maxDecl = modelSave.getMaxCount();
                }
                if (mListSave != null) {
                    boolean isAdd = false;
                    Object mModelCache = findModel(cacheId, objects);
                    if (pos >= 0) {
                        if (mModelCache != null) {
                            // Moves the stored equal instance rather than the incoming one, so the
                            // list keeps the object it already held; remove then add leaves the
                            // size unchanged. An index past the list end throws and is caught
                            // below.
                            mListSave.remove(mModelCache);
                            mListSave.add(pos, mModelCache);
                        } else {
                            mListSave.add(pos, objects);
                        }
                        isAdd = true;
                    } else if (mModelCache == null) {
                        mListSave.add(objects);
                        isAdd = true;
                    }
                    if (isAdd) {
                        int newSize = mListSave.size();
                        // Trimming happens only when inserting at the front. With max 3 and list
                        // [a, b, c], adding d at 0 gives [d, a, b, c], and the last item c is
                        // dropped. Appends and inserts at other positions are not trimmed here.
                        if (maxDecl >= 1 && newSize > maxDecl && pos == 0) {
                            int newPos = newSize - 1;
                            mListSave.remove(newPos);
                        }
                        // Writes the whole list to disk after each insert or move.
                        saveToFile(cacheId);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Must be declared before saving, otherwise addModel will not work
     *
     * @param id         Declare an ID
     * @param cls        Declare model
     * @param filePath   Specify the path to save
     * @param maxSaveNum Maximum number of saved items, applied when greater than 0
     */
    public final void register(int id, KClass<Object[]> cls, String filePath, int maxSaveNum) {
        try {
            SaveModel varModelCheck = this.getSaveModel(id);
            if (varModelCheck == null) {
                // The file name comes from the id, so id 7 gives cache_7.ypy; a repeated id leaves
                // the first registration unchanged.
                String fileName = String.format("cache_%s.ypy", Arrays.copyOf(new Object[]{String.valueOf(id)}, 1));
                SaveModel modelSaveCreate = new SaveModel(id, cls, fileName);
                // A null or empty filePath means the file lives under cacheDirectory's root.
                modelSaveCreate.setFilePath(filePath);
                // A maxSaveNum of 0 or less leaves max at its default 0, which means no limit.
                if (maxSaveNum > 0)
                    modelSaveCreate.setMaxCount(maxSaveNum);

                this.saveModels.add(modelSaveCreate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Retrieves the stored list
     *
     * @return Return temporary list
     */
    public final ArrayList<Object> getModelList(int id) {
        try {
            // Returns the live list held by the SaveModel, not a copy, so edits made by callers
            // change the cache but are not written until a later save. Returns null when the id is
            // unregistered or no data has been loaded or set.
            SaveModel modelSave = getSaveModel(id);
            if (modelSave != null)
                return modelSave.getDataList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Finds valid objects contained in the assigned model
     *
     * @param findMe Object to look for
     * @return Returns the found item
     */
    public final Object findModel(int id, Object findMe) {
        // Matches by equals, so the result can be a different instance from findMe; the first
        // match in list order wins.
        if (findMe != null) {
            ArrayList<Object> modelEnt = getModelList(id);
            if (modelEnt != null && modelEnt.size() > 0)
                for (Object mCurrObj : modelEnt) {
                    /*Objects need to override equals to be found*/
                    if (Objects.equals(mCurrObj, findMe)) {
                        return mCurrObj;
                    }
                }
        }
        return null;
    }

    public final SaveModel getSaveModel(int saveId) {
        // Id 0 always yields null here, as does an empty registry.
        if (this.saveModels.size() > 0 && saveId != 0) {
            Iterator<SaveModel> iterator = this.saveModels.iterator();

            while (iterator.hasNext()) {
                SaveModel mSaveChange = iterator.next();
                if (mSaveChange.getId() == saveId) {
                    return mSaveChange;
                }
            }
        }

        return null;
    }

    /**
     * Clears all lists held in memory
     */
    public final void clearAllLists() {
        try {
            if (this.saveModels.size() > 0) {
                Iterator<SaveModel> iterator = this.saveModels.iterator();
                while (iterator.hasNext()) {
                    SaveModel saveModel = iterator.next();
                    // clearData drops each list reference, so getModelList returns null until the
                    // next load or setList; files on disk are not touched.
                    saveModel.clearData();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Retrieve all data that has been saved before
     */
    public final void loadAll() {
        if (this.saveModels.size() > 0) {
            Iterator<SaveModel> iterator = this.saveModels.iterator();

            while (iterator.hasNext()) {
                SaveModel saveModel = iterator.next();
                // Each registered model is loaded in turn; one that already holds data is left as
                // it is.
                loadFromFile(saveModel);
            }
        }
    }

    /**
     * Retrieve data that has been stored since id
     *
     * @param id ID for retrieval
     */
    public final void loadModel(int id) {
        // An unknown id passes null, which loadFromFile ignores.
        loadFromFile(getSaveModel(id));
    }

    /**
     * Load data from the recent local file
     *
     * @param modelSave Save active data
     */
    public final void loadFromFile(SaveModel modelSave) {
        try {
            if (modelSave != null)
                if (modelSave.getSaveType() != null) {
                    ArrayList<Object> varListData = modelSave.getDataList();
                    // A non-empty list in memory takes precedence over the file, so loading again
                    // does not discard unsaved changes; a null or empty list is replaced.
                    if (varListData != null && varListData.size() > 0)
                        return;

                    File varFileUse = this.cacheDirectory.getRootDir();
                    if (varFileUse != null) {
                        String varFilePathSave = modelSave.getFilePath();
                        // A non-empty filePath replaces the root directory as the folder that
                        // holds the file.
                        if (varFilePathSave != null && varFilePathSave.length() > 0) {
                            try {
                                varFileUse = new File(varFilePathSave);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        String varFileTmp = modelSave.getFileName();

                        File varFileOk = new File(varFileUse, varFileTmp);
                        if (varFileOk.exists() && varFileOk.isFile()) {
                            try (FileInputStream input = new FileInputStream(varFileOk)) {

                                KClass<Object[]> saveType = modelSave.getSaveType();
                                Gson gson = (new GsonBuilder()).create();
                                // Gson parses the file as the registered array class, the same
                                // type saveToFile writes with.
                                Object[] varList = gson.fromJson(new InputStreamReader(input), JvmClassMappingKt.getJavaClass(saveType));
                                int varLimitList = varList.length;
                                int maxCount = modelSave.getMaxCount();
                                // Example: maxCount 3 and 5 stored items slice indices 0..2,
                                // keeping the first three; maxCount 0 keeps every item.
                                if (maxCount > 0 && varLimitList >= 1 && varLimitList > maxCount) {
                                    // keep only the first maxCount items
                                    Object[] varTmpPosition = ArraysKt.sliceArray(varList, new IntRange(0, maxCount - 1));
                                    ArrayList<Object> limitedList = new ArrayList<>();
                                    ArraysKt.toCollection(varTmpPosition, limitedList);
                                    modelSave.setDataList(limitedList);
                                } else {
                                    ArrayList<Object> dataList = new ArrayList<>();
                                    ArraysKt.toCollection(varList, dataList);
                                    modelSave.setDataList(dataList);
                                }
                                // Returning here skips the fallback below; a read or parse failure
                                // is caught and falls through to it.
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Reached when the file is missing or unreadable, leaving an empty list so
                        // later addModel calls have a list to add to.
                        modelSave.setDataList(new ArrayList<>());
                    }
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Deleting An Item From The List
     *
     * @param id           Saves a declared cacheID
     * @param modelFindDel Delete model
     */
    public final boolean removeModel(int id, Object modelFindDel) {
        ArrayList<Object> mListSave = getModelList(id);
        // Only the first equal item is removed, and the file is rewritten only when something was
        // removed.
        boolean removed = removeFromList(mListSave, modelFindDel);
        if (removed) {
            saveToFile(id);
        }
        return removed;
    }

    /**
     * Returns true after removing the first element equal to model; a null or empty list, or a
     * null model, gives false.
     */
    public final boolean removeFromList(ArrayList<Object> listModels, Object model) {
        boolean handleDelete = false;
        try {
            if (listModels != null && listModels.size() > 0) {
                if (model != null) {
                    Iterator<Object> mIterator = listModels.iterator();
                    while (mIterator.hasNext()) {
                        Object mCurrObj = mIterator.next();
                        if (Objects.equals(mCurrObj, model)) {
                            mIterator.remove();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return handleDelete;
    }

    /**
     * Save data to local
     *
     * @param id ID of the declared save model
     */
    public final void saveToFile(int id) {
        try {
            File varFileUse = this.cacheDirectory.getRootDir();
            SaveModel modelSave = getSaveModel(id);
            if (modelSave != null) {
                if (modelSave.getSaveType() != null) {
                    String varPathNew = null;
                    // Same directory rule as loadFromFile, so reads and writes use the same file.
                    if (!TextUtils.isEmpty(modelSave.getFilePath())) {
                        varPathNew = modelSave.getFilePath();
                    }
                    if (!TextUtils.isEmpty(varPathNew)) {
                        try {
                            varFileUse = new File(varPathNew);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // A null or empty list is written as an empty JSON array, which replaces any
                    // earlier file content.
                    String json = "[]";

                    ArrayList<Object> listSave = modelSave.getDataList();
                    if (listSave != null && listSave.size() > 0) {
                        Gson gson = (new GsonBuilder()).create();
                        // Serializes against the registered array type so loadFromFile can read it
                        // back with the same class.
                        json = gson.toJson(listSave.toArray(), JvmClassMappingKt.getJavaClass(modelSave.getSaveType()));
                    }
                    DebugLog.INSTANCE.error("DCM", "====>saved data to path=" + varFileUse.getAbsolutePath() + "==>name file=" + modelSave.getFileName());

                    SdkUtils.INSTANCE.writeFile(varFileUse.getAbsolutePath(), modelSave.getFileName(), json);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Save all data to local
     *
     * @param id       Save identifier
     * @param listData Save the list
     */
    public final void setList(int id, ArrayList<Object> listData) {
        try {
            SaveModel modelSave = getSaveModel(id);
            if (modelSave != null) {
                // Stores the caller's list itself as the live list, then writes it; unregistered
                // ids are ignored.
                modelSave.setDataList(listData);
                saveToFile(id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
