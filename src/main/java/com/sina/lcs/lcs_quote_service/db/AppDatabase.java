/*
 * Room database holding six entity tables at schema version 1, with DateConverter registered so
 * DateTime fields are stored as Long millisecond values. Only four DAO getters exist, so groups
 * and relationships are reached through the same DAO as selected stocks. Changing the entity list
 * or any entity's columns changes the schema that the version number describes.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.lcs_quote_service.db.model.MStock;

/**
 * @describe: RoomDatabase
 */
@Database(entities = {MStock.class, KLineData.class, KLineDataDetail.class,
        MSelectStock.class, MSelectGroup.class, MSelectRelationship.class}, version = 1)
@TypeConverters({DateConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    // Backs FdzqDbHelper, which stores whole quote snapshots as MStock rows through it.
    public abstract MStockDao getMStockDao();

    public abstract KLineDataDao getKLineDataDao();

    public abstract KLineDataDetailDao getKLineDataDetailDao();

    // SelectStockDbHelper sends stock, group and relationship operations all through this one DAO.
    public abstract MSelectStockDao getMSelectStockDao();
}
