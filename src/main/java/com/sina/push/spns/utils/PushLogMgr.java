/*
 * Appends push-client events to a per-user log file on external storage and uploads those files to
 * a server. writeLog turns its string fields into one JSON-like entry and appends it on a single
 * background thread. The entry is written only when the stored preferences say logging is enabled
 * and an SD card is present. checkLoggable reads a server switch that sets that preference, at
 * most once per hour. uploadLog sends every file in the log directory, at most once per two hours,
 * and deletes each file the server accepts.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.response.LoggablePacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance is shared through getInstance. All file and network work runs on mExecutor, so
 * callers never block on disk or HTTP.
 */
public class PushLogMgr {
	private Context mContext;
	private PreferenceUtil mPref;
	/**
	 * A pool of one thread runs writes, loggable checks and uploads one at a time, in the order
	 * they were submitted.
	 */
	private ExecutorService mExecutor;
	private final static String TAG = "mpskey";
	public static final String LOG_PATH = "/sina/mpslog/";
	private final static String LOG_FILENAME = "mps_push_log.txt";
	private final static long MAX_FILE_LENGTH = 500 * 1024;

	private static PushLogMgr instance = null;

	/**
	 * Connect and read timeouts in milliseconds, used only for the upload request.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 60 * 1000;

	/** SERVICE ERROR DEFINE*/
	public static final int LOG_TYPE_LOCAL_ERR = 14;

	/** PUSH INFO DEFINE**/

	public static final int LOG_TYPE_REGISTER_GDID_SUCCESS = 1;
	/**
	 * Each type code is written as the decimal string in the first field of an entry; for example,
	 * writeIOExLog writes "9".
	 */
	public static final int LOG_TYPE_REPORT_AID_SUCCESS = 2;
	public static final int LOG_TYPE_CONN = 3;
	public static final int LOG_TYPE_AUTH = 4;
	public static final int LOG_TYPE_LOGIN = 5;
	public static final int LOG_TYPE_STATUS_DATASTATE = 6;
	public static final int LOG_TYPE_RECV_PUSH = 7;
	public static final int LOG_TYPE_CALL_HTTPMSG = 8;
	public static final int LOG_TYPE_IO_EX = 9;
	public static final int LOG_TYPE_API_ERR = 10;
	public static final int LOG_TYPE_NET_CHANGE = 11;
	public static final int LOG_TYPE_SERVICE_START = 12;
	public static final int LOG_TYPE_SERVICE_STOP = 13;
	public static final int LOG_TYPE_NET_TRAFFIC = 16;
	public static final int LOG_TYPE_HEARTBEAT = 17;
	
	public static final int LOG_TYPE_DISCONNECT_PACKET = 18;
	
	// 公共信息
	public static final int LOG_TYPE_COMMON_INFO = 15;

	/**
	 * The method is synchronized so that concurrent first calls cannot build two instances. The
	 * context from the first call is the one kept.
	 */
	public static synchronized PushLogMgr getInstance(Context context) {
		if (instance == null) {
			instance = new PushLogMgr(context);
		}
		return instance;
	}

	private PushLogMgr(Context context) {
		mContext = context;

		mPref = PreferenceUtil.getInstance(mContext);
		mExecutor = Executors.newFixedThreadPool(1);
	}

	/**
	 * Monitor shared by all writeLog tasks, so only one of them touches the file at a time within
	 * this process.
	 */
	private Object lock = new Object();

	/**
	 * Returns a relative directory named by the MD5 hex digest of the uid's decimal string, which
	 * separates users. Returns null when the uid is not positive.
	 */
	private String getLogPath(){
		if (mPref.getUid() > 0) {
			return "/sina/weibo/.log/" + MD5.hexdigest(String.valueOf(mPref.getUid())) + "/";
		}
		return null;
	}
	
	private String getLogDir(){
		if (getLogPath() != null) {
			return Environment.getExternalStorageDirectory().toString()
					+ getLogPath();
		}
		return null;
	}
	
