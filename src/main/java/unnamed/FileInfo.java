/*
 * Holds the state of one file through its upload. The constructor fixes localPath, and the name,
 * object key, URL, suffix, size, type and upload state are filled in later through setters. The
 * fields are public as well, so code can also read or write them directly.
 */
package unnamed;

/**
 * A local file picked for upload to the OSS bucket: where it lies on the device, the name and the
 * object key it is stored under, and its public address (AppClient.buildUrl of the key).
 */
public class FileInfo {
    public String localPath;
    public String fileName;
    public String objectKey;
    public String url;
    /**
     * suffix has a setter but no getter, so it is read through the field.
     */
    public String suffix;
    public long size;
    /**
     * 1 image, 2 video, 3 audio or document, 0 unknown (as FileManager.getFileType).
     */
    public int fileType;
    /**
     * 1 once the upload has finished.
     */
    public int uploadState;

    /**
     * With this constructor fileType stays 0, meaning unknown, until setFileType is called.
     */
    public FileInfo(String localPath) {
        this.localPath = localPath;
    }

    public FileInfo(String localPath, int fileType) {
        this.localPath = localPath;
        this.fileType = fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The type of the file at path, by its suffix.
     */
    public int getFileType(String path) {
        // This checks only the path it is given, not localPath, and it does not store the result
        // in fileType.
        return FileManager.getFileType(path);
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
