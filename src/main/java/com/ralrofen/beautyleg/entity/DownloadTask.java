/*
 * Downloads one album as a sequence of per-chapter files, tracking local target paths, progress,
 * speed and a retry loop. startDownload(boolean) resets the retry count and calls _startDownload,
 * which resolves the remote URLs by album type, calls taskReady to rebuild the local file list,
 * and hands the first missing chapter to startDownload(int). startDownload(int) registers this
 * task as listener with the shared VideoLoader and starts a VideoLoaderThread that writes to a
 * ".tmp" path. The VideoLoadListener callbacks update progress and speed, then either rename the
 * tmp file and chain to the next chapter or enter taskFailed, which schedules delayed retries.
 * taskStatus is read and written both by callers and by the retry threads that taskFailed starts.
 */
package com.ralrofen.beautyleg.entity;

import app.text.CommonUtils;

import android.app.Application;
import android.content.Context;
import android.webkit.URLUtil;

import com.google.gson.JsonSyntaxException;
import com.ralrofen.beautyleg.query.BeautyLegQueryHelper;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.VideoInfo;
import com.ralrofen.beautyleg.utils.VideoLoadListener;
import com.ralrofen.beautyleg.utils.VideoLoader;
import com.ralrofen.beautyleg.utils.VideoLoaderThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * download task class
 */
public class DownloadTask implements VideoLoadListener{

	/**
	 * callbacks reporting the state of a download task
	 * 
	 */
	public interface TaskCallback {
		/**
		 * activated when task progress updated
		 */
		public void taskProgressUpdated();

		/**
		 * task failed callback
		 */
		public void taskFailed();

		/**
		 * task finished callback
		 */
		public void taskFinished();

		/**
		 * Called from taskReady once the URLs are resolved and the local file list has been
		 * rebuilt for the final chapter count.
		 */
		public void taskReady();

		/**
		 * network status callback
		 */
	    public void networkStatus();		
	}

	/**
	 * to download status 
	 */
	public static final int STATUS_TO_DOWNLOAD = 0;

	/**
	 * downloading status
	 */
	public static final int STATUS_DOWNLOADING = 1;

	/**
	 * downloaded status
	 */
	public static final int STATUS_DOWNLOADED = 2;

	/**
	 *download failed status
	 */
	public static final int STATUS_FAILED = 3;

	/**
	 * Lifecycle values held in taskStatus: PREPARING while URLs resolve, READY after taskReady,
	 * RUNNING once a chapter starts or progress arrives, PAUSED after a stop or exhausted retries,
	 * FINISHED when every local file exists.
	 */
	public static final int TASK_STATUS_PREPARING = 0;

	public static final int TASK_STATUS_READY = 1;

	public static final int TASK_STATUS_RUNNING = 2;

	public static final int TASK_STATUS_PAUSED = 3;

	public static final int TASK_STATUS_FINISHED = 4;

	public static final int TASK_STATUS_MEDIADIR_UNMOUNTED = -1;

	private long albumId = 0L;

	private String albumName = null;

	private int albumType = 0;

	private int videoDefinition = 1;

	private int hdDefinition = 1;

	private String fileType = null;

	private String sourceUrl = null;

	private String coverImageUrl = null;

	private int fileCount = 0;

	private int portrait = 0;

	/**
	 * Milliseconds each retry thread sleeps before restarting the task.
	 */
	private static final int RETRANSMIT_INTERVAL = 15000;
	private static final int MAX_RETRANSMIT_TIMES = 30;

	private String imageType = ".jpg";
	private String downloadedImagePath = null;
	/**
	 * Number of files in the task; stays zero until taken from the entity or adopted from the
	 * resolved URL count.
	 */
	private int    numOfChapters = 0;
	/**
	 * Count of chapters whose final file exists; recomputed by initializeDownloadedFiles and
	 * incremented on each successful rename.
	 */
	private int    numOfDownloaded = 0;
	private long   fileSize = 0L;
	/**
	 * Remote URL per chapter, index-aligned with downloadedFiles.
	 */
	private ArrayList<String> extractedVideoUrls = null;

	private DownloadTaskEntity downloadTaskEntity = null;

	/**
	 * Tmp paths of loader threads started by this task; _stopDownload uses them as keys into the
	 * loader's loadingTasks.
	 */
	private ArrayList<String>activeTmpFiles = new ArrayList<String>();

