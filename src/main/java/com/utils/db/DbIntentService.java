/*
 * Runs database writes off the main thread. Static factories pack a command code and optional
 * JSON, asset path, table name and where-arguments into an intent, and startIntentService delivers
 * it. On the IntentService worker, onHandleIntent dispatches by code to an XSQLiteOpenHelper that
 * is opened lazily and closed in onDestroy. init must be called with the Application first, or
 * each factory and startIntentService throws NullPointerException.
 */
package com.utils.db;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class DbIntentService extends BaseIntentService {

    private final static String _CMD = "cmd";
    private final static String DATA_PATH = "path";
    private final static String DATA = "data";
	private final static String TABLENAME = "TableName";
	private final static String JSON_ARGS = "jsonargs";
    private static Context mCtx = null;
    private XSQLiteOpenHelper mDb;

    public DbIntentService() {
        super("DbIntentService");
    }
    
    public static synchronized void startIntentService(Intent intent){
    	if(mCtx == null){
    		throw new NullPointerException("DbIntentService have not init in Application");
    	}
    	mCtx.startService(intent);
    }
    
    public static void init(Application ctx){
    	mCtx = ctx;
    }

	public static Intent createIntentByJson (IntentCmd cmd , String json ,  String tableName){
		return createIntentByJson(cmd , json , tableName , null);
	}

    /**
     * Empty or null strings are left out, so the handler reads them back as null. jsonArgs is Gson
     * JSON for DbArgsObj and is consumed by XSQLiteOpenHelper.update.
     */
    public static Intent createIntentByJson(IntentCmd cmd , String json , String tableName , String jsonArgs){
    	if(mCtx == null){
    		throw new NullPointerException("DbIntentService have not init in Application");
    	}
    	Intent intent = new Intent(mCtx, DbIntentService.class);
    	intent.putExtra(_CMD, cmd._cmd);
		if(!TextUtils.isEmpty(json)){
			intent.putExtra(DATA, json);
		}
		if(!TextUtils.isEmpty(tableName)){
			intent.putExtra(TABLENAME, tableName);
		}
		if(!TextUtils.isEmpty(jsonArgs)){
			intent.putExtra(JSON_ARGS , jsonArgs);
		}
    	return intent;
    }
    
    public static Intent createIntentByAssetsPath(IntentCmd cmd , String path , String tableName){
    	if(mCtx == null){
    		throw new NullPointerException("DbIntentService have not init in Application");
    	}
    	Intent intent = new Intent(mCtx, DbIntentService.class);
    	intent.putExtra(_CMD, cmd._cmd);
		if(!TextUtils.isEmpty(path)){
			intent.putExtra(DATA_PATH, path);
		}
		if(!TextUtils.isEmpty(tableName)){
			intent.putExtra(TABLENAME, tableName);
		}
    	return intent;
    }

    private void parseIntent(Intent intent){
    	String tableName = intent.getStringExtra(TABLENAME);
    	// A missing command reads as 0, which matches no IntentCmd code, so such an intent is
    	// ignored.
    	int cmd = intent.getIntExtra(_CMD, 0);
    	if(cmd == IntentCmd.CREATE._cmd){
			createDb();
    	}else if(cmd == IntentCmd.INSERT._cmd){
    		// Inline JSON wins; the asset path is read only when DATA is absent or empty.
    		if(!TextUtils.isEmpty(intent.getStringExtra(DATA))){
    			insertDbByJson(intent.getStringExtra(DATA) , tableName);
    		}else{
    			String path = intent.getStringExtra(DATA_PATH);
        		if(!TextUtils.isEmpty(path)){
        			insertDbByPath(path , tableName);
        		}
    		}
    	}else if(cmd == IntentCmd.QUERY._cmd){
    		// 查询不在服务中处理
    	}else if(cmd == IntentCmd.UPDATE._cmd){
			String args = intent.getStringExtra(JSON_ARGS);
			updateDb(intent.getStringExtra(DATA), tableName , args);
    	}else if(cmd == IntentCmd.DELETE._cmd){
			deleteDb();
		}
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	parseIntent(intent);
    }

    private XSQLiteOpenHelper createDb(){
    	if(mDb == null){
    		// getWritableDatabase forces onCreate or onUpgrade to run, so tables exist before the
    		// first insert. insert closes the database after each call, and the helper reopens it
    		// on the next request.
    		mDb = new XSQLiteOpenHelper(getApplicationContext());
			mDb.getWritableDatabase();
    	}
		return mDb;
    }

    private void insertDbByJson(String json , String tableName) {
    	if(mDb == null){
    		createDb();
    	}
		mDb.insert(json , tableName);
    }

    private void insertDbByPath(String path , String tableName) {
    	if(mDb == null){
    		createDb();
    	}
    }

    private void updateDb(String json , String tableName ,String args){
		if(mDb == null){
			createDb();
		}
		mDb.update(json , tableName , args);
	}

	private void deleteDb(){
		if(mDb == null){
			createDb();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mDb is still null if no command reached createDb.
		if(mDb != null){
			mDb.close();
		}
	}

	/**
	 * The int codes travel as the _cmd extra, so changing them breaks intents already queued with
	 * the old values.
	 */
	public enum IntentCmd {
    	CREATE(1),
    	INSERT(2),
    	QUERY(3),
    	UPDATE(4),
    	DELETE(5);
    	
    	private int _cmd;
    	private IntentCmd(int cmd){
    		_cmd = cmd;
    	}
    }
}
