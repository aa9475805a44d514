/*
 * Keeps the download tasks of a bound and started service and decides which of them run. Every
 * registered task sits in tasks, running ones in activeTasks and waiting ones in pendingTasks.
 * taskListeners maps each task key to its listener list, and that entry also marks the task as
 * registered. loadTasks rebuilds the list from saved .task files, addTask registers new entities,
 * and prepareTask saves the cover and task file before starting, queueing or only recording the
 * task. DownloadTaskCallback frees a slot when a task ends and calls startPendingTasks, while user
 * messages go out through handler.
 */
package com.ralrofen.beautyleg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;

import app.gesture.ActivityMessageHandler;

import com.ralrofen.beautyleg.FileComparator;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.NotificationHelper;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DownloadService extends Service {
	/**
	 * Load phase shared by all instances: 0 before loadTasks, 1 while it runs, 2 after it.
	 * onCreate resets it, and addTask reads it to decide whether a new task may start at once.
	 */
	public static int state = 0;
	public File downloadDir = null;

	public final DownloadService service = this;

	/**
	 * Newest first, because prepareTask inserts at index 0. Its size is what maxTaskCount limits.
	 */
	public final ArrayList tasks = new ArrayList();
	public final ArrayList activeTasks = new ArrayList();
	/**
	 * startPendingTasks takes from the end, so tasks appended by startOrQueueTask run before those
	 * that prepareTask inserts at the front.
	 */
	public final ArrayList pendingTasks = new ArrayList();
	/**
	 * Maps a task key to an ArrayList of WeakReference to TaskListener. prepareTask refuses a key
	 * that is already present, and removeTask cleans up only tasks whose key is present.
	 */
	public final HashMap taskListeners = new HashMap();

	public final ArrayList removedTasks = new ArrayList();

	/**
	 * prepareTask raises this to 2000 or 5000 by VIP level, and the shown code never lowers it
	 * again.
	 */
	public int maxTaskCount = 500;
	
	public NotificationManager notificationManager = null;
	
	public final DownloadBinder binder = new DownloadBinder(this);
	
	public final ActivityMessageHandler handler = new ActivityMessageHandler(11, this);

	// Returns 3 when the cover was saved, 4 when there was nothing to download,
	// 0, 1 or 2 on a missing file, an I/O error or any other error.
	public static int downloadCoverImage(DownloadTask task) {
		int resultCode = -1;

		// The breaks leave this labeled block and skip its return, so a non-positive task id, a
		// null cover URL or a null stream gives 4.
		coverDownload: {
			try {
				if (task.getTaskId() <= 0L || task.getDownloadTaskEntity().getCoverImageUrl() == null) {
					break coverDownload;
				}

				String dir = task.getDownloadDir();
				File file;
				if (!(file = new File(dir)).exists()) {
					file.mkdirs();
				}

				InputStream input;
				if ((input = HttpHelper.openUrlStream(task.getDownloadTaskEntity().getCoverImageUrl())) == null) {
					break coverDownload;
				}

				FileOutputStream output;
				try {
					// Named by concatenating the task id and getImageType(), so task 42 with
					// ".jpg" becomes 42.jpg.
					output = new FileOutputStream(new File(dir, task.getTaskId() + task.getImageType()));
				} catch (IOException e) {
					// Closes the input before rethrowing. A rethrown FileNotFoundException reaches
					// the catch below and yields 0, which works because that catch precedes its
					// superclass IOException.
					input.close();
					throw e;
				}

				try {
					byte[] buffer = new byte[2048];

					int len;
					while ((len = input.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}

					resultCode = 3;
				} finally {
					output.close();
					input.close();
				}
			} catch (FileNotFoundException e) {
				resultCode = 0;
			} catch (IOException e) {
				resultCode = 1;
			} catch (Exception e) {
				resultCode = 2;
			}

			return resultCode;
		}

		return 4;
	}

	// Returns 3 when the task file was written, -1 when the task can't be saved,
	// 0, 1 or 2 on a missing file, an I/O error or any other error.
	public static int saveTaskFile(DownloadTask task) {
		int resultCode = -1;

		try {
			String content = task.downloadTaskEntity2JSON();
			long taskId = task.getTaskId();
			// A non-positive id, a blank source URL or null JSON leaves the result at -1 and
			// writes nothing.
			if (taskId > 0L && task.getSourceUrl() != null && !"".equals(task.getSourceUrl().trim()) && content != null) {
				// Plain concatenation with no separator, so the file lands inside the directory
				// only when getDownloadDir() ends with one. removeTask looks for the same name
				// through new File(dir, name).
				String taskFilePath = task.getDownloadDir() + task.getTaskId() + ".task";
				PrintWriter out = new PrintWriter(new FileWriter(taskFilePath), true);
				out.println(content);
				out.close();
				resultCode = 3;
			}
		} catch (FileNotFoundException e) {
			resultCode = 0;
		} catch (IOException e) {
			resultCode = 1;
		} catch (Exception e) {
			resultCode = 2;
		}

		return resultCode;
	}

	public DownloadService() {
	}
	
	public final synchronized void startPendingTasks() {
		while (true) {
			// The thread count is re-read on each pass. With a limit of 2, one active task and
			// pending [A, B], B starts and the loop then returns.
			if (this.pendingTasks.size() <= 0 || this.activeTasks.size() >= SharedPrefs.getDownloadThreadCount(this)) {
				return;
			}

			DownloadTask t = (DownloadTask) this.pendingTasks.remove(this.pendingTasks.size() - 1);
			if (t != null) {
				this.activeTasks.add(0, t);
				t.startDownload(true);
			}
		}
	}
	
	public final Notification buildNotification(String ticker, String title, String content, int icon, PendingIntent intent) {
		// From API 26 the builder needs a channel id, here "download_service". Older releases use
		// the channel-less builder and getNotification().
		if (Build.VERSION.SDK_INT >= 26) {
			return (new Notification.Builder(this.service, "download_service")).setTicker(ticker).setContentTitle(title).setContentText(content).setSmallIcon(icon)
			  .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 2131165428)).setContentIntent(intent).build();
		} else {
			return (new Notification.Builder(this.service)).setTicker(ticker).setContentTitle(title).setContentText(content).setSmallIcon(icon)
			  .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 2131165428)).setContentIntent(intent).getNotification();
		}
	}
	
	public final void removeTask(DownloadTask task) {
		// Stopping and dequeuing happen even for an unregistered task. The cleanup below runs only
		// when the task's key is registered.
		this.detachTask(task);
		ArrayList l = (ArrayList) this.taskListeners.get(task.getKey());
		if (l != null) {
			this.removedTasks.remove(task);
			task.clean();
			File taskFile = new File(task.getDownloadDir(), task.getTaskId() + ".task");
			if (taskFile.exists()) {
				taskFile.delete();
			}

			this.tasks.remove(task);
			this.taskListeners.remove(task.getKey());

			try {
				// The id is the task id cast to int, the same id taskFailed and taskFinished post
				// with. Any failure here, such as a null manager, is ignored.
				this.notificationManager.cancel((int) task.getTaskId());
			} catch (Exception e) {
			}

		}
	}
	
	public final ArrayList getFinishedTasks() {
		ArrayList ret = new ArrayList();
		if (this.tasks != null && this.tasks.size() > 0) {
			for (int n = 0; n < this.tasks.size(); ++n) {
				DownloadTask task = (DownloadTask) this.tasks.get(n);
				// getUnfinishedTasks takes statuses below 4, so a status above 4 appears in
				// neither list.
				if (task.getTaskStatus() == 4) {
					ret.add(task);
				}
			}

		}
		return ret;
	}
	
	public final ArrayList getFinishedTasksByAlbum() {
		LinkedHashMap map = new LinkedHashMap();
		ArrayList taskList = this.tasks;
		taskList.size();
		int size = taskList.size();

		for (int i = 0; i < size; ++i) {
			DownloadTask task = (DownloadTask) taskList.get(i);
			// Groups by album id in order of first appearance and uses isFinished() rather than
			// status 4. Finished tasks from albums X, Y, X give [[X1, X2], [Y1]].
			if (task.isFinished()) {
				ArrayList list;
				if (map.containsKey(task.getDownloadTaskEntity().getAlbumId())) {
					list = (ArrayList) map.get(task.getDownloadTaskEntity().getAlbumId());
				} else {
					list = new ArrayList();
				}

				list.add(task);
				map.put(task.getDownloadTaskEntity().getAlbumId(), list);
			}
		}

		ArrayList result = new ArrayList();
		result.addAll(map.values());
		return result;
	}
	
	public final ArrayList getUnfinishedTasks() {
		ArrayList ret = new ArrayList();
		if (this.tasks != null && this.tasks.size() > 0) {
			for (int n = 0; n < this.tasks.size(); ++n) {
				DownloadTask task = (DownloadTask) this.tasks.get(n);
				if (task.getTaskStatus() < 4) {
					ret.add(task);
				}
			}

		}
		return ret;
	}
	
	public final synchronized void loadTasks() {
		// Setting state to 1 makes later calls return at once until onCreate resets it.
		if (state == 0) {
			state = 1;
			ArrayList taskFiles = StringUtils.findFilesRecursive(SharedPrefs.getDownloadDirectory(this.service));

			try {
				File storageDir = new File(SharedPrefs.getStoragePath(this.service));
				String externalPath = Environment.getExternalStorageDirectory().getCanonicalPath();
				// The beautyleg folders on external and secondary storage are scanned only when
				// the configured storage path differs from that volume's root. An exception stops
				// further scanning, but the files already found are still loaded.
				if (!storageDir.getCanonicalPath().equals(externalPath)) {
					taskFiles.addAll(StringUtils.findFilesRecursive(externalPath + "/beautyleg/"));
				}

				String secondaryPath = StringUtils.getSecondaryStoragePath(this.service);
				if (!storageDir.getCanonicalPath().equals((new File(secondaryPath)).getCanonicalPath())) {
					taskFiles.addAll(StringUtils.findFilesRecursive(secondaryPath + "/beautyleg/"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Because prepareTask inserts at index 0, the last file in this sorted order ends up
			// first in tasks.
			Collections.sort(taskFiles, new FileComparator(3));
			if (taskFiles.size() > 0) {
				for (int i = 0; i < taskFiles.size(); ++i) {
					((File) taskFiles.get(i)).getName();
					DownloadTask task = DownloadTask.initializeFromFile((File) taskFiles.get(i), this.getApplication());
					if (task != null) {
						// Every status makes the same call. With queueTask false, prepareTask
						// saves the cover and task file but neither starts nor queues the task.
						if (task.getTaskStatus() == -1) {
							this.prepareTask(task, true, false);
						} else if (task.getTaskStatus() == 4) {
							this.prepareTask(task, true, false);
						} else {
							this.prepareTask(task, true, false);
						}
					} else {
						((File) taskFiles.get(i)).getName();
					}
				}
			}

			state = 2;
			// Starts the tasks that reached pendingTasks while loading was in progress, such as
			// those from addTask.
			this.startPendingTasks();
		}
	}
	
	/**
	 * Clears any existing listeners, so each task keeps at most one. An unregistered task drops
	 * the listener, and the WeakReference lets the listener be collected while its task still
	 * runs.
	 */
	public final void registerTaskListener(DownloadTask task, TaskListener listener) {
		ArrayList listeners = (ArrayList) this.taskListeners.get(task.getKey());
		if (listeners != null) {
			listeners.clear();
			listeners.size();
			task.getTaskId();
			task.getAlbumName();
			listeners.add(new WeakReference(listener));
		} else {
			task.getTaskId();
			task.getAlbumName();
		}
	}
	
	public final boolean startOrQueueTask(DownloadTask task) {
		// Only a paused task that is in neither queue is accepted; anything else shows a message
		// and returns false.
		if (task.isPaused() && !this.pendingTasks.contains(task) && !this.activeTasks.contains(task)) {
			if (this.activeTasks.size() < SharedPrefs.getDownloadThreadCount(this)) {
				this.activeTasks.add(task);
				task.startDownload(true);
				return true;
			} else {
				task.setTaskStatus(0);
				// Appended at the end, where startPendingTasks takes from, so this task is started
				// next.
				this.pendingTasks.add(task);
				this.showMessage(task.getAlbumName() + this.getString(2131558644));
				return true;
			}
		} else {
			this.showMessage(task.getAlbumName() + this.getString(2131558462));
			return false;
		}
	}
	
	public final void showMessage(String message) {
		Message msg = Message.obtain(this.handler);
		msg.obj = message;
		msg.sendToTarget();
	}
	
	public final void addTask(DownloadTaskEntity entity) {
		if (entity.getSourceUrl() != null) {
			// Below 1024 of whatever unit getAvailableSize returns, the task is refused with the
			// same message as a file error.
			if (StringUtils.getAvailableSize(SharedPrefs.getDownloadDirectory(this)) < 1024L) {
				this.showMessage(this.getString(2131558524));
			} else {
				DownloadTask task = new DownloadTask(entity, this.getApplication());
				int resultCode;
				// Before loading ends, isAutoStart is false, so prepareTask queues the task and
				// loadTasks starts it when loading finishes.
				if (state == 2) {
					resultCode = this.prepareTask(task, true, true);
					if (resultCode != 0 && resultCode != 1) {
						if (resultCode == 3) {
							this.showMessage("\u65b0\u5efa\u4e0b\u8f7d " + task.getAlbumName());
						}
					} else {
						this.showMessage(this.getString(2131558524));
					}
				} else {
					resultCode = this.prepareTask(task, false, true);
					if (resultCode != 0 && resultCode != 1) {
						if (resultCode == 3) {
							this.showMessage("\u7a7a\u95f4:\u65b0\u5efa\u4e0b\u8f7d\u4efb\u52a1-" + task.getAlbumName());
						}
					} else {
						this.showMessage(this.getString(2131558524));
					}
				}
			}
		}
	}
	
	/**
	 * Returns 3 when the task was saved and then started, queued or only recorded. Returns 0 or 1
	 * when the cover or task file failed. Returns -1 for a duplicate key, a reached maxTaskCount,
	 * a finished task or another error.
	 */
	public final int prepareTask(DownloadTask task, boolean isAutoStart, boolean queueTask) {
		int resultCode = -1;
		String key = task.getKey();
		ArrayList taskCallbackList;
		if ((taskCallbackList = (ArrayList) this.taskListeners.get(key)) == null) {
			User user = UserManager.getInstance().getUser(this.service);
			if (user != null) {
				if (user.getVipLevel() == 1) {
					this.maxTaskCount = 2000;
				} else if (user.getVipLevel() == 2) {
					this.maxTaskCount = 5000;
				}
			}

			if (this.tasks.size() >= this.maxTaskCount) {
				this.showMessage(StringUtils.replaceAll(this.getString(2131558631), "{MAX_TOTAL_TASK_COUNT}", "" + this.maxTaskCount));
				resultCode = -1;
			} else {
				// Registration happens before the cover download, so a 0, 1 or -1 result still
				// leaves the task in tasks and taskListeners.
				taskCallbackList = new ArrayList();
				this.taskListeners.put(task.getKey(), taskCallbackList);
				this.tasks.add(0, task);
				task.setTaskCallback(new DownloadTaskCallback(this, task));
				if (!task.isFinished()) {
					if (!queueTask) {
						resultCode = downloadCoverImage(task);
						if (resultCode == 0) {
							return 0;
						}

						if (resultCode == 1) {
							return 1;
						}

						// A cover result of 2 skips the save and ends with -1, as does a save
						// result of 0 or 2.
						if (resultCode == 3 || resultCode == 4) {
							resultCode = saveTaskFile(task);
							if (resultCode == 1) {
								return 1;
							}

							if (resultCode == 3) {
								return 3;
							}
						}

						resultCode = -1;
					} else if (this.activeTasks.size() < SharedPrefs.getDownloadThreadCount(this) && isAutoStart) {
						resultCode = downloadCoverImage(task);
						if (resultCode == 0) {
							return 0;
						}

						if (resultCode == 1) {
							return 1;
						}

						if (resultCode == 3 || resultCode == 4) {
							resultCode = saveTaskFile(task);
							if (resultCode == 1) {
								return 1;
							}

							if (resultCode == 3) {
								this.activeTasks.add(0, task);
								task.startDownload();
								return 3;
							}
						}

						resultCode = -1;
					} else {
						// No free slot or no autostart: after saving, the task goes to the front
						// of pendingTasks with status 0.
						resultCode = downloadCoverImage(task);
						if (resultCode == 0) {
							return 0;
						}

						if (resultCode == 1) {
							return 1;
						}

						if (resultCode == 3 || resultCode == 4) {
							int saveResult = saveTaskFile(task);
							if (saveResult == 1) {
								return 1;
							}

							if (saveResult == 3) {
								task.setTaskStatus(0);
								this.pendingTasks.add(0, task);
								this.showMessage(this.getString(2131558644));
								// a task that ended during the cover download has freed its slot
								// without finding this one queued
								if (isAutoStart) {
									this.startPendingTasks();
								}
								return 3;
							}

							return -1;
						}

						resultCode = -1;
					}
				} else {
					resultCode = -1;
				}
			}
		} else {
			this.showMessage(task.getAlbumName() + this.getString(2131558453));
			task.getKey();
			resultCode = -1;
		}

		return resultCode;
	}
	
	/**
	 * Does not call startPendingTasks, so the freed slot stays empty until another task ends.
	 */
	public final void detachTask(DownloadTask task) {
		task.stopDownload();
		this.pendingTasks.remove(task);
		this.activeTasks.remove(task);
	}
	
	@Override
	public final IBinder onBind(Intent intent) {
		return this.binder;
	}
	
	@Override
	public final int onStartCommand(Intent intent, int	flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public final void onCreate() {
		SharedPrefs.getDownloadDirectory(this);
		this.downloadDir = new File(SharedPrefs.getDownloadDirectory(this));

		try {
			// A failed mkdirs is not reported; only an exception shows the error message.
			if (!this.downloadDir.exists()) {
				if (!this.downloadDir.mkdirs()) {
					this.downloadDir.getAbsolutePath();
				} else {
					this.downloadDir.getAbsolutePath();
				}
			} else {
				this.downloadDir.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.showMessage(this.getString(2131558484));
		}

		// Resetting state lets loadTasks run again for this instance.
		state = 0;
		this.notificationManager = (NotificationManager) this.getSystemService("notification");

		NotificationHelper.createNotificationChannel(this);

	}
	
	@Override
	public final void onDestroy() {
		for (int n = 0; n < this.activeTasks.size(); ++n) {
			((DownloadTask) this.activeTasks.get(n)).stopDownload();
		}

		// Id 1 is the shared notification posted by taskReady, and cancelAll then removes the
		// per-task ones.
		this.notificationManager.cancel(1);
		NotificationManager manager = this.notificationManager;
		if (manager != null) {
			manager.cancelAll();
		}
		
	}
}