	/**
	 * STATUS_* value per chapter, keyed by the chapter's tmp path.
	 */
	private HashMap<String, Integer> statusMap = new HashMap<String, Integer>();

	private int taskStatus = TASK_STATUS_PAUSED;

	/**
	 * Retries used since the last user start; startDownload(boolean) resets it to 0 and
	 * stopDownload sets it to the maximum.
	 */
	private int currentTransmitCount = 0;

	private static String TAG = "DownloadTask";

	private VideoLoader asyncVideoLoader = null;

	Context _context = null;

	/**
	 * Final local path per chapter; a chapter counts as done only when this file exists.
	 */
	private ArrayList<String> downloadedFiles = new ArrayList<String>();

	TaskCallback taskCallback;

	VideoInfo currentCacheFile = null;

	/**
	 * Bytes buffered so far for the current file, as last reported by the loader.
	 */
	long currentCacheFileBufferSize = 0l;

	long oldCacheFileBufferSize = 0;

	/**
	 * Index of the chapter being downloaded; -1 until startDownload(int) or checkRunning sets it,
	 * and videoLoaded depends on it.
	 */
	int currentPosition = -1;

	long previousTime = 0L, currentTime = 0L;

	/**
	 * Percent reported directly by the loader; getCurrentFileProgress returns it instead of the
	 * byte ratio for album types 0 and 3 and playlist file types.
	 */
	int downloadProgress = 0, downloadFileCount = 0;

	/**
	 * Bytes per millisecond; -1 until the first progress report.
	 */
	long currentDownloadSpeed = -1L;
	long previousDownloadSpeed = 1L;

	public DownloadTask(DownloadTaskEntity taskEntity, Context context) {

		super();
		// The VideoLoader singleton is created on first use, so every task shares its
		// loadingTasks, listeners and cachedVideos maps.
		if (VideoLoader.instance == null) {
			VideoLoader.instance = new VideoLoader(context);
		}
		asyncVideoLoader = VideoLoader.instance;
		initialize(taskEntity, context);
	}

	@SuppressWarnings("unused")
	private void _startDownload(boolean isRetry) {
		// A first start on a task that is already READY skips resolution; a retry always resolves
		// the URLs again.
		if (!isRetry && taskStatus == TASK_STATUS_READY) {
			// already prepared, skip resolving the urls again
		} else {
			taskStatus = TASK_STATUS_PREPARING;
			try {
				// Type 1 and type 2 albums resolve their file list through the query helper; any
				// other type downloads the entity's source URL as a single file.
				if(downloadTaskEntity.getAlbumType() == 1){
					Video video = BeautyLegQueryHelper
						.resolveDownloadVideo(downloadTaskEntity, _context);
					if (video != null) {
						extractedVideoUrls = video.getMediaFileList();
					}
				}else if(downloadTaskEntity.getAlbumType() == 2){
					Video video = BeautyLegQueryHelper.fetchAlbumVideo(downloadTaskEntity, _context);
					if (video != null) {
						extractedVideoUrls = video.getMediaFileList();
					}
				}else {
					ArrayList<String> downloadUrls = new ArrayList<>();
					downloadUrls.add(downloadTaskEntity.getSourceUrl());
					extractedVideoUrls = downloadUrls;
				}
			} catch (Exception e) {
				// A resolution exception goes through the retry path rather than propagating to
				// the caller.
				e.printStackTrace();
				taskFailed();
				return;
			}

			if (extractedVideoUrls == null) {
				taskFailed();
				return;
			}

			// A known chapter count must match the resolved count; an unknown count of 0 adopts
			// it. With 5 expected and 4 resolved the task fails and retries; with 0 expected and 3
			// resolved numOfChapters becomes 3.
			if (extractedVideoUrls.size() == numOfChapters && numOfChapters > 0) {
				taskReady();
			} else if (extractedVideoUrls.size() > 0 && numOfChapters == 0) {
				numOfChapters = extractedVideoUrls.size();
				taskReady();
			} else {
				taskFailed();
				return;
			}
		}

		// Starts the first chapter whose final file is missing; when all exist, the last iteration
		// reports finished. With 3 chapters and files 0 and 1 present, chapter 2 is started.
		if (taskStatus == TASK_STATUS_READY && numOfChapters > 0) {
			for (int index = 0; index < numOfChapters; index++) {
				File downloaded = new File(downloadedFiles.get(index));
				if (!downloaded.exists()) {
					taskStatus = TASK_STATUS_RUNNING;
					startDownload(index);
					break;
				} else {
					if (index == numOfChapters - 1) {
						taskFinished();
					}
				}
			}
		}
	}

