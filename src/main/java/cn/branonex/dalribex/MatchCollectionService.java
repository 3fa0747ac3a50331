/*
 * A started and bound service that runs a CarMatchTask over the collection DAO obtained from
 * DalribexManager. Each start command can set the task's force-refresh flag and then runs the task
 * on a new thread. Bound clients reach the service through MyBinder and register
 * CollectionListener callbacks, which are handed on to the task.
 */
package cn.branonex.dalribex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.collection.CollectionDao;

import cn.branonex.dalribex.model.CollectCarModel;

/**
 *	车型匹配服务类
 */
public class MatchCollectionService extends Service {

	private CollectionDao carCollectionManager;

    private CarMatchTask collectTask;

	public interface CollectionListener {

		public void onRefresh();

		public void onCarCollected(CollectCarModel model, boolean isMatched);

		public void onRefreshFinished();

	}
	
	/**
	 * Works only after onCreate, because collectTask is created there.
	 */
	public void addListener(CollectionListener listener) {
		collectTask.addListener(listener);
	}

	public void removeListener(CollectionListener listener) {
		collectTask.removeListener(listener);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		carCollectionManager=DalribexManager.getInstance().getHelper();
		collectTask = new CarMatchTask(this, carCollectionManager);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing extra counts as false; a null intent leaves the task's earlier
			// force-refresh value unchanged.
			boolean isPushStart = intent.getBooleanExtra("isPushStart", false);
			collectTask.setForceRefresh(isPushStart);
		}
		// Each start creates its own Thread, and all of them share the one task instance.
		new Thread(collectTask).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder(this);
	}

	public static class MyBinder extends Binder {

		MatchCollectionService service;

		public MyBinder(MatchCollectionService s) {
			service = s;
		}

		public MatchCollectionService getService() {
			return service;
		}

	}

	@Override
	public void onDestroy() {
        super.onDestroy();
	}

}
