/*
 * Singleton that records and plays voice clips through MediaFile and manages the audio route
 * around them. init stores the application context and looks up the proximity sensor. While a clip
 * plays, the speaker stays on unless a saved preference forces earpiece mode; without that
 * preference, the sensor switches between speaker and earpiece as the phone nears or leaves the
 * ear. destory stops both activities, unregisters the sensor, restores normal audio and clears
 * isInit so init can run again.
 */
package cn.branonex.common.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.text.TextUtils;

import storage.AppStorage;

import cn.branonex.common.voice.listener.VoicePlayListener;
import cn.branonex.common.voice.listener.VoiceRecordListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceRecorder {
	//设置存储
	private static String SETTING_CONFIG_PREFS = "setting_config_prefs";
	private static String SETTING_OPEN_VOICE_MODE = "setting_open_voice_mode";

	private static VoiceRecorder instance;
	/**
	 * Set before MediaFile.init, so a repeated init call does nothing until destory clears it.
	 */
	private static volatile boolean isInit;
	private Context mContext;

	private static final String ERROR_NOT_INIT = "VoiceRecorder must be init before using";
	/**
	 * getAndSet makes registration happen at most once and unregistration only when a listener is
	 * registered.
	 */
	private AtomicBoolean sensorListenerisOpen = new AtomicBoolean(false);

	/**
	 * Path of the clip now playing; startPlay compares a new request against it.
	 */
	private String currentMedia;

	private SensorManager sensorManager;
	private DistanceSensorListener distanceListener;
	private Sensor sensor;

	private boolean isPlaying;
	private boolean isRecording;

	private VoiceRecorder() {
	}

	/**
	 * Creates the instance lazily, checking again inside the class lock so that two racing callers
	 * get one object.
	 */
	public static VoiceRecorder getInstance() {
		if(instance == null) {
			synchronized(VoiceRecorder.class) {
				if(instance == null) {
					instance = new VoiceRecorder();
				}
			}
		}
		return instance;
	}

	/**
	* 开始使用前的初始化
	*/
	public void init(Context context) {
		if (!isInit) {
			isInit = true;
			MediaFile.init();
			if (context != null) {
				// The application context is kept, so later calls use a context that lives as long
				// as the app.
				mContext = context.getApplicationContext();
			}
			if(mContext != null) {
				sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
				if (sensorManager != null) {
					// sensor stays null when the device lacks a proximity sensor, and registration
					// checks for that.
					distanceListener = new DistanceSensorListener();
					// 8: 距离传感器
					sensor = sensorManager.getDefaultSensor(8);
				}

			}
		}
	}

	/**
	 * Playback and recording are stopped before MediaFile.clean, so those stop calls run against
	 * an initialized MediaFile.
	 */
	public void destory() {
		stopPlay();
		stopRecord();
		MediaFile.clean();

		if (sensorListenerisOpen.getAndSet(false) && sensorManager != null) {
			sensorManager.unregisterListener(distanceListener);
		}
		recoverVoiceMode();

		isInit = false;
		isRecording = false;
		isPlaying = false;

	}

	public int getRecordLevel() {
		return MediaFile.getrecordlevel();
	}

	/**
	 * 开始录音
	 * @param recordFile 录音文件
	 */
    public boolean startRecord(final int recordType, String recordFile, VoiceRecordListener l) {
        // If init never ran with a context, mContext is still null, so the branch below is skipped
        // and false is returned.
        checkInit();
        boolean recordOk = false;
		if(!isRecording && mContext != null) {
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			//设置录音模式为正常模式
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			// The flag is set before the result is known and stays true on a nonzero result, so
			// later startRecord calls return false until stopRecord runs.
			isRecording = true;
			int result = MediaFile.startrecordex(recordFile,l,recordType,4);
			//result返回为0表示录音成功
			recordOk = (result == 0 ? true : false);
		}
        return recordOk;
    }

	/**
	 * 停止录音
	 */
    public boolean stopRecord() {
		// Returns true when nothing is being recorded.
		boolean stopRecordOk = true;
		if(isRecording) {
			recoverVoiceMode();
			isRecording = false;
			int result = MediaFile.stoprecord();
			stopRecordOk = (result == 0 ? true : false);
		}
		return stopRecordOk;
    }

	/**
	 * 开始播放
	 */
	public boolean startPlay(int playType, String filePath, VoicePlayListener l) {
		boolean playOk = false;
		if(!TextUtils.isEmpty(filePath)) {
			checkInit();
			// A different path while something is playing returns false and leaves the current
			// clip playing.
			if(isPlaying) {
				//如果正在播放状态是同一媒体记录，则返回成功
				playOk = filePath.equals(currentMedia);
			} else {
				// The audio route and sensor are prepared before playback starts, and
				// stopDistanceetection undoes them if startplay does not return 0.
				startDistanceetection();
				int result = MediaFile.startplay(filePath, l, playType);
				playOk = (result == 0 ? true : false);
				if(playOk) {
					//记录当前正在播放的媒体
					isPlaying = true;
					currentMedia = filePath;
				} else {
					stopDistanceetection();
				}
			}
		}
		return playOk;
	}

	/**
	 * 停止播放
	 * @return 停止播放结果
	 */
	public boolean stopPlay() {
		boolean stopPlayOk = true;
		// After destory, isInit is false, so this returns true without calling MediaFile.
		if(isInit() && isPlaying) {
			isPlaying = false;
			currentMedia = null;
			stopDistanceetection();
			int result = MediaFile.stopplay();
			stopPlayOk = (result == 0 ? true : false);
		}
		return stopPlayOk;
	}
	/**
	 * 生成录音文件
	 */
	public File genericRecordFile() {
        File dir = AppStorage.getInstance().getStorageDirs().getRecordDir();
		// Named by the current epoch milliseconds with no extension, so two calls in the same
		// millisecond give the same file.
		File audioFile = new File(dir, System.currentTimeMillis() + "");
		return audioFile;
	}

	/**
	 * Re-initializes with the stored mContext, which is null if no earlier init had a context.
	 */
	private void checkInit() {
		if(!isInit()) {
			init(mContext);
		}
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public boolean isInit() {
		return isInit;
	}

	public boolean isRecording() {
		return isRecording;
	}


	/**
	 * Normal mode with the speakerphone off, unlike the playback default, which turns it on.
	 */
	public void recoverVoiceMode() {
		if(mContext != null) {
			AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			am.setMode(AudioManager.MODE_NORMAL);
			am.setSpeakerphoneOn(false);
		}
	}

	private void startDistanceetection() {
		boolean isOpenVoiceModeConfig = getVoiceModeConfig();
		setVoiceMode(isOpenVoiceModeConfig);
		// The sensor listener is registered only when the earpiece preference is off. With the
		// preference on, the earpiece stays fixed for the whole clip.
		if(!isOpenVoiceModeConfig) {
			if (!sensorListenerisOpen.getAndSet(true)) {
				if (sensor != null && sensorManager != null) {
					sensorManager.registerListener(distanceListener, sensor, SensorManager.SENSOR_DELAY_UI);
				}
			}
		}
	}

	private void stopDistanceetection() {
		recoverVoiceMode();
		if (sensorListenerisOpen.getAndSet(false)) {
			if (sensorManager != null) {
				sensorManager.unregisterListener(distanceListener);
			}
		}
	}

	private boolean getVoiceModeConfig() {
		if(mContext != null) {
			SharedPreferences pre = mContext.getSharedPreferences(SETTING_CONFIG_PREFS, Context.MODE_PRIVATE);
			return pre.getBoolean(SETTING_OPEN_VOICE_MODE, false);
		}
		// Without a context, and likewise when the key is unset, earpiece mode counts as off.
		return false;
	}

	/**
	 * 激活听筒模式
	 */
	private void setVoiceMode(Boolean isVoiceMode) {
		// A null argument falls back to the saved preference.
		if(isVoiceMode == null) {
			isVoiceMode = getVoiceModeConfig();
		}
		if(mContext != null) {
			AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			//开启听筒模式
			if (isVoiceMode) {
				am.setMode(AudioManager.MODE_IN_COMMUNICATION);
				am.setSpeakerphoneOn(false);
			} else {
				am.setMode(AudioManager.MODE_NORMAL);
				am.setSpeakerphoneOn(true);
			}
		}
	}

	private class DistanceSensorListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {
			if(sensor != null && mContext != null) {
				float dis = event.values[0];
				AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
				// A reading at or beyond the sensor's maximum range counts as far and selects the
				// speaker; a nearer reading selects the earpiece. Checking the current mode first
				// leaves the audio untouched when repeated events report the same state.
				if (dis >= sensor.getMaximumRange()) {
					//远离时切换为喇叭模式
					if (am.getMode() != AudioManager.MODE_NORMAL) {
						am.setMode(AudioManager.MODE_NORMAL);
						am.setSpeakerphoneOn(true);
					}
				} else {
					if (am.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
						am.setMode(AudioManager.MODE_IN_COMMUNICATION);
						am.setSpeakerphoneOn(false);
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
