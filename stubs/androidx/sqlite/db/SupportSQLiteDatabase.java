// Stand-in for androidx.sqlite's SupportSQLiteDatabase: only what this project calls (the type).
package androidx.sqlite.db;

public interface SupportSQLiteDatabase {
}
