package app.update;

import java.io.Serializable;

/**
 * The update check's answer, as the update dialog shows it: whether there is an update ("Yes"),
 * its version, apk url, size, log, md5 and whether it is required, plus the folder the apk is
 * downloaded to and the http manager that downloads it.
 */
public final class DialogValues implements Serializable {
    public String update;
    public String newVersion;
    public String apkFileUrl;
    public String targetSize;
    public String updateLog;
    public boolean constraint;
    public String newMd5;
    public String downloadPath;
    public EmptySerializable extra;
}