	/**
	 * Flags and interrupts every loader thread this task started, then pauses; a pending retry
	 * thread sees PAUSED after its sleep and does not restart.
	 */
	private void _stopDownload(){
        for(int index=0; index<activeTmpFiles.size(); ++index){
            VideoLoaderThread loaderThread =
                    (VideoLoaderThread) asyncVideoLoader.loadingTasks.get(activeTmpFiles.get(index));
            if(loaderThread != null){
                loaderThread.stopped = true;
                loaderThread.interrupt();
            }
        }
        taskStatus = TASK_STATUS_PAUSED;
    }

	/**
	 * runs before each retry of a failed task
	 * @param task				download task that encounters error
	 */
	public static void prepareRetry(DownloadTask task){
		int currentTransmitCount  = task.currentTransmitCount;
	}

	public static void retryStartDownload(DownloadTask task) {
		task._startDownload(true);
	}

	/**
	 * Rebuilds a task from a saved JSON record. A missing record returns null, and an empty one is
	 * deleted before returning null.
	 */
	public static DownloadTask initializeFromFile(File record, Application app){
		
	    if(!record.exists()){
	        return null;
        }

        try {
            if(record.length() <= 0){
                record.delete();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

		DownloadTaskEntity taskEntity = null;
		try {
	        // A record that fails to parse gives a null entity, whose use in the constructor
	        // throws; that exception is caught below, so the result is null too.
	        taskEntity = json2DownloadTaskEntity(record);
			DownloadTask newTask = new DownloadTask(taskEntity, app);
			return newTask;
        } catch (Exception e) {
	        return null;
        }
	}

	/**
	 * Parses the record with the shared Gson instance and closes the reader whether or not parsing
	 * succeeds; a missing file or malformed JSON returns null.
	 */
	private static DownloadTaskEntity json2DownloadTaskEntity(File record){

		try {
	        FileInputStream inStream = new FileInputStream(record);
	        InputStreamReader reader = new InputStreamReader(inStream);
			DownloadTaskEntity taskEntity = null;
			try {
				taskEntity = JsonUtils.gson.fromJson(reader, DownloadTaskEntity.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return taskEntity;

        } catch (FileNotFoundException e) {
        	e.printStackTrace();
			return null;
        }
	}

	/**
	 * Finds the first chapter that has no final file but has a tmp file whose loader thread is
	 * still alive. It re-registers this task as that thread's listener and adopts the cached
	 * VideoInfo as the current file, so progress reports reach this object again.
	 */
	public void checkRunning(){
        for(int index=0; index<downloadedFiles.size(); ++index){
            String filePair = downloadedFiles.get(index);
            File downloaded = new File(filePair);
            if(!downloaded.exists()){
                String tmpFilePair = getTmpDownloadFile(filePair);
                File tmpDownloaded = new File(tmpFilePair);
                if(tmpDownloaded.exists()){
                    Thread loaderThread = (VideoLoaderThread) asyncVideoLoader.loadingTasks.get(tmpFilePair);
                    VideoInfo vinfo;
                    if(loaderThread != null && loaderThread.isAlive()){
                        asyncVideoLoader.listeners.put(tmpFilePair, this);
                        vinfo = (VideoInfo) asyncVideoLoader.cachedVideos.get(tmpFilePair);
                    }else{
                        vinfo = null;
                    }
                    if(vinfo != null){
                        currentPosition = index;
                        currentCacheFile = vinfo;
                        taskStatus = TASK_STATUS_RUNNING;
                        taskProgressUpdated();
                        break;
                    }
                }
            }
        }
    }

	/**
	 * Deletes every file in the download directory and then the directory itself. It returns false
	 * if any file could not be deleted; the directory's own deletion and any exception leave the
	 * result unchanged.
	 */
	public boolean clean(){
		boolean pass = true;
		try{
			File parent = new File(getDownloadDir());
			if(parent.exists()){
				for(File child: parent.listFiles()){
					if(child.exists()){
						if(!child.delete()){
							pass = false;
						}
					}
				}
				
				parent.delete();
			}
		}catch(Exception e){
        }
		return pass;
	}

	public String downloadTaskEntity2JSON(){

		String taskJS = JsonUtils.gson.toJson(downloadTaskEntity);
		return taskJS;
	}

	public long getAlbumId() {
		if(downloadTaskEntity!=null)
			return downloadTaskEntity.getAlbumId();
		return 0;
	}

	public String getAlbumName() {
		return downloadTaskEntity.getAlbumName();
	}

	public String getAlbumName4Item() {
		// Type 2 albums join the album name, "_" and the item name; other types use the album name
		// alone.
		if(downloadTaskEntity.getAlbumType() == 2){
			return CommonUtils.joinThree(
					downloadTaskEntity.getAlbumName(),"_",
					downloadTaskEntity.getItemName());
		}else{
			return downloadTaskEntity.getAlbumName();
		}
	}

	public int getAlbumType() {
		return albumType;
	}

	public VideoInfo getCurrentCacheFile() {
		return currentCacheFile;
	}

	public long getCurrentDownloadSpeed() {
		return currentDownloadSpeed;
	}

	/**
	 * @return the currentFileProgress
	 */
	public int getCurrentFileProgress() {
		// Finished tasks report 100. Otherwise the percent is buffered bytes over total length,
		// e.g. 2,500,000 of 10,000,000 gives 25, and the buffered size is also written into the
		// file's offset. A result above 100 is reset to 0.
		int progress = 0;
		if(this.isFinished()){
			return 100;
		}
		
		if (currentCacheFile == null)
			return 0;
		if (currentCacheFile.length == 0)
			return 0;
		File movedFile = new File(currentCacheFile.url);
		if (movedFile.exists()) {
			progress = new Long(currentCacheFileBufferSize * 100
					/ currentCacheFile.length).intValue();
			currentCacheFile.offset = currentCacheFileBufferSize;
		}
		if (progress > 100) {
				String filePath = movedFile.getAbsolutePath();
			progress = 0;
		}
		if(albumType == 0
		    || albumType == 3
		    || "m3u8".equals(fileType)
		    || "m3u".equals(fileType)
		){
			progress = downloadProgress;
		}

		return progress;
	}

	public int getCurrentTransmitCount(){
	    return currentTransmitCount;
    }

	/**
	 * Builds root + "/beautyleg/" + directory, collapses "//" and ensures a trailing slash. Root
	 * "/sdcard/" with directory "abc" gives "/sdcard//beautyleg/abc", then
	 * "/sdcard/beautyleg/abc/".
	 */
	public String getDownloadDir(){
		String albumDir = CommonUtils.joinThree(
						downloadTaskEntity.getRootPath(),
                        "/beautyleg/",
                        downloadTaskEntity.getFiledirectory());
        if(albumDir.contains("//")){
		    albumDir = albumDir.replace("//", "/");
        }
        if(!albumDir.endsWith("/")){
		    albumDir += "/";
        }
		return albumDir;
	}

	public DownloadTaskEntity getDownloadTaskEntity() {
		return downloadTaskEntity;
	}

	public ArrayList<String> getDownloadedFiles() {
		return downloadedFiles;
	}

	public String getDownloadedImagePath() {
		return downloadedImagePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public String getImageType() {
		return imageType;
	}

	public String getItemName() {
		return downloadTaskEntity.getItemName();
	}

	/**
	 * Type 2 keys combine album id and item index, e.g. "42_3". Other types use the album id when
	 * it is positive and fall back to the file directory otherwise.
	 */
	public String getKey(){
		long key;

		if(this.downloadTaskEntity.getAlbumType() == 2){

			key =  this.downloadTaskEntity.getAlbumId();

			return key+"_"+this.downloadTaskEntity.getItemIdx();

		}else{

			if(this.downloadTaskEntity.getAlbumId() > 0){

				key =  this.downloadTaskEntity.getAlbumId();

				return key+"";

			}else{

				return this.downloadTaskEntity.getFiledirectory();
			}
		}
	}

	public int getNumOfChapters() {
		return downloadTaskEntity.getNumOfChapters();
	}

	public int getNumOfDownloaded() {
		return numOfDownloaded;
	}

	/**
	 * Adds the share of completed chapters to the current file's share, then clamps the sum to
	 * 0..100. With 4 chapters, 1 downloaded and the current file at 50: 25 + 12.5 truncates to 37.
	 * The chapter count is read from the entity, not from the field.
	 */
	public int getOverallProgress(){
		int overall = 0;
		if(this.getNumOfChapters() < 1){
			overall =this.getCurrentFileProgress();
		}else{
			overall = new Double(
					(1.0*this.getNumOfDownloaded()) / this.getNumOfChapters() * 100).intValue();
			overall = new Double(
					(1.0*this.getCurrentFileProgress())/this.getNumOfChapters() + overall).intValue();
		}
		overall = (overall > 100) ? 100 : overall;
		overall = (overall < 0) ? 0 : overall;
		return overall;
	}

	public int getPortrait() {
		return portrait;
	}

	public String getSourceUrl() {
		return downloadTaskEntity.getSourceUrl();
	}

	public TaskCallback getTaskCallback() {
		return taskCallback;
	}

	public long getTaskId() {
		return downloadTaskEntity.getAlbumId();
	}

	public int getTaskStatus(){
		return taskStatus;
	}

	/**
	 * The tmp path is the final path joined with ".tmp"; the loader maps, activeTmpFiles and
	 * statusMap all use it as their key.
	 */
	public String getTmpDownloadFile(String localFile){
		return CommonUtils.concatPair(localFile,
                ".tmp");
	}

	/**
	 * Copies entity fields into the task. The cover image path is set only for a positive album
	 * id, and the file list is built only when the entity already knows its chapter count;
	 * otherwise it waits for taskReady.
	 */
	public void initialize(DownloadTaskEntity taskEntity, Context context) {
		setDownloadTaskEntity(taskEntity);
		this.albumName = taskEntity.getAlbumName();
		this.sourceUrl = taskEntity.getSourceUrl();
		this.coverImageUrl = taskEntity.getCoverImageUrl();
		this.fileCount = taskEntity.getFileCount();
		this.albumType = taskEntity.getAlbumType();
		this.portrait  = taskEntity.getPortrait();
		this._context = context;

		taskEntity.getAlbumId();
		if(taskEntity.getAlbumId() > 0){
			this.albumId = taskEntity.getAlbumId();
			this.downloadedImagePath = getDownloadDir()+
			    this.albumId+this.imageType;
		}

		if(taskEntity.getNumOfChapters() > 0){
			this.numOfChapters = taskEntity.getNumOfChapters();
			initializeDownloadedFiles();
		}
	}
	
	/**
	 * Creates the download directory and rebuilds the list of final paths, the per-chapter status
	 * and the downloaded count from the files on disk.
	 */
	public void initializeDownloadedFiles(){

		File f = new File(getDownloadDir());
		f.mkdirs();
        this.fileType = downloadTaskEntity.getFileType();
		numOfDownloaded = 0;
		downloadedFiles.clear();
	    int allFinished = 1;
		for(int i=0; i<numOfChapters; i++){
			String localFile = CommonUtils.concatPair(
					getDownloadDir(),
					downloadTaskEntity.getFilename());

			// With several chapters, "_n" is inserted before the last extension, so the filename
			// must contain a '.'. For example, "clip.mp4" with 3 chapters gives clip_1.mp4,
			// clip_2.mp4 and clip_3.mp4.
			if(numOfChapters > 1){

				String extention = downloadTaskEntity.getFilename().substring(
						downloadTaskEntity.getFilename().lastIndexOf("."),
						downloadTaskEntity.getFilename().length());

				String fileName =  downloadTaskEntity.getFilename().substring(0,
				        downloadTaskEntity.getFilename().lastIndexOf("."));

				localFile = getDownloadDir() +fileName +"_"+ (i+1) + extention;

			}

			downloadedFiles.add(localFile);

			File f2 = new File(localFile);
			if(f2.exists()){
				// An existing final file marks the chapter DOWNLOADED (2); otherwise it is
				// TO_DOWNLOAD (0).
				statusMap.put(getTmpDownloadFile(localFile), 2);
			}else{
				statusMap.put(getTmpDownloadFile(localFile), 0);
			}

			File downloaded = new File(localFile);
			if(downloaded.exists()){
				numOfDownloaded++;
			} else{
			    allFinished = 0;
            }

		}

		// FINISHED is set only when at least one chapter exists and every final file is present;
		// other states are left as they were.
		if(allFinished != 0 && numOfChapters > 0){
		    this.taskStatus = TASK_STATUS_FINISHED;
        }
	}

	public boolean isFinished() {
		return (taskStatus == TASK_STATUS_FINISHED);
	}

	public boolean isPaused() {
		return (taskStatus == TASK_STATUS_PAUSED);
	}

	@Override
	public void networkStatus(String errorInfo) {
		if(taskCallback != null){
			taskCallback.networkStatus();
		}
	}

	/**
	 * Resets both byte counters so progress and speed for the new file start from zero.
	 */
	public void setCurrentCacheFile(VideoInfo currentCacheFile) {
		this.currentCacheFile = currentCacheFile;
		this.currentCacheFileBufferSize = 0L;
		this.oldCacheFileBufferSize = 0L;
	}

	public void setDownloadTaskEntity(DownloadTaskEntity downloadTaskEntity) {
		this.downloadTaskEntity = downloadTaskEntity;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setNumOfDownloaded(int numOfDownloaded) {
		this.numOfDownloaded = numOfDownloaded;
	}


	public void setTaskCallback(TaskCallback taskCallback) {

		this.taskCallback = taskCallback;
	}

	public void setTaskStatus(int taskStatus){
		this.taskStatus = taskStatus;
	}

	public void startDownload(){
		startDownload(false);
	}

	public void stopDownload(){
		// force currentTransmitCount to max times
		// so that taskFailed() does not schedule a retry
		this.currentTransmitCount = MAX_RETRANSMIT_TIMES;
		_stopDownload();
	}

	/**
	 * Under MAX_RETRANSMIT_TIMES a retry runs on a new thread after RETRANSMIT_INTERVAL, unless
	 * the task was stopped (paused or removed) meanwhile. The count is not reset on that path, so
	 * at most 30 retries of 15 s each wait 450 s before the task pauses and reports failure.
	 */
	public void taskFailed(){
		if(currentTransmitCount >= MAX_RETRANSMIT_TIMES){
			this.taskStatus = TASK_STATUS_PAUSED;
			if (taskCallback != null) {
				taskCallback.taskFailed();
			}
		}else{
			currentTransmitCount++;
			new Thread(){
				public void run() {
					prepareRetry(DownloadTask.this);
					try {
	                    Thread.sleep(RETRANSMIT_INTERVAL);
                    } catch (InterruptedException e) {
	                    e.printStackTrace();
                    }
					// The state is rechecked after the sleep so that a stop during the wait
					// cancels the retry. The retry calls _startDownload directly, bypassing
					// startDownload's reset of the retry count.
					if (taskStatus != TASK_STATUS_PAUSED) {
						retryStartDownload(DownloadTask.this);
					}
				};
			}.start();
		}
	}

	public void taskFinished(){

		this.taskStatus = TASK_STATUS_FINISHED;
		if (taskCallback != null) {
			taskCallback.taskFinished();
		}
	}

	public void taskProgressUpdated(){
		if (taskCallback != null) {
			taskCallback.taskProgressUpdated();
		}
	}

	/**
	 * Rebuilds the file list for the now-known chapter count before marking READY, since
	 * _startDownload indexes downloadedFiles right after this.
	 */
	public void taskReady(){
		initializeDownloadedFiles();
		taskStatus = TASK_STATUS_READY;
		if(taskCallback != null){
			taskCallback.taskReady();
		}
	}

	@Override
	public void videoBufferProgressChanged(Long percent2Show,
			String localFile, int progress, int fileCount) {

		this.downloadProgress = progress;
		this.downloadFileCount = fileCount;
		this.taskStatus = TASK_STATUS_RUNNING;
		
		this.currentCacheFileBufferSize = percent2Show;

		currentTime = System.currentTimeMillis();
		long elapsed = currentTime - previousTime;
		// two updates within the same millisecond would divide by zero
		if(elapsed == 0){
			elapsed = 1;
		}
        // Album types 0 and 3 divide the whole reported value by the elapsed time. Other types use
        // the change since the last report: 300,000 to 500,000 bytes over 400 ms gives 500
        // bytes/ms.
        if(albumType == 0
            || albumType == 3){
            currentDownloadSpeed = 
                    ((this.currentCacheFileBufferSize )/elapsed)
                    ;
        }else{
            currentDownloadSpeed = 
                    ((this.currentCacheFileBufferSize - oldCacheFileBufferSize)/elapsed)
                    ;
        }
		this.oldCacheFileBufferSize = this.currentCacheFileBufferSize;
		previousTime = currentTime;
		// A negative speed, such as a reported size below the previous one, enters the retry path
		// instead of a progress update.
		if(currentDownloadSpeed >= 0){
		    taskProgressUpdated();
		}else{
		    taskFailed();
		}
		previousDownloadSpeed = currentDownloadSpeed;
	}

	@Override
	public void videoInitialized(VideoInfo videoInfo, String localFile) {
		statusMap.put(videoInfo.url, new Integer(STATUS_DOWNLOADING));
		setCurrentCacheFile(videoInfo);
		previousTime = System.currentTimeMillis();
		previousDownloadSpeed = 1L;
	}

	@Override
	public void videoLoaded(VideoInfo videoInfo, String imageUrl) {
		// Moves the finished tmp file to the final path of currentPosition. On success it counts
		// the chapter and either starts the next one or finishes the task; a failed rename goes to
		// the retry path.
		File videoTmp = new File(videoInfo.url);
		File videoFile = new File(downloadedFiles.get(currentPosition));
		if(videoTmp.renameTo(videoFile)){
			statusMap.put(videoInfo.url, new Integer(STATUS_DOWNLOADED));
			numOfDownloaded++;
			if(currentPosition < numOfChapters - 1){
				startDownload(currentPosition+1);
				taskProgressUpdated();
			}else{
				taskFinished();
			}
		}else{
			String target = downloadedFiles.get(currentPosition);
			taskFailed();
		}
		// The tmp path is dropped from the active list in both outcomes, so _stopDownload no
		// longer touches its thread.
		activeTmpFiles.remove(videoInfo.url);
	}

	@Override
	public void videoLoadingFailed(Exception e, String localFile, String task) {
		statusMap.put(task, new Integer(STATUS_FAILED));
		e.printStackTrace();
		activeTmpFiles.remove(task);
		taskFailed();
	}

	public void startDownload(boolean isRetransmit){
		// Running or finished tasks are left alone. Any other start resets the retry budget so
		// each user start gets the full set of retries.
		if((taskStatus != TASK_STATUS_RUNNING)
			&& (taskStatus != TASK_STATUS_FINISHED)){
			currentTransmitCount = 0;
			_startDownload(isRetransmit);
		}
	}

	private void startDownload(final int position) {
		// An empty URL list or an index past the last chapter fails the task.
		if(extractedVideoUrls.size()==0 || position >= numOfChapters){
			taskFailed();
			return;
		}
		String remoteFile = extractedVideoUrls.get(position);
		String tmpLocalFile = getTmpDownloadFile(
				downloadedFiles.get(position));
		String localFile = downloadedFiles.get(position);
		File f = new File(localFile);
		// Chapters whose final file already exists are skipped by recursing to the next index, or
		// by finishing at the last one.
		if(f.exists()){
			if(position < numOfChapters - 1){
				startDownload(position+1);
			}else{
				taskFinished();
			}
			return;
		}
		activeTmpFiles.add(tmpLocalFile);
		currentPosition = position;
		int taskAlbumType = downloadTaskEntity.getAlbumType();
		String taskSourceUrl = downloadTaskEntity.getSourceUrl();
		HashMap loaderThreads = asyncVideoLoader.loadingTasks;
		if(!URLUtil.isNetworkUrl(remoteFile)){
			File remote = new File(remoteFile);
			if(remote.exists()){
				remote.length();
			}
		}else{
			// Registering the listener before the thread check lets this task receive callbacks
			// even from a thread already running for the same tmp path; a new thread is started
			// only when none is recorded.
			asyncVideoLoader.listeners.put(tmpLocalFile, this);
			// start a loader thread unless one already runs for this file
			if(!loaderThreads.containsKey(tmpLocalFile)){
				Thread loaderThread = new VideoLoaderThread(asyncVideoLoader,
						remoteFile, tmpLocalFile, taskAlbumType,
						remoteFile, taskSourceUrl, fileType);
				loaderThreads.put(tmpLocalFile, loaderThread);
				loaderThread.start();
			}
		}
	}

}
