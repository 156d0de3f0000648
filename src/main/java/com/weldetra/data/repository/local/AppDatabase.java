package com.weldetra.data.repository.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.friend.local.dao.FriendDao;
import com.weldetra.data.repository.local.model.FriendModel;

/**
 * The local Room database (file "db_repos", see FriendLocalRepository) that keeps friends' info.
 * Room finds its implementation, AppDatabase_Impl, by name.
 */
@Database(entities = {FriendModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract FriendDao friendDao();
}
