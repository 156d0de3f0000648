/*
 * Describes one registered cache list: its id, Gson array type and file name, fixed at creation,
 * plus an optional directory override, an optional size limit and the in-memory list. CacheModel
 * reads and replaces these values. Equality and hashing use only id, saveType and fileName, so
 * changing the list, path or limit does not change identity.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.reflect.KClass;

public final class SaveModel {

    public String filePath;

    /**
     * Null until data is loaded or set, and null again after clearData.
     */
    public ArrayList<Object> listSave;

    /**
     * Item limit; 0, the default, means no limit.
     */
    public int max;

    public int id;

    public final KClass<Object[]> saveType;

    public final String fileName;

    public SaveModel(int id, KClass<Object[]> cls, String fileName) {
        this.id = id;
        this.saveType = cls;
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final int getId() {
        return this.id;
    }

    public final ArrayList<Object> getDataList() {
        return this.listSave;
    }

    public final int getMaxCount() {
        return this.max;
    }

    public final KClass<Object[]> getSaveType() {
        return this.saveType;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SaveModel) {
                SaveModel other = (SaveModel) o;
                if (this.id == other.id && Objects.equals(this.saveType, other.saveType) && Objects.equals(this.fileName, other.fileName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void clearData() {
        try {
            if (this.listSave == null) {
                return;
            }
            this.listSave.clear();
            // Clearing before dropping the reference also empties any list a caller got earlier
            // from getDataList, since it is the same object.
            this.listSave = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setDataList(ArrayList<Object> dataList) {
        this.listSave = dataList;
    }

    @Override
    public int hashCode() {
        int idHash = this.id;
        KClass<Object[]> type = this.saveType;
        // Example: id 2 with null type and null name gives (0 + 2 * 31) * 31 + 0 = 1922.
        int typeHash = ((type != null ? type.hashCode() : 0) + idHash * 31) * 31;
        String name = this.fileName;
        return typeHash + (name != null ? name.hashCode() : 0);
    }

    public final void setMaxCount(int maxCount) {
        this.max = maxCount;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "YPYSaveModel(id=" + this.id + ", saveType=" + this.saveType + ", fileName=" + this.fileName + ")";
    }
}
