/*
 * Stores byte-array records, each keyed by a text id with a text stamp, in one SQLite table per
 * name passed to open, and every table lives in the same database file. open must run first: it
 * builds the table name and CREATE statement, hands them to the inner helper, gets a database
 * handle and makes sure the table exists. The insert, update, delete and query methods then act on
 * that table through the instrumentation wrapper, mostly returning -1 or null on failure instead
 * of throwing. Callers may bracket writes with the three transaction methods and close the helper
 * when done.
 */
package com.sina.fennenix_library.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.fennenix_library.stock.util.SinaUtils;

@NBSInstrumented
public class BlobDB {
      private static final int DATABASE_VERSION = 1;
      
      public static final String Id = "id";
      public static final String Rowid = "_id";
      public static final String Blob = "blob";
      public static final String Stamp = "stamp";
      
      private final Context mCtx;
      private DatabaseHelper mDbHelper;
      private SQLiteDatabase mDb;
      /**
       * Set by open to "table_" plus the given name; every data method targets it, so those calls
       * fail until open has run.
       */
      private String DataBase_TableName = null;
      public BlobDB(Context ctx) {
            this.mCtx = ctx;
      }

      /**
       * Reopening the same instance with another name replaces the helper and retargets all later
       * calls. If neither a writable nor a readable database can be had, mDb keeps its earlier
       * value, which is null on a fresh instance.
       */
      public BlobDB open(String tableName) throws SQLException {
    	  DataBase_TableName = getTableName(tableName);
            mDbHelper = new DatabaseHelper(mCtx, DataBase_TableName, getCreateTableSQL(DataBase_TableName));
            try {
                  mDb = mDbHelper.getWritableDatabase();
                  // SQLiteOpenHelper calls onCreate only when the database file is first made, so
                  // without this explicit call a second table in an existing file would never be
                  // created; onCreate itself skips tables that already exist.
                  mDbHelper.onCreate(mDb);//构造的时候就创建表了
            } catch (SQLiteException e1) {
            	e1.printStackTrace();
                try {
                      // Read-only fallback: queries can still work, but writes on a read-only
                      // handle fail and are caught inside the data methods.
                      mDb = mDbHelper.getReadableDatabase();
                } catch (SQLiteException e) {
                	e.printStackTrace();
                }
            }
            return this;
      }
      
      public void beginTransaction() {
          if (mDb != null) {
              mDb.beginTransaction();
          }
      }
      public void endTransaction() {
          // Exceptions are swallowed, so calling this without an open transaction does not throw.
          try {
              if (mDb != null) {
                  mDb.endTransaction();
              }
          } catch (Exception e) {
          }
      }
      public void setTransactionSuccessful() {
          if (mDb != null) {
              mDb.setTransactionSuccessful();
          }
      }

      private String getTableName(String userId){
    	  return "table_" + userId;
      }
      
      private String getCreateTableSQL(String DataBase_TableName){
    	  // Columns are an autoincrement _id key, id text that must not be null, blob and stamp
    	  // text; id carries no unique constraint, so duplicate ids can coexist.
    	  return "create table " + DataBase_TableName + "(" + Rowid
					+ " integer primary key autoincrement, " + Id + " text not null, " + Blob + " BLOB, "
					+ Stamp + " text );";
      }
      
      @NBSInstrumented
      private class DatabaseHelper extends SQLiteOpenHelper {
			/**
			 * Every BlobDB, whatever its table, opens this same database file at version 1.
			 */
			private static final String DateBase_Name = "Finance_DataBase";
			private String tableName = null;
			private String createTable = null;