	/**
	 * The varargs are captured by the task and formatted when the task runs. The timestamp
	 * therefore records when the entry was written, not when this method was called.
	 */
	public void writeLog(final String... content) {
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					FileLock lock = null;
					FileOutputStream lockStream = null;
					try {
						File logFile = prepareLogFile();
						if (logFile != null) {
							lockStream = new FileOutputStream(logFile, true);
							// The channel lock excludes other processes that lock the same file.
							// Inside this method the lock variable shadows the monitor field.
							lock = lockStream.getChannel().lock();
							recordLog(logFile, content);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (lock != null) {
								lock.release();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (lockStream != null) {
								lockStream.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	
	/**
	 * Records the exception message, the current network status name, the local IP and the
	 * caller's label, under type code 9.
	 */
	public void writeIOExLog(IOException e, String methodDesc){
		PushLogMgr.getInstance(mContext).writeLog(
				
				String.valueOf(PushLogMgr.LOG_TYPE_IO_EX),
				e.getMessage(), 
				NetworkState.netStatus.name(),
				SinaPushUtil.getLocalIp(mContext),
				methodDesc);
	}
	
	/**
	 * Returns null when logging is disabled, when no SD card is present, or when the app id, gdid
	 * or uid is unset. When the uid is not positive, getLogDir yields null and the File
	 * constructor throws, which the catch turns into a null result.
	 */
	private File prepareLogFile() {
		File logFile = null;
		try {
			if (mPref.isClientLoggable() && SinaPushUtil.isSDCardExist()) {
				File logDir = new File(getLogDir());
				if (!logDir.exists()) {
					boolean result = logDir.mkdirs();
					LogUtil.debug("logDir 不存在 ，新建 result =  " + result);
				}

				// The directory may already have been created at this point, even though no file
				// is returned.
				if (mPref.getAppId() == null || TextUtils.isEmpty(mPref.getGdid()) || mPref.getUid() == 0) {
					return null;
				}

				logFile = new File(logDir, LOG_FILENAME);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return logFile;
	}
	
	
	private String getLogFileName() {
		StringBuilder sb = new StringBuilder();

		// uid
		sb.append(mPref.getUid());

		// gdid
		sb.append("_").append(mPref.getGdid());
		sb.append("_");

		sb.append(SinaPushUtil.getLogNameTimeStr());

		// appid
		sb.append("_");
		sb.append(mPref.getAppId());
		sb.append(".log");

		return sb.toString();
	}
	
	/**
	 * Drops the last four characters, assumed to be ".log", and appends the current milliseconds.
	 * For example, "a_b.log" at 1000 ms becomes "a_b_1000.log".
	 */
	private String getUploadLogFileName(String fileName) {
		String newFileName = fileName.substring(0, fileName.length() - 4);
		StringBuilder sb = new StringBuilder();
		sb.append(newFileName);
		sb.append("_").append(System.currentTimeMillis());
		sb.append(".log");
		return sb.toString();
	}

	private void recordLog(File logFile, String... content) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(logFile, true);
			// Every entry after the first is preceded by a comma, so the file reads as
			// comma-separated JSON objects with no enclosing brackets.
			if (logFile.length() > 0)
				out.write(",".getBytes());
			out.write(getLogContentStr(content).getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 获取日志计时时间
	 * @param startTime
	 * @return
	 */
	private String getStartTimeStr(long startTime) {
		StringBuilder sb = new StringBuilder();
		sb.append("start=").append(startTime).append(";").append(mPref.getAppId()).append(";")
				.append(mPref.getGdid()).append(";");
		sb.append("\r\n");
		return sb.toString();
	}

	/**
	 * {"mpskey":"v1|v2|...|yyyy-MM-dd HH:mm:ss"}
	 * 
	 * @param content
	 * @return
	 */
	private String getLogContentStr(String... content) {
		// With no fields the result is an empty string, but recordLog still writes the comma
		// separator when the file is not empty.
		if (content.length == 0) {
			return "";
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StringBuilder sb = new StringBuilder();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < content.length; i++) {
			// Backslashes are escaped before quotes so the added escapes are not doubled. For
			// example, a"b becomes a\"b. A null field becomes the text null.
			sb.append(String.valueOf(content[i]).replace("\\", "\\\\").replace("\"", "\\\"")).append("|");
		}
		sb.append(time);

		// For the fields "7" and "x", the result is {"mpskey":"7|x|" followed by the formatted
		// local time and "}.
		result.append("{").append("\"").append(TAG).append("\":").append("\"").append(sb.toString()).append("\"}");

		return result.toString();
	}
	
	
	/**
	 * 检查服务器端 日志开关
	 */
	public void checkLoggable() {
		// Math.abs also treats a clock set far backwards as elapsed time. Within one hour of the
		// last successful check, the task does nothing.
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					long lastCheckTime = mPref.getLong("key.last.check.loggable.time");
					if (Math.abs(System.currentTimeMillis() - lastCheckTime) < 3600000L) {
						return;
					}

					String url = "http://api.push.example/2/push/log_get";
					Bundle params = new Bundle();
					params.putString("gdid", mPref.getGdid());
					params.putString("ua", mPref.getClient_ua());
					params.putString("app_id", mPref.getAppId());
					params.putString("wm", mPref.getWM());
					params.putString("from", mPref.getFROM());

					String result = HttpManager.post(url, params, mContext);

					ResponseDataParser.checkResponse(result);
					LoggablePacket packet = ResponseDataParser.parseLoggablePacket(result);
					// Only 0 and 1 change the preference. Any other value leaves the current
					// setting as it is.
					if (packet.getOpen() == 0) {
						mPref.setClientLoggable(false);
					} else if (1 == packet.getOpen()) {
						mPref.setClientLoggable(true);
					}

					// The timestamp is saved only after a parsed response. Any exception skips
					// this line, so the next call tries again.
					mPref.putLong("key.last.check.loggable.time", System.currentTimeMillis());

				} catch (IOException e) {
					e.printStackTrace();
					PushLogMgr.getInstance(mContext).writeIOExLog(e, "http://api.push.example/2/push/log_get");

				} catch (PushParseException e) {
					// Error entries are queued on the same executor, so they are written after
					// this task finishes.
					PushLogMgr.getInstance(mContext).writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "checkLoggable", e.toString());
					e.printStackTrace();
				} catch (PushApiException e) {
					PushLogMgr.getInstance(mContext).writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "checkLoggable", e.toString());
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 记录网络流量信息到日志中
	 *
	 */
	public void recordNetTrafficInfo(){
		LogUtil.debug("记录网络流量信息");
		LogUtil.debug("getNetTrafficUpload ： " + mPref.getNetTrafficUpload());
		LogUtil.debug("getNetTrafficDownload ：" + mPref.getNetTrafficDownload());
		PushLogMgr.getInstance(mContext).writeLog(
				String.valueOf(LOG_TYPE_NET_TRAFFIC),
				String.valueOf(mPref.getNetTrafficUpload()),
				String.valueOf(mPref.getNetTrafficDownload()));
	}
	
	
	/**
	 * 上传log至服务器
	 */
	public void uploadLog() {
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtil.debug("上传log到服务器");
					// Uploads are throttled to once every 7200000 ms, which is two hours, measured
					// from the last pass that completed.
					long lastUploadTime = mPref.getLong("key.last.upload.log.time");
					LogUtil.debug("上次log 上传时间：" + lastUploadTime);
					// 2小时内上传一次log
					if (Math.abs(System.currentTimeMillis() - lastUploadTime) < 7200000L) {
						return;
					} else {
						if (!SinaPushUtil.isSDCardExist()) {
							return;
						}
					}

					LogUtil.debug("开始上传Log");
					String url = "http://api.push.example/2/push/log_upload";
					String logDir = getLogDir();
					if (logDir == null) {
						return;
					}
					// listFiles returns null when the directory is missing or unreadable.
					File[] fileList = new File(logDir).listFiles();
					// the log directory may not exist yet
					if (fileList == null) {
						return;
					}
					for (File file : fileList) {
						if (!file.isDirectory()) {
							LogUtil.debug("开始上传Log file = " + file.getName());
							Bundle params = new Bundle();
							params.putString("gdid", mPref.getGdid());
							params.putString("app_id", mPref.getAppId());
							params.putString("file_name", getUploadLogFileName(file.getName()));
							// The file is sent gzip-compressed. If no bytes are returned, the
							// request goes out without the log_file field.
							byte[] logBytes = SinaPushUtil.getGZipFileBytes(file);
							if (logBytes != null) {
								params.putByteArray("log_file", logBytes);
							}
							String result = HttpManager.postRequest(url, params, null, CONNECT_TIMEOUT, READ_TIMEOUT, mContext);

							ResponseDataParser.checkResponse(result);
							// A file is deleted only when the server reports success. A file the
							// server refuses stays on disk and is sent again on a later pass.
							if ("success".equals(ResponseDataParser.parseResult(result).getResult())) {
								LogUtil.debug("delete file");
								// 删除log文件
								file.delete();
							}

						}
					}

					// An exception partway through the loop skips this line. Files already
					// accepted are gone, and the rest are retried on the next call.
					mPref.putLong("key.last.upload.log.time", System.currentTimeMillis());
				} catch (IOException e) {
					e.printStackTrace();
					PushLogMgr.getInstance(mContext).writeIOExLog(e, "http://api.push.example/2/push/log_get");

				} catch (PushParseException e) {
					PushLogMgr.getInstance(mContext).writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "uploadLog", e.toString());
					e.printStackTrace();
				} catch (PushApiException e) {
					PushLogMgr.getInstance(mContext).writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "uploadLog", e.toString());
					e.printStackTrace();
				}
			}
		});
	}

}
