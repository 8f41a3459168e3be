/*
 * provideDatabase delegates to MyDatabase.getInstance with the application. provideActivityLogDao
 * returns the given database's credentialDao property as the ActivityLogDao.
 */
package di.database

import android.app.Application
import app.dao.ActivityLogDao
import com.melrario.authenticator.data.database.MyDatabase

/** The database and the activity-log DAO for DatabaseFactory and DaoFactory. */
class DatabaseModule {

    fun provideDatabase(application: Application): MyDatabase = MyDatabase.getInstance(application)

    fun provideActivityLogDao(database: MyDatabase): ActivityLogDao = database.credentialDao
}