			DatabaseHelper(Context context, String tableName, String createTable) {
				super(context, DateBase_Name, null, DATABASE_VERSION);
				this.tableName = tableName;
				this.createTable = createTable;
			}
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Creates the table only when tableIsExist reports it missing; a failed CREATE is
				// swallowed, leaving the table absent and later calls failing.
				boolean result = tableIsExist(db, tableName);
				try {
					if (!result) {//表不存在的时候再去创建表
						NBSSQLiteInstrumentation.execSQL(db, createTable);
					}
				} catch (Exception e) {
					
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				try {
					// Drops only this helper's table, not the whole file, then rebuilds it empty.
					String sql = "DROP TABLE IF EXISTS " + tableName;
					NBSSQLiteInstrumentation.execSQL(db, sql);
					onCreate(db);
				} catch (SQLiteException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			}
			/**
			 * Counts sqlite_master entries of type table with the trimmed name, and a count above
			 * zero means it exists. Any exception during the query yields false, so onCreate then
			 * attempts the CREATE.
			 */
			private boolean tableIsExist(SQLiteDatabase db, String tableName) {
				Cursor cursor = null;
				int kk = 0;
				boolean result = false;
				StringBuilder sb = new StringBuilder();
				sb.append("select count(*) as c from Sqlite_master  where type ='table' and name ='");
				sb.append(tableName.trim());
				sb.append("' ");
				String sql = sb.toString();
				try {
					cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
					if (cursor.moveToNext()) {
						kk = cursor.getInt(0);
						if (kk > 0) {
							result = true;
						}
					}
					cursor.close();
				} catch (IllegalStateException e) {
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				return result;
			}
			
		}

		public void close() {
			// A failure, including a NullPointerException when open was never called, is only
			// printed.
			try {
				mDbHelper.close();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
      /**
       * A null blob is rejected with -1 before the database is touched; otherwise returns what the
       * insert gives, or -1 when it throws.
       */
      public long insert(String id , byte[] blob , String stamp) {
            if(blob == null){
                  return -1;
            }
            
            ContentValues initialValues = new ContentValues();
            initialValues.put(Id, id);
            initialValues.put(Blob, blob);
            initialValues.put(Stamp, stamp);
            try {
                                    return NBSSQLiteInstrumentation.insert(mDb, DataBase_TableName, null, initialValues);
				} catch (SQLiteException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
            return -1;
      }

      /**
       * Rewrites every row whose id matches, since ids may repeat; returns the affected row count,
       * or -1 on an exception.
       */
      public long updateData(String id, byte[] blob , String stamp) {
            ContentValues vals = new ContentValues();
            vals.put(Id, id);
            vals.put(Blob, blob);
            vals.put(Stamp, stamp);
            try {
                  return NBSSQLiteInstrumentation.update(mDb, DataBase_TableName, vals, Id + "=?",
                              new String[] { String.valueOf(id) });
            } catch (SQLiteException e) {
                  e.printStackTrace();
            } catch (Exception e) {
                  e.printStackTrace();
            }
            return -1;
      }

      /**
       * Removes the rows with this id and logs the id with the result; -1 means the delete threw.
       */
      public int deletData(String id) {
    	  String where = Id + "=?";
    	  int row = -1;
    	  try {
    		  row = NBSSQLiteInstrumentation.delete(mDb, DataBase_TableName, where, new String[] { String.valueOf(id) });
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SinaUtils.log(getClass(), "delete-id=" + id + " return=" + row);
          return row;
      }
      
      public int deleteAll() {
    	  int row = -1;
    	  try {
    		  row = NBSSQLiteInstrumentation.delete(mDb, DataBase_TableName, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
          return row;
      }

      /**
       * Returns a cursor already on its first match, or null when the query throws; the caller
       * owns it and must close it.
       */
      public Cursor getData(String id) {
			String[] columns = new String[] { Id, Blob, Stamp };
			Cursor mCursor = null;
			try {
				mCursor = NBSSQLiteInstrumentation.query(mDb, DataBase_TableName, columns, Id + "=?",
						new String[] { String.valueOf(id) }, null, null, null, null);
				mCursor.moveToFirst();
				return mCursor;
			} catch (SQLiteException e) {
				SinaUtils.log(getClass(), e.getMessage());
			} catch (IllegalStateException e) {
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mCursor;
      }
      
      /**
       * This query sits outside any try, so a failure reaches the caller.
       */
      public Cursor selectAll(){
    	  String[] columns = new String[] { Id, Blob, Stamp };
    	  return NBSSQLiteInstrumentation.query(mDb, DataBase_TableName, columns, null,
    			  null, null, null, null);
      }
      
      public  void clear(){
    	  // Passing the same version twice reuses onUpgrade's drop-and-recreate to empty the
    	  // current table.
    	  mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);
      }
}
